/*
 * Robolectric tests drive the venue, special-price venue and ad detail screens against the seeded
 * server that BackendTest exposes. Each test starts an activity and waits with until for
 * asynchronous data. It then taps views and checks shown texts, launched activities or intents,
 * toasts, and the orders the server recorded. Booking flows go from the detail page to a selection
 * screen with a calendar, then to an order page; the new order is found at the list size read
 * before submitting. The map test changes the server's browse lists and the static
 * GDmapUtils.position, and removes its added markets afterwards.
 */
package com.raldanix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.raldanix.android.model.city.CitiesBean;
import com.raldanix.android.myview.calendar.MyCalendar;
import com.raldanix.android.tools.city.GetAddressInfo;
import com.raldanix.android.ui.activity.GaoDeNavigationActivity;
import com.raldanix.android.ui.activity.MainActivity;
import com.raldanix.android.ui.activity.ad_detailed.AdMainActivity;
import com.raldanix.android.ui.activity.ad_detailed.AdPlaceOrderActivity;
import com.raldanix.android.ui.activity.ad_detailed.SelectAdActivity;
import com.raldanix.android.ui.activity.field_detailed.FieldContentActivity;
import com.raldanix.android.ui.activity.field_detailed.FieldMainActivity;
import com.raldanix.android.ui.activity.field_detailed.PlaceOrderActivity;
import com.raldanix.android.ui.activity.field_detailed.SelectFieldActivity;
import com.raldanix.android.ui.activity.field_detailed.SiteModelActivity;
import com.raldanix.android.ui.activity.field_detailed.TejiaFieldActivity;
import com.raldanix.android.ui.activity.map.DaoHangActivity;
import com.raldanix.android.ui.activity.map.GDmapUtils;
import com.raldanix.android.ui.activity.map.MapActivity;
import com.raldanix.android.ui.activity.map.Position;
import com.umeng.socialize.ShareAction;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Venue and ad details, booking them, build models, the map, navigation and sharing (issue 8). */
public class DetailsTest extends BackendTest {
	/**
	 * Read once when the class initialises; every booking date is an offset from it, so how many
	 * calendar pages tapDay flips depends on the day the tests run.
	 */
	static final LocalDate TODAY = LocalDate.now();
	/**
	 * Order pages show booking periods in this dotted year.month.day form, so expected 档期 strings
	 * are built with it.
	 */
	static final DateTimeFormatter DOTS = DateTimeFormatter.ofPattern("yyyy.MM.dd");

	@Test
	public void venueDetailShowsInfoRecommendationsAndContent() {
		// Venue 1's page shows two banner pages, prices and facts, three service items and two
		// grid cells.
		FieldMainActivity a = venue(1);
		assertEquals("静安嘉里中心中庭", text(a, R.id.title));
		assertEquals(2, find(a.findViewById(R.id.banner), ViewPager.class).getAdapter().getCount());
		texts(a, R.id.jiage, "800.0", R.id.jiage1, "1200.0", R.id.p_tv, "平日:", R.id.chicun_value, "12m*10m",
				R.id.mianji_value, "120m²", R.id.renliu_value, "8000人", R.id.dizhi_value, "上海市黄浦区南京西路1515号");
		assertEquals(3, ((RecyclerView) a.findViewById(R.id.cdfw)).getAdapter().getItemCount());
		assertEquals(2, ((GridView) a.findViewById(R.id.gridView)).getAdapter().getCount());
		// Tapping zhou switches the shown price to the week price, which for this venue is the
		// negotiable text.
		click(a, R.id.zhou);
		assertEquals(" 面议", text(a, R.id.jiage));
		// Recommended: same type first (venue 5), then the nearest; venue 3 has only a week price.
		RecyclerView tj = a.findViewById(R.id.cdtj);
		assertEquals("正大广场中庭", text(item(tj, 0), R.id.title));
		// Only the first recommendation's position is fixed, so the loop scans forward by title to
		// find the venue that has only a week price.
		int i = 0;
		while (!text(item(tj, i), R.id.title).equals("陆家嘴金融中心大堂")) i++;
		// A venue with only a week price shows that price in its recommendation card.
		assertEquals("周租:5000.0元/周", text(item(tj, i), R.id.price));
		// Tapping a recommendation opens another venue page whose cd_id extra is the recommended
		// venue's id.
		assertTrue(item(tj, 0).findViewById(R.id.ll).performClick());
		assertEquals(5, next(a, FieldMainActivity.class).getIntent().getIntExtra("cd_id", 0));
		// The content button opens the description page, whose text starts with the venue's
		// description.
		click(a, R.id.cdxq_btn);
		assertTrue(text(next(a, FieldContentActivity.class), R.id.tv).startsWith("高端商场中庭"));
	}

