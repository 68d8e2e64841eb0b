/*
 * Exercises order lists, order details, cancellation, payment and invoice titles against
 * server.data, with user 1 signed in. The server data is saved once per class as JSON text. Before
 * every test, the orders and receipts arrays are swapped for fresh parses of that text, so one
 * test's edits to statuses, payment fields, defaults or deletions do not reach the next. Tests
 * drive screens with the BackendTest helpers and check both what is drawn and what the server data
 * holds afterwards. The private helpers at the end find a status tab's list, an order's list
 * position, and an order or receipt object by id in the live data.
 */
package com.raldanix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldanix.android.model.personal.TheorderBean;
import com.raldanix.android.model.personal.invoice.MyBillingListBean;
import com.raldanix.android.ui.activity.personal.invoice.BillingListActivity;
import com.raldanix.android.ui.activity.personal.invoice.CreateBillingActivity;
import com.raldanix.android.ui.activity.personal.invoice.MyBillingListActivity;
import com.raldanix.android.ui.activity.personal.order.CancelOrderActivity;
import com.raldanix.android.ui.activity.personal.order.PaymentInfoActivity;
import com.raldanix.android.ui.activity.personal.order.TheorderActivity;
import com.raldanix.android.ui.activity.personal.order.TheorderDetailsActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Orders, payment, invoice titles and bills (issue 10), signed in as the seeded user 1. */
public class OrdersTest extends BackendTest {
	/**
	 * Serialized copy of server.data, taken before this class's tests run. It is kept as text so
	 * that each parse yields new, untouched objects.
	 */
	private static String seed;

	@BeforeClass
	public static void keepSeed() {
		seed = server.data.toJSONString();
	}

	@Before
	public void seedAndSignIn() {
		// Only orders and receipts are reset here; other keys of server.data keep whatever earlier
		// tests left in them.
		JSONObject d = JSON.parseObject(seed);
		server.data.put("orders", d.getJSONArray("orders"));
		server.data.put("receipts", d.getJSONArray("receipts"));
		signIn("1");
	}

	@Test
	public void ordersByStatusTabWithLoadMore() {
		JSONArray all = orders();
		// Adds sixteen clones of order 3 with ids 100 to 115, for 23 orders with the seven seeded
		// ones. The first page shows 15, and loading more brings the other 8.
		for (int i = 0; i < 16; i++) all.add(((JSONObject) order(3).clone()).fluentPut("orderid", 100 + i));
		TheorderActivity a = venueOrders();
		ListView l = tab(a, "All");
		waitFor(() -> rows(l) > 0);
		assertEquals(15, rows(l));
		View r = row(l, 0);
		assertEquals("待付款", text(r, R.id.tv_state));
		// The figure matches order 3's total, so this row is one of its clones, still awaiting
		// payment; that is why the payment button is visible.
		assertEquals("￥2671.2", text(r, R.id.tv_money));
		assertEquals("单位：天", text(r, R.id.tv_zhouqi));
		assertEquals(View.VISIBLE, r.findViewById(R.id.tv_payment).getVisibility());
		loadMore(l);
		waitFor(() -> rows(l) == 23);

		// The Refuse page may not exist yet right after the click, so tab() can return null; the
		// wait checks for that before counting rows.
		click(a, R.id.tv_refused);
		waitFor(() -> tab(a, "Refuse") != null && rows(tab(a, "Refuse")) == 2);
		View c = row(tab(a, "Refuse"), 0), b = row(tab(a, "Refuse"), 1);
		// Each row's reason carries a prefix: a cancelled order shows its cancel reason, and a
		// refused one shows the refusal reason. The refused row offers neither payment nor cancel.
		assertEquals("取消理由：行程有变，不需要了", text(c, R.id.tv_liyou));
		assertEquals("拒绝理由：该档期已安排其他活动", text(b, R.id.tv_liyou));
		assertEquals(View.GONE, b.findViewById(R.id.tv_payment).getVisibility());
		assertEquals(View.GONE, b.findViewById(R.id.tv_cancel).getVisibility());
	}