	@Test
	public void bookVenueByDayWithPresetModel() {
		SelectFieldActivity s = book(1);
		// Venue 1 has a day price, so the selection screen starts on the day unit.
		assertEquals("日租", text(s, R.id.jsdwTv));
		// The first purpose in the picker is 展览, which must later appear in the order's
		// cd_purpose.
		pick(s, R.id.cdytTv, 0);
		assertEquals("展览", text(s, R.id.cdytTv));
		chooseModel(s, 2);
		tapDay(s, TODAY.plusDays(3)); // booked in the seed
		// Tapping a booked day selects nothing, so the total stays zero.
		assertEquals("￥：0", text(s, R.id.priceTv));
		LocalDate d1 = TODAY.plusDays(5), d2 = TODAY.plusDays(6);
		tapDay(s, d1);
		tapDay(s, d2);
		// The expected total uses the same weekday/weekend split as the screen: if d1 is a
		// Thursday and d2 a Friday, 800 + 1200 = 2000.
		int total = dayPrice(d1, 800, 1200) + dayPrice(d2, 800, 1200);
		assertEquals("￥：" + total, text(s, R.id.priceTv));
		clickText(s, "下一步");
		PlaceOrderActivity p = next(s, PlaceOrderActivity.class);
		// The service fee is a twentieth of the total by integer division, and the two ints are
		// added before 元 is appended: a total of 2000 gives ￥:100 and 2100元.
		texts(p, R.id.danwei, "单位:日租", R.id.mianji, "面积:120m²", R.id.dangqi, "档期:" + d1.format(DOTS) + "~" + d2.format(DOTS),
				R.id.fwf_value, "￥:" + total / 20, R.id.price, total + total / 20 + "元");
		// The order count before submitting marks the index the new order will take in the
		// server's list.
		int orders = orders().size();
		clickText(p, "提交订单"); // not signed in: the login prompt, nothing sent
		Dialog login = ShadowDialog.getLatestDialog();
		// The login dialog is recognised by its tv_perfect view.
		assertTrue(login.isShowing() && login.findViewById(R.id.tv_perfect) != null);
		assertEquals(orders, orders().size());
		// Once user 1 is signed in, the same page can submit without being reopened.
		signIn("1");
		clickText(p, "提交订单");
		until(() -> "提交成功".equals(toast()));
		// A successful order moves on to the main activity.
		next(p, MainActivity.class);
		JSONObject o = orders().getJSONObject(orders);
		assertEquals(1, o.getIntValue("order_type"));
		assertEquals("展览", o.getString("cd_purpose"));
		// The order keeps the URL of the preset model chosen in cell 2.
		assertEquals("http://www.portal.example/model/2.png", o.getString("moxing"));
		// Days are stored as epoch seconds of local midnight, in the order they were tapped.
		assertEquals(Arrays.asList(epoch(d1), epoch(d2)), o.getJSONArray("days").toJavaList(Long.class));
		assertEquals(String.valueOf(total), o.getString("price"));
		clickText(p, "提交订单"); // the same days again: the server refuses them
		until(() -> "所选日期已被预定".equals(toast()));
		// The refused submission adds nothing beyond the one accepted order.
		assertEquals(orders + 1, orders().size());
	}