	@Test
	public void orderDetailsWithTheActionsOfItsStatus() {
		TheorderActivity a = venueOrders();
		ListView l = tab(a, "All");
		waitFor(() -> rows(l) == 7);
		// Order 3 is the one awaiting payment, so its details show the payment row.
		TheorderDetailsActivity d = details(a, l, 3);
		waitFor(() -> text(d, R.id.tv_theordernum).equals("定单号: 202506281030030003"));
		assertEquals("￥2400", text(d, R.id.tv_moneyfield));
		assertEquals("￥120", text(d, R.id.tv_moneyservice));
		assertEquals("单位：天", text(d, R.id.tv_cycle));
		assertEquals("面积：120m²", text(d, R.id.tv_measure));
		assertEquals("李四", text(d, R.id.tv_propertyside));
		assertEquals("￥2671.2", text(d, R.id.tv_money));
		assertEquals(View.VISIBLE, d.findViewById(R.id.Re_fukuan).getVisibility());
		click(d, R.id.tv_payment);
		next(d, PaymentInfoActivity.class);
		// Cancelled from the details screen: the reloaded details redraw the status row.
		click(d, R.id.tv_cancel);
		CancelOrderActivity c = next(d, CancelOrderActivity.class);
		ListView reasons = c.findViewById(R.id.mylistview);
		waitFor(() -> reasons.getAdapter().getCount() == 5);
		// Builds row 0 through the adapter rather than reading an attached child, then clicks its
		// content to choose that reason.
		reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.tv_content).performClick();
		clickClose(c, R.id.tv_commit);
		// Back to the details screen, whose reload must then hide the payment row and show the new
		// status.
		back(d, c);
		waitFor(() -> d.findViewById(R.id.Re_fukuan).getVisibility() == View.GONE);
		assertEquals("已取消", text(d, R.id.tv_state));

		// Order 6 shows no payment row.
		TheorderDetailsActivity p = details(a, l, 6);
		waitFor(() -> text(p, R.id.tv_name).equals("静安嘉里中心中庭"));
		assertEquals("张三", text(p, R.id.tv_reservationparty));
		assertEquals(View.GONE, p.findViewById(R.id.Re_fukuan).getVisibility());
	}

	@Test
	public void cancelOrderWithReason() {
		// Recreated first, as after a rotation: the pages it restores take the refresh.
		TheorderActivity a = Robolectric.buildActivity(TheorderActivity.class, venueOrdersIntent()).setup().recreate().get();
		ListView l = tab(a, "All");
		waitFor(() -> rows(l) == 7);
		row(l, index(l, 1)).findViewById(R.id.tv_cancel).performClick();
		CancelOrderActivity c = next(a, CancelOrderActivity.class);
		ListView reasons = c.findViewById(R.id.mylistview);
		waitFor(() -> reasons.getAdapter().getCount() == 5);
		// Committing with no reason chosen only toasts the prompt; nothing is sent.
		clickToast(c, R.id.tv_commit, "请选择取消理由");
		reasons.getAdapter().getView(1, null, reasons).findViewById(R.id.tv_content).performClick();
		clickClose(c, R.id.tv_commit);
		assertEquals("订单已取消", toast());
		// The server stores CRefuse, the status the list draws as 已取消.
		assertEquals("CRefuse", order(1).getString("status"));
		// Order 2's status is blanked on the server before going back, so the reload brings an
		// order with no status.
		order(2).put("status", "");
		back(a, c);
		waitFor(() -> rows(l) > 0 && "已取消".equals(text(row(l, index(l, 1)), R.id.tv_state)));
		assertEquals("取消理由：信息填写有误，重新下单", text(row(l, index(l, 1)), R.id.tv_liyou));
		// An order with no status, drawn in a row that showed one awaiting payment, offers no action.
		View recycled = items(l).getView(index(l, 2), row(l, index(l, 3)), l);
		assertEquals(View.GONE, recycled.findViewById(R.id.tv_cancel).getVisibility());

		// The venue side has taken the payment meanwhile: the server refuses and the screen stays.
		row(l, index(l, 3)).findViewById(R.id.tv_cancel).performClick();
		CancelOrderActivity c2 = next(a, CancelOrderActivity.class);
		ListView r2 = c2.findViewById(R.id.mylistview);
		waitFor(() -> r2.getAdapter().getCount() == 5);
		// The status changes on the server after the cancel screen has opened but before commit,
		// so the commit gets a refusal reply.
		order(3).put("status", "AlreadyPaid");
		r2.getAdapter().getView(0, null, r2).findViewById(R.id.tv_content).performClick();
		click(c2, R.id.tv_commit);
		waitFor(() -> "该订单当前不能取消".equals(toast()));
		assertFalse(c2.isFinishing());
	}

	@Test
	public void payOnlineDepositWithAChosenInvoiceTitle() {
		TheorderActivity a = venueOrders();
		ListView l = tab(a, "All");
		waitFor(() -> rows(l) == 7);
		row(l, index(l, 3)).findViewById(R.id.tv_payment).performClick();
		PaymentInfoActivity p = next(a, PaymentInfoActivity.class);
		waitFor(() -> text(p, R.id.tv_paynum).equals("合计：￥2671.2"));
		// The field amount 2520 is 2400 plus the 120 service fee. Tax at 6% of 2520 is 151.2, and
		// 2520 + 151.2 = 2671.2.
		assertEquals("￥2520", text(p, R.id.sahngquan_moneyfield));
		assertEquals("服务费(5%)", text(p, R.id.sahngquan_servicemoney));
		assertEquals("￥120", text(p, R.id.sahngquan_moneyservice));
		assertEquals("税金(6%)", text(p, R.id.sahngquan_shuijin));
		assertEquals("￥151.2", text(p, R.id.sahngquan_moneyshuijin));
		// The default invoice title is chosen before any tap.
		assertEquals("上海星光会展有限公司", text(p, R.id.tv_btnChoice));

		click(p, R.id.fapiao_RelativeLayout);
		BillingListActivity b = next(p, BillingListActivity.class);
		ListView bl = b.findViewById(R.id.smoothlistview);
		waitFor(() -> rows(bl) == 2);
		// Positions count one header first, so 2 picks the second title, the one named 张三.
		bl.performItemClick(null, 2, 0);
		back(p, b);
		assertEquals("张三", text(p, R.id.tv_btnChoice));

		// Deposit mode: 30% of 2520 is 756, and the total becomes just the deposit.
		click(p, R.id.tv_dingjin);
		assertEquals(View.VISIBLE, p.findViewById(R.id.LinearLayout_shangding).getVisibility());
		assertEquals("定金(30%)", text(p, R.id.shangding_servicemoney));
		assertEquals("￥756", text(p, R.id.shangding_moneyservice));
		assertEquals("合计：￥756", text(p, R.id.tv_paynum));
		click(p, R.id.tv_payment);
		// The pay step fails, yet the checks below show the order was already updated on the
		// server with the chosen title, mode and amount, still WaitPay.
		waitFor(() -> "支付失败".equals(toast()));
		assertFalse(p.isFinishing());
		assertEquals("2", order(3).getString("invoice_id"));
		assertEquals(1, order(3).getIntValue("pay_mode"));
		assertEquals("756", order(3).getString("pay_amount"));
		assertEquals("WaitPay", order(3).getString("status"));
	}

	@Test
	public void payOfflineInFullChecksAndVoucher() throws Exception {
		// Clears every receipt's default flag, so no title is pre-chosen; this is why the first
		// commit asks for invoice details.
		for (Object o : server.data.getJSONArray("receipts")) ((JSONObject) o).put("default", 0);
		// Round-trips order 8 through JSON into a TheorderBean and passes it, with ordertype 2, in
		// the extras the screen reads.
		TheorderBean bean = JSON.parseObject(order(8).toJSONString(), TheorderBean.class);
		PaymentInfoActivity p = start(PaymentInfoActivity.class, new Intent(app(), PaymentInfoActivity.class)
				.putExtra("ordertype", 2).putExtra("theorderBean", bean));
		waitFor(() -> text(p, R.id.tv_paynum).startsWith("合计"));
		click(p, R.id.tv_xianxia);
		assertEquals(View.VISIBLE, p.findViewById(R.id.LinearLayout_xianxia_quan).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.LinearLayout_shangquan).getVisibility());
		// Offline in full: field 1575, tax 6% of 1575 = 94.5, total 1669.5.
		assertEquals("￥1575", text(p, R.id.xiaquan_moneyfield));
		assertEquals("￥94.5", text(p, R.id.xiaquan_moneyshuijin));
		assertEquals("合计：￥1669.5", text(p, R.id.tv_paynum));

		clickToast(p, R.id.tv_payment, "请选择发票信息");
		click(p, R.id.fapiao_RelativeLayout);
		BillingListActivity b = next(p, BillingListActivity.class);
		waitFor(() -> rows(b.findViewById(R.id.smoothlistview)) == 2);
		((ListView) b.findViewById(R.id.smoothlistview)).performItemClick(null, 1, 0);
		back(p, b);
		clickToast(p, R.id.tv_payment, "请输入公司账号");
		// A spaces-only account counts as empty and gives the same prompt.
		type(p, R.id.xiaquan_zhanghao, "  ");
		clickToast(p, R.id.tv_payment, "请输入公司账号");
		type(p, R.id.xiaquan_zhanghao, "6222 0210 0001");
		clickToast(p, R.id.tv_payment, "请输上传公司凭证");

		// The voucher is chosen through ACTION_GET_CONTENT. The result is answered with a real 8x8
		// PNG file so the screen can read and send it.
		click(p, R.id.xiaquan_image);
		Intent pick = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File f = File.createTempFile("voucher", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		// Waits for the latest dialog to close and the image view to be shown before paying.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> shown(p.findViewById(R.id.xiaquan_image)));

		click(p, R.id.tv_payment);
		waitFor(() -> "支付失败".equals(toast()));
		JSONObject o = order(8);
		// pay_mode 2 is offline here and 1 was online above; the voucher path is stored ending in
		// .png.
		assertEquals(2, o.getIntValue("pay_mode"));
		assertEquals("1669.5", o.getString("pay_amount"));
		assertEquals("1", o.getString("invoice_id"));
		assertEquals("6222 0210 0001", o.getString("com_num"));
		assertTrue(o.getString("voucher").endsWith(".png"));
	}

	@Test
	public void invoiceTitlesDefaultAndDelete() {
		BillingListActivity b = start(BillingListActivity.class, new Intent());
		ListView l = b.findViewById(R.id.smoothlistview);
		waitFor(() -> rows(l) == 2);
		assertEquals("单位", text(row(l, 0), R.id.tv_type));
		// The label names the action offered, so 取消默认 marks the current default title.
		assertEquals("取消默认", text(row(l, 0), R.id.tv_default));
		assertEquals("个人", text(row(l, 1), R.id.tv_type));

		// Once confirmed, the second title becomes the default and the first loses it, at once on
		// screen and on the server once the request ends.
		row(l, 1).findViewById(R.id.tv_default).performClick();
		confirm("你确定要设为默认吗？");
		assertEquals("默认", text(row(l, 0), R.id.tv_default));
		assertEquals("取消默认", text(row(l, 1), R.id.tv_default));
		waitFor(() -> receipt(2).getIntValue("default") == 1 && receipt(1).getIntValue("default") == 0);
		row(l, 1).findViewById(R.id.tv_default).performClick();
		confirm("你确定要取消默认吗？");
		waitFor(() -> receipt(2).getIntValue("default") == 0);

		// The list drops the row at once, while the server's removal of receipt 1 is awaited
		// separately.
		row(l, 0).findViewById(R.id.tv_delete).performClick();
		confirm("你确定要删除吗？");
		assertEquals(1, rows(l));
		assertEquals("张三", text(row(l, 0), R.id.tv_name));
		waitFor(() -> receipt(1) == null);

		// The last title was removed elsewhere: a pull to refresh empties the list.
		server.data.getJSONArray("receipts").clear();
		pull(l);
		// An empty list still holds its header and footer views, so its count equals their sum.
		waitFor(() -> l.getCount() == l.getHeaderViewsCount() + l.getFooterViewsCount());
		assertEquals(0, rows(l));
	}

	@Test
	public void addAndEditInvoiceTitle() {
		BillingListActivity b = start(BillingListActivity.class, new Intent());
		ListView l = b.findViewById(R.id.smoothlistview);
		waitFor(() -> rows(l) == 2);
		click(b, R.id.tv_addbilling);
		CreateBillingActivity c = next(b, CreateBillingActivity.class);
		// Personal type: the stored receipt_type is 2, and the checked switch stores default 1.
		click(c, R.id.tv_personal);
		type(c, R.id.ed_name, "李雷");
		type(c, R.id.ed_nickname, "李雷");
		((android.widget.Switch) c.findViewById(R.id.sw_off)).setChecked(true);
		clickClose(c, R.id.tv_commit);
		assertEquals("添加成功", toast());
		// The new title gets id 3, after the two seeded ones.
		JSONObject n = receipt(3);
		assertEquals(2, n.getIntValue("receipt_type"));
		assertEquals("李雷", n.getString("pername"));
		assertEquals(1, n.getIntValue("default"));
		back(b, c);
		waitFor(() -> rows(l) == 3);

		// Row 0 is still the company title (receipt 1); the edit form loads its stored fields
		// before one is changed.
		row(l, 0).findViewById(R.id.tv_edit).performClick();
		CreateBillingActivity e = next(b, CreateBillingActivity.class);
		waitFor(() -> text(e, R.id.ed_paragraph).equals("91310106MA1FL2XQ3K"));
		assertEquals("上海星光会展有限公司", text(e, R.id.ed_name));
		assertEquals(View.VISIBLE, e.findViewById(R.id.line_single).getVisibility());
		type(e, R.id.ed_phone, "021-60000000");
		clickClose(e, R.id.tv_commit);
		assertEquals("修改成功", toast());
		assertEquals("021-60000000", receipt(1).getString("mobile"));
		assertEquals("上海星光会展有限公司", receipt(1).getString("receipt_head"));
	}

	@Test
	public void invoiceTitleRequiredFields() {
		CreateBillingActivity c = start(CreateBillingActivity.class, new Intent());
		int[] ids = {R.id.ed_name, R.id.ed_paragraph, R.id.ed_address, R.id.ed_phone, R.id.ed_bank, R.id.ed_account};
		String[] tips = {"请输入名称", "请输入纳税人识别号", "请收票单位注册地址", "请输入公司电话号码", "请输入收票单位开户银行", "请输入收票单位银行账号"};
		for (int i = 0; i < ids.length; i++) {
			// Each commit toasts the tip for the first empty field; typing into that field lets
			// the next commit reach the next check.
			clickToast(c, R.id.tv_commit, tips[i]);
			type(c, ids[i], "x");
		}
		// In personal mode the name is still required, and a further name field is checked after
		// it. Nothing is ever saved, so the seeded two receipts remain.
		click(c, R.id.tv_personal);
		type(c, R.id.ed_name, "");
		clickToast(c, R.id.tv_commit, "请输入名称");
		type(c, R.id.ed_name, "韩梅梅");
		clickToast(c, R.id.tv_commit, "请输入姓名");
		assertFalse(c.isFinishing());
		assertEquals(2, server.data.getJSONArray("receipts").size());
	}

	@Test
	public void billsOfPaidOrdersUnderDateHeaders() {
		MyBillingListActivity m = start(MyBillingListActivity.class, new Intent());
		ListView l = m.findViewById(R.id.head_list);
		// Five items: two month headers and three bills. The order is header, bill, bill, header,
		// bill.
		waitFor(() -> l.getAdapter().getCount() == 5);
		ListAdapter ad = l.getAdapter();
		assertEquals("2025年06月", text(ad.getView(0, null, l), R.id.tv_date));
		View r = ad.getView(1, null, l);
		assertEquals("静安嘉里中心中庭", text(r, R.id.tv_changdi));
		assertEquals("1780.8", text(r, R.id.tv_money));
		assertEquals("06-18", text(r, R.id.tv_datetime));
		assertEquals("星期三", text(r, R.id.tv_time));
		assertEquals(View.VISIBLE, r.findViewById(R.id.view_line).getVisibility());
		assertEquals("南京西路地铁站灯箱", text(ad.getView(2, null, l), R.id.tv_changdi));
		// The last bill of a month hides its divider line; the first bill of that month shows it.
		assertEquals(View.GONE, ad.getView(2, null, l).findViewById(R.id.view_line).getVisibility());
		assertEquals("2025年05月", text(ad.getView(3, null, l), R.id.tv_date));
		assertEquals("2003.4", text(ad.getView(4, null, l), R.id.tv_money));
		// A further page names a month first without rows, then brings its rows.
		m.setBData(false, JSON.parseArray("[{\"date\":\"2025年04月\"}]", MyBillingListBean.class));
		m.setBData(false, JSON.parseArray("[{\"date\":\"2025年04月\",\"list\":[{\"title\":\"徐家汇商场中庭\",\"price_final\":\"990\"}]}]", MyBillingListBean.class));
		assertEquals(7, l.getAdapter().getCount());
		assertEquals("徐家汇商场中庭", text(ad.getView(6, null, l), R.id.tv_changdi));
	}

	// ---- helpers ----

	private static TheorderActivity venueOrders() {
		return start(TheorderActivity.class, venueOrdersIntent());
	}

	private static Intent venueOrdersIntent() {
		return new Intent().putExtra("title", "场地订单").putExtra("ordertype", 1);
	}

	/** The list of the tab that shows the given order status, once its page exists. */
	private static ListView tab(TheorderActivity a, String status) {
		// Scans the fragments for one whose statestring argument matches. It returns null while
		// that page or its view does not exist yet, so callers wait on it.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f.getArguments() != null && status.equals(f.getArguments().getString("statestring")) && f.getView() != null)
				return f.getView().findViewById(R.id.smoothlistview);
		return null;
	}

	private static int index(ListView l, int orderid) {
		// Linear search by orderid over the adapter's items; it fails the test instead of
		// returning -1.
		for (int i = 0; i < rows(l); i++) if (((TheorderBean) items(l).getItem(i)).orderid == orderid) return i;
		throw new AssertionError("order " + orderid + " not listed");
	}

	private static TheorderDetailsActivity details(TheorderActivity a, ListView l, int orderid) {
		// Adds 1 because the list's item positions count one header before the data rows.
		l.performItemClick(null, index(l, orderid) + 1, 0);
		return next(a, TheorderDetailsActivity.class);
	}

	private static JSONObject order(int id) {
		// Returns the live object in the orders array, so edits to it change what the server
		// answers next; null if no order has that id.
		for (Object o : orders())
			if (((JSONObject) o).getIntValue("orderid") == id) return (JSONObject) o;
		return null;
	}

	private static JSONObject receipt(int reId) {
		// Null once the receipt has been deleted, which is what the delete test waits for.
		for (Object o : server.data.getJSONArray("receipts"))
			if (((JSONObject) o).getIntValue("reId") == reId) return (JSONObject) o;
		return null;
	}
}