	@Test
	public void selectVenueChecksUnitAndBookedWeeks() {
		clickText(book(4), "下一步"); // negotiable only: no unit to rent by
		assertEquals("没有选择计算单位", toast());
		// Venue 5 offers more than one unit; picking index 1 switches to the week unit and its
		// price.
		SelectFieldActivity s = book(5);
		pick(s, R.id.jsdwTv, 1);
		texts(s, R.id.jsdwTv, "周租", R.id.jiage, "9000.0", R.id.danwei, "元/周");
		tapDay(s, TODAY.plusDays(10)); // its week holds a booked day
		assertEquals("被预定了", toast());
		// A week with no booked day is accepted and costs one week price.
		tapDay(s, TODAY.plusDays(21));
		assertEquals("￥：9000", text(s, R.id.priceTv));
		// Switching back to the day unit clears the selection, so the total returns to zero.
		pick(s, R.id.jsdwTv, 0);
		texts(s, R.id.danwei, "元/天", R.id.priceTv, "￥：0");
		// With no purpose, model or dates chosen, the next button checks them in that order, one
		// toast per missing choice, and starts nothing.
		clickText(s, "下一步");
		assertEquals("请选择场地用途", toast());
		pick(s, R.id.cdytTv, 1);
		clickText(s, "下一步");
		assertEquals("请选择搭建模型", toast());
		chooseModel(s, 1);
		clickText(s, "下一步");
		assertEquals("请选择预定时间", toast());
		assertTrue(shadowOf(s).getNextStartedActivity() == null);
	}

	@Test
	public void uploadedModelReachesTheOrder() throws Exception {
		SelectFieldActivity s = book(5);
		pick(s, R.id.cdytTv, 0);
		click(s, R.id.djmxTv);
		SiteModelActivity m = next(s, SiteModelActivity.class);
		RecyclerView rv = m.findViewById(R.id.recyclerView);
		// The first cell of the model list is the add button, which asks the system for content.
		assertTrue(item(rv, 0).findViewById(R.id.addBtn).performClick());
		Intent pickIntent = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pickIntent.getAction());
		// A result with no data URI is refused with a toast and adds no cell.
		shadowOf(m).receiveResult(pickIntent, Activity.RESULT_OK, new Intent());
		assertEquals("选取失败", toast());
		// A temporary file with fixed bytes is picked next, so the upload can later be compared
		// byte for byte.
		File pic = File.createTempFile("model", ".png");
		byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
		Files.write(pic.toPath(), bytes);
		assertTrue(item(rv, 0).findViewById(R.id.addBtn).performClick());
		shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		until(() -> rv.getAdapter().getItemCount() > 1 && item(rv, 1).findViewById(R.id.imgp).getVisibility() == View.GONE); // uploaded, has its id
		// Selecting the uploaded cell makes it the model that commit returns.
		assertTrue(item(rv, 1).findViewById(R.id.rl).performClick());
		click(m, R.id.commit);
		// Commit finishes with result code 100 and the uploaded file's URL in the path extra.
		assertEquals(100, shadowOf(m).getResultCode());
		String path = shadowOf(m).getResultIntent().getStringExtra("path");
		assertTrue(path, path.matches("http://www.venue-rental.example/upload/moxing\\d+\\.png"));
		// Reading the URL back shows the server kept exactly the bytes sent.
		try (InputStream in = new URL(path).openStream()) { // stored and served
			assertTrue(Arrays.equals(bytes, in.readAllBytes()));
		}
		back(s, m);
		// A single free day, with the purpose and the uploaded model, passes every check, so next
		// opens the order page and passes the path on.
		tapDay(s, TODAY.plusDays(12));
		clickText(s, "下一步");
		PlaceOrderActivity p = next(s, PlaceOrderActivity.class);
		assertEquals(path, p.getIntent().getStringExtra("path"));
		signIn("1");
		int orders = orders().size();
		clickText(p, "提交订单");
		until(() -> orders().size() > orders);
		// The order stores the model under the app host, so the expected value swaps the upload
		// host for it.
		assertEquals(path.replace("www.venue-rental.example", "www.app.example"), orders().getJSONObject(orders).getString("moxing"));
	}

	@Test
	public void bookSpecialPriceVenueAfterSignInAndProfileChecks() {
		// The original price, special price and period are shown as given in the intent; only the
		// other details come from the server.
		Intent i = new Intent().putExtra("cd_id", 2).putExtra("yj", "900").putExtra("xj", "599").putExtra("qq", "2030.08.01~2030.08.03");
		TejiaFieldActivity t = start(TejiaFieldActivity.class, i);
		// The title arrives from the server, so waiting for it means the venue details have
		// loaded.
		until(() -> text(t, R.id.title).length() > 0);
		texts(t, R.id.jiage, "900", R.id.jiage1, "599", R.id.dq, "档期：2030.08.01~2030.08.03", R.id.chicun_value, "10*6m");
		int orders = orders().size();
		signIn("2"); // profile not complete
		clickToast(t, R.id.yudingBtn, "请先完善个人资料");
		// A signed-in user whose token the server does not accept gets the sign-in toast instead
		// of an order.
		signIn(server.user("1").clone().fluentPut("token", "stale"));
		click(t, R.id.yudingBtn);
		until(() -> "请先登录".equals(toast()));
		signIn("1");
		click(t, R.id.yudingBtn);
		until(() -> "添加成功".equals(toast()));
		// A special-price booking is added straight from this page, with order type 4, the special
		// price and the given period.
		JSONObject o = orders().getJSONObject(orders);
		assertEquals(orders + 1, orders().size());
		assertEquals(4, o.getIntValue("order_type"));
		assertEquals("599", o.getString("price"));
		assertEquals("2030.08.01~2030.08.03", o.getString("buy_time"));
		((View) t.findViewById(R.id.dizhi_value).getParent()).performClick();
		Intent nav = started(t, DaoHangActivity.class);
		assertEquals("上海市徐汇区漕溪北路595号", nav.getStringExtra("address"));
		assertEquals(31.205, nav.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(121.47, nav.getDoubleExtra("lon", 0), 1e-9);
	}

	@Test
	public void adDetailAndBooking() {
		AdMainActivity a = start(AdMainActivity.class, new Intent().putExtra("advert_id", 1));
		until(() -> text(a, R.id.jiage).length() > 0);
		texts(a, R.id.title, "南京西路地铁站灯箱", R.id.jiage, "500.0", R.id.type_value, "灯箱", R.id.chicun_value, "6m*3m",
				R.id.dizhi_value, "上海市黄浦区南京西路地铁站2号口");
		RecyclerView tj = a.findViewById(R.id.ggtj);
		// Recommendations load after the details, so the adapter may still be null at first.
		until(() -> tj.getAdapter() != null && tj.getAdapter().getItemCount() > 0);
		String title = text(item(tj, 0), R.id.title);
		assertTrue(item(tj, 0).findViewById(R.id.ll).performClick());
		AdMainActivity other = next(a, AdMainActivity.class);
		// The opened page is checked only by its title against the tapped card.
		until(() -> text(other, R.id.title).equals(title));

		click(a, R.id.yudingBtn);
		SelectAdActivity s = next(a, SelectAdActivity.class);
		// With no date chosen the ad selection screen refuses to go on.
		clickText(s, "下一步");
		assertEquals("请选择日期", toast());
		LocalDate d1 = TODAY.plusDays(1), d2 = TODAY.plusDays(2);
		tapDay(s, d1);
		tapDay(s, d2);
		// Two days at 500 each give 1000.
		assertEquals("￥：1000", text(s, R.id.priceTv));
		clickText(s, "下一步");
		AdPlaceOrderActivity p = next(s, AdPlaceOrderActivity.class);
		// The fee is a twentieth, 1000 / 20 = 50, so the total is 1050.
		texts(p, R.id.danwei, "尺寸:6m*3m", R.id.fwf_value, "￥:50", R.id.price, "1050");
		signIn("1");
		int orders = orders().size();
		clickText(p, "提交订单");
		until(() -> "提交成功".equals(toast()));
		next(p, MainActivity.class);
		JSONObject o = orders().getJSONObject(orders);
		// Ad orders carry type 2, the ad id and the fee in price_serve.
		assertEquals(2, o.getIntValue("order_type"));
		assertEquals("1", o.getString("advert_id"));
		assertEquals(Arrays.asList(epoch(d1), epoch(d2)), o.getJSONArray("days").toJavaList(Long.class));
		assertEquals("50", o.getString("price_serve"));
	}

	@Test
	public void mapShowsMarketsTheirVenuesAndFilters() {
		GetAddressInfo.savaCityCode(app(), "310100");
		GDmapUtils.position = new Position(); // no location fix yet
		MainActivity main = start(MainActivity.class, new Intent());
		// Cities must be loaded and the subscribe button laid out before tapping it can open the
		// map.
		until(() -> CitiesBean.getInstance(main).size() > 0 && main.findViewById(R.id.subscribeTextButton) != null);
		click(main, R.id.subscribeTextButton);
		MapActivity m = next(main, MapActivity.class);
		AMap map = ((MapView) m.findViewById(R.id.map)).getMap();
		click(m, R.id.map_type_area);
		popupPick(0); // 黄浦区, before the fix arrives
		// A district chosen before any fix shows only that district's market.
		until(() -> markets(map).equals(new HashSet<>(Arrays.asList("南京西路商圈"))));
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.23, 121.52), 16)); // 南京西路 out of sight
		AMapLocation fix = new AMapLocation("gps"); // the location service's fix
		fix.setLatitude(31.23);
		fix.setLongitude(121.52);
		fix.setProvince("上海市");
		fix.setDistrict("浦东新区");
		// Passing the fix to the location listener switches the area to the fix's district and
		// reloads its two markets.
		GDmapUtils.Instance().onLocationChanged(fix);
		until(() -> markets(map).size() == 2);
		assertEquals("浦东新区", text(m, R.id.map_type_area));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // camera settled
		assertEquals(new HashSet<>(Arrays.asList("陆家嘴商圈", "张江商圈")), markets(map));
		assertEquals(10, map.getCameraPosition().zoom, 0); // the two markets are about 9 km apart
		Marker lujiazui = null;
		// Markers carry their market name as their object, which both this loop and markets use to
		// identify them.
		for (Marker k : map.getMapScreenMarkers()) if ("陆家嘴商圈".equals(k.getObject())) lujiazui = k;
		Point pt = map.getProjection().toScreenLocation(lujiazui.getPosition());
		View mv = m.findViewById(R.id.map);
		long t = SystemClock.uptimeMillis();
		// The down/up pair lands ten pixels above the marker's projected position and counts as a
		// tap.
		mv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pt.x, pt.y - 10, 0));
		mv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, pt.x, pt.y - 10, 0));
		// The tap opens a dialog listing that market's venues, titled with how many there are.
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.map_field_title) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("陆家嘴商圈(2个)", text(d.getWindow().getDecorView(), R.id.map_field_title));
		ListView lv = d.findViewById(R.id.map_field_listview);
		View row = lv.getAdapter().getView(0, null, lv);
		String name = text(row, R.id.name);
		// Tapping a row opens that venue's detail page.
		assertTrue(row.findViewById(R.id.ll).performClick());
		FieldMainActivity f = next(m, FieldMainActivity.class);
		until(() -> text(f, R.id.title).equals(name));

		click(m, R.id.map_type);
		popupPick(3); // 社区广场
		until(() -> markets(map).equals(new HashSet<>(Arrays.asList("张江商圈"))));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(17, map.getCameraPosition().zoom, 0); // zoomed to the one market left
		click(m, R.id.map_type);
		popupPick(0); // 不限
		until(() -> markets(map).size() == 2);
		click(m, R.id.map_type_acreage);
		View pop = popup();
		pop.findViewById(R.id.popupwindow_select_custom_confirm).performClick();
		// The custom area range refuses to confirm while both fields are empty.
		assertEquals("最小值不能都为空", toast());
		((TextView) pop.findViewById(R.id.popupwindow_select_custom_min)).setText("250");
		((TextView) pop.findViewById(R.id.popupwindow_select_custom_max)).setText("400");
		pop.findViewById(R.id.popupwindow_select_custom_confirm).performClick();
		// 250 to 400 square metres keeps only 张江's venue, and the filter button then shows the
		// range.
		until(() -> markets(map).equals(new HashSet<>(Arrays.asList("张江商圈"))));
		assertEquals("250㎡-400㎡", text(m, R.id.map_type_acreage));
		click(m, R.id.map_type_acreage);
		pop = popup();
		((TextView) pop.findViewById(R.id.popupwindow_select_custom_min)).setText("1000");
		((TextView) pop.findViewById(R.id.popupwindow_select_custom_max)).setText("2000");
		pop.findViewById(R.id.popupwindow_select_custom_confirm).performClick();
		// A range that no venue fits clears the markers but leaves the camera where it was.
		until(() -> markets(map).isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(31.205, map.getCameraPosition().target.latitude, 1e-3); // still over 张江

		// Twenty more markets in 浦东新区 give two pages of markers.
		JSONArray markets = server.browse.getJSONArray("markets"), venues = server.browse.getJSONArray("venues");
		int nm = markets.size(), nv = venues.size();
		for (int i = 0; i < 20; i++) {
			markets.add(new JSONObject().fluentPut("market", "商圈" + i).fluentPut("city", 310100).fluentPut("areacode", 310115)
					.fluentPut("latitude", 31.21 + i * 0.001).fluentPut("longitude", 121.52 + i * 0.003));
			// Each new market gets a venue made from the fourth venue's clone, renamed to that
			// market and given its own id, so it has a venue to show.
			venues.add(((JSONObject) venues.getJSONObject(3).clone()).fluentPut("market", "商圈" + i).fluentPut("changdi_id", 100 + i));
		}
		click(m, R.id.map_type_acreage);
		popupPick(0); // 不限
		// Clearing the filter shows all 22 markers, the two seeded markets plus the twenty added
		// ones.
		until(() -> markets(map).size() == 22);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(22, map.getMapScreenMarkers().size());
		// Cutting the lists back to their earlier sizes leaves the server's browse data as it was
		// before the added markets.
		markets.subList(nm, markets.size()).clear();
		venues.subList(nv, venues.size()).clear();

		// A map closed before any fix stops asking for one.
		GDmapUtils.position = new Position();
		// The map activity is set up and destroyed before any fix arrives.
		Robolectric.buildActivity(MapActivity.class).setup().destroy();
		fix.setDistrict(""); // a polling map would now ask to check the location settings
		GDmapUtils.Instance().onLocationChanged(fix);
		// Toasts are cleared so that only one raised after the destroyed map would be seen.
		ShadowToast.reset();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(toast());
	}

	@Test
	public void navigateOffersTheMapAppsWithTheVenueCoordinates() {
		FieldMainActivity f = venue(1);
		((View) f.findViewById(R.id.dizhi_value).getParent()).performClick();
		GaoDeNavigationActivity g = next(f, GaoDeNavigationActivity.class);
		assertEquals("上海市黄浦区南京西路1515号", text(g, R.id.address));
		AMap map = ((MapView) g.findViewById(R.id.map)).getMap();
		// The navigation page centres its map on the venue's coordinates.
		assertEquals(31.224, map.getCameraPosition().target.latitude, 1e-4);
		assertEquals(121.4551, map.getCameraPosition().target.longitude, 1e-4);
		click(g, R.id.btn_navi);
		Intent toApps = started(g, DaoHangActivity.class);
		// With no map app installed, the chooser lists one entry whose tap asks to download it.
		DaoHangActivity none = start(DaoHangActivity.class, toApps);
		ListView lv = none.findViewById(R.id.listview);
		assertEquals(1, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		assertEquals("请先下载", toast());

		PackageInfo amap = new PackageInfo();
		amap.packageName = "com.autonavi.minimap";
		amap.applicationInfo = new ApplicationInfo();
		amap.applicationInfo.packageName = amap.packageName;
		amap.applicationInfo.nonLocalizedLabel = "高德地图";
		// Installing a package under that name in the shadow package manager makes the chooser
		// list it by its label.
		shadowOf(app().getPackageManager()).installPackage(amap);
		DaoHangActivity d = start(DaoHangActivity.class, toApps);
		ListView apps = d.findViewById(R.id.listview);
		assertEquals("高德地图", text(apps.getAdapter().getView(0, null, apps), R.id.name));
		apps.performItemClick(null, 0, 0);
		// Choosing the app starts an intent whose URI carries the venue's coordinates and address
		// as query parameters.
		Uri nav = shadowOf(d).getNextStartedActivity().getData();
		assertEquals("androidamap", nav.getScheme());
		assertEquals("31.224", nav.getQueryParameter("lat"));
		assertEquals("121.4551", nav.getQueryParameter("lon"));
		assertEquals("上海市黄浦区南京西路1515号", nav.getQueryParameter("poiname"));
	}

	@Test
	public void shareVenueAndAd() {
		FieldMainActivity f = venue(3);
		clickText(f, "分享");
		// lastShared holds what the share button passed: the venue's title, its description and
		// its share link.
		assertEquals("陆家嘴金融中心大堂", ShareAction.lastShared.title);
		assertEquals("甲级写字楼大堂，白领人群集中", ShareAction.lastShared.text);
		assertEquals("http://www.app.example/share/changdi/3", ShareAction.lastShared.targetUrl);
		assertEquals(R.mipmap.ic_launcher, ShareAction.lastShared.media.resId);
		// The share callback reports success in a toast that names the platform.
		until(() -> "WEIXIN 分享成功啦".equals(toast()));
		AdMainActivity a = start(AdMainActivity.class, new Intent().putExtra("advert_id", 2));
		until(() -> text(a, R.id.jiage).length() > 0);
		clickText(a, "分享");
		// For the ad only the title and link are checked.
		assertEquals("陆家嘴环路LED大屏", ShareAction.lastShared.title);
		assertEquals("http://www.app.example/share/advert/2", ShareAction.lastShared.targetUrl);
	}

	@Test
	public void tapsBeforeDetailsHaveLoadedDoNothing() {
		FieldMainActivity f = start(FieldMainActivity.class, new Intent().putExtra("cd_id", 99)); // unknown: no details come
		until(() -> "场地不存在".equals(toast()));
		// Every control that needs loaded details is tapped here; none of them may start an
		// activity.
		click(f, R.id.cdxq_btn);
		click(f, R.id.zhou);
		((View) f.findViewById(R.id.dizhi_value).getParent()).performClick();
		clickText(f, "分享");
		click(f, R.id.yudingBtn);
		click(f, R.id.ri);
		assertTrue(shadowOf(f).getNextStartedActivity() == null);
		ShadowToast.reset();
		// The special-price page behaves the same for an unknown id.
		TejiaFieldActivity t = start(TejiaFieldActivity.class, new Intent().putExtra("cd_id", 99));
		until(() -> "场地不存在".equals(toast()));
		click(t, R.id.cdxq_btn);
		((View) t.findViewById(R.id.dizhi_value).getParent()).performClick();
		assertTrue(shadowOf(t).getNextStartedActivity() == null);
		AdMainActivity a = start(AdMainActivity.class, new Intent().putExtra("advert_id", 99));
		until(() -> "广告位不存在".equals(toast()));
		// Sharing an ad whose details never came must not throw.
		clickText(a, "分享");
	}

	// ---- helpers ----

	/** The venue page as the lists open it, once its details have arrived. */
	static FieldMainActivity venue(int id) {
		FieldMainActivity a = start(FieldMainActivity.class, new Intent().putExtra("cd_id", id));
		// Waiting also for the recommendation adapter means both the details and the
		// recommendations have been answered.
		until(() -> text(a, R.id.title).length() > 0 && ((RecyclerView) a.findViewById(R.id.cdtj)).getAdapter() != null);
		return a;
	}

	/** The booking screen, reached from the venue page's 预订 button. */
	static SelectFieldActivity book(int venue) {
		FieldMainActivity f = venue(venue);
		click(f, R.id.yudingBtn);
		return next(f, SelectFieldActivity.class);
	}

	/** Opens the model screen from the booking screen, picks the preset model in the given cell, hands the result back. */
	static void chooseModel(SelectFieldActivity s, int cell) {
		click(s, R.id.djmxTv);
		SiteModelActivity m = next(s, SiteModelActivity.class);
		// Clicking a cell's rl view selects that preset model.
		assertTrue(item(m.findViewById(R.id.recyclerView), cell).findViewById(R.id.rl).performClick());
		click(m, R.id.commit);
		back(s, m);
	}

	/** Taps a day in the booking calendar, paging forward to its month. */
	static void tapDay(Activity a, LocalDate day) {
		MyCalendar cal = a.findViewById(R.id.calendar);
		// The calendar title reads year年month月 without zero padding, and the loop only pages
		// forward, so the day must not fall in an earlier month than the one shown.
		while (!text(cal, R.id.title).equals(day.getYear() + "年" + day.getMonthValue() + "月")) {
			assertTrue(cal.findViewById(R.id.right).performClick());
		}
		// Seven weekday headers, then the month from a Sunday-first week.
		int index = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
		// getValue gives 1 for Monday to 7 for Sunday, so % 7 makes Sunday 0: in a month that
		// starts on a Wednesday (3), the 10th has index 3 + 9 = 12 and is cell 19 after the
		// headers.
		assertTrue(item(cal.findViewById(R.id.gridView), 7 + index).performClick());
	}

	static int dayPrice(LocalDate d, int weekday, int weekend) {
		// Friday, Saturday and Sunday (5, 6 and 7) take the weekend price and the other days the
		// weekday price; with the day-booking test's prices a Thursday gives 800.
		int w = d.getDayOfWeek().getValue();
		return w == 5 || w == 6 || w == 7 ? weekend : weekday;
	}

	static long epoch(LocalDate d) {
		// The value is in seconds, taken at the start of the day in the JVM's default zone; it
		// must match the days list the server stores for an order.
		return d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
	}

	static void popupPick(int index) {
		ListView lv = popup().findViewById(R.id.popupwindow_select_listview);
		// Picks a row of the selection popup now shown, passing the row index as the item id too.
		lv.performItemClick(null, index, index);
	}

	static Set<Object> markets(AMap map) {
		// Collects the objects of the on-screen markers, the market names, so the result can be
		// compared as a set whatever the marker order.
		Set<Object> s = new HashSet<>();
		for (Marker k : map.getMapScreenMarkers()) s.add(k.getObject());
		return s;
	}

	/** Checks the texts of views: id, expected, id, expected, ... */
	static void texts(Activity a, Object... idText) {
		// Entries are read in pairs; an odd count throws ArrayIndexOutOfBoundsException on the
		// missing expected value.
		for (int i = 0; i < idText.length; i += 2) assertEquals(idText[i + 1], text(a, (Integer) idText[i]));
	}

	/** waitFor that also lets the main looper's clock move on, so layout passes and delayed posts run. */
	static void until(BooleanSupplier c) {
		waitFor(() -> {
			// Each poll advances the main looper by 50 ms before testing the condition, so delayed
			// posts keep running while the test waits.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return c.getAsBoolean();
		});
	}
}
