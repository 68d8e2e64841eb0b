/*
 * Drives the push-message flow end to end. Payloads are built as JSON text and handed to the push
 * manager on the "yi_c" channel, then checked in the stored NewsBean rows and in the posted
 * notifications. The messages-screen test signs in two users in turn, pushes messages, and walks
 * from the main screen into the message list to check ordering, opening, the read and unread tabs,
 * and swipe deletion. Two further tests cover the home floating-button popup (service, call,
 * share, close) and the calendar test screen, all through the helpers inherited from BackendTest.
 */
package com.raldanix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldanix.android.beans.NewsBean;
import com.raldanix.android.model.PriceBean;
import com.raldanix.android.myview.calendar.MyCalendar;
import com.raldanix.android.myview.popuwindw.HomePpWindw;
import com.raldanix.android.ui.activity.MainActivity;
import com.raldanix.android.ui.activity.TestActivity;
import com.raldanix.android.ui.activity.WxQrCodeActivity;
import com.raldanix.android.ui.activity.login.LoginPassWordActivity;
import com.raldanix.android.ui.activity.news.NewActivity;
import com.raldanix.android.ui.activity.personal.order.TheorderActivity;
import com.raldanix.android.ui.fragment.news.FieldFragment;
import com.umeng.socialize.ShareAction;

import io.yunba.android.manager.YunBaManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MessagesTest extends BackendTest {
	/**
	 * Builds the payload by plain concatenation with no escaping, so text and time must hold no
	 * quotes or backslashes; msg(1, 2, "x", "t") gives
	 * {"msg_type":1,"type":2,"message":"x","time":"t"}.
	 */
	private static String msg(int msgType, int type, String text, String time) {
		return "{\"msg_type\":" + msgType + ",\"type\":" + type + ",\"message\":\"" + text + "\",\"time\":\"" + time + "\"}";
	}

	/**
	 * Calls idle right after delivery, so callers can assert on stored rows, notifications or the
	 * on-screen list straight away.
	 */
	private static void push(String payload) {
		YunBaManager.deliver(app(), "yi_c", payload);
		idle();
	}

	/**
	 * Returns whatever notifications the Robolectric shadow of the system NotificationManager
	 * holds; callers index into it or count it.
	 */
	private static List<Notification> notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void pushedMessageIsKeptForSignedInUserAndNotified() {
		// Clearing the alias first makes the wait below pass only once this login has set it
		// again, rather than on a value left over from before.
		YunBaManager.alias = null;
		passwordLogin(start(LoginPassWordActivity.class, new Intent()), "13800000001", "123456");
		// The alias ends in the signed-in user's id, so seeing it set shows that login has
		// finished before anything is pushed.
		waitFor(() -> "yi_c_id_1".equals(YunBaManager.alias));

		push(msg(1, 2, "您的场地订单已通过审核", "2025-07-01 10:00:00"));
		// Exactly one row must be stored. It carries the signed-in user's uid, starts unread (read
		// 0), and copies msg_type, type and time from the payload.
		List<NewsBean> all = NewsBean.listAll(NewsBean.class);
		assertEquals(1, all.size());
		NewsBean b = all.get(0);
		assertEquals(1, b.uid);
		assertEquals(0, b.read);
		assertEquals(1, b.getMsg_type());
		assertEquals(2, b.getType());
		assertEquals("2025-07-01 10:00:00", b.getTime());
		Notification n = notifications().get(0);
		assertEquals("场易租新消息", shadowOf(n).getContentTitle());
		assertEquals("您的场地订单已通过审核", shadowOf(n).getContentText());
		// The notification's content intent must target MainActivity, read from the saved intent
		// of its PendingIntent shadow.
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// A payload that is not a message is dropped: nothing kept, no notification.
		push("not json");
		assertEquals(1, NewsBean.count(NewsBean.class));
		assertEquals(1, notifications().size());
	}

	@Test
	public void myMessagesTabsTapAndSwipeDelete() {
		// Messages are kept per user: one that came while user 2 was signed in is not listed for user 1.
		signIn("2");
		push(msg(1, 0, "别人的消息", "2025-07-09 10:00:00"));
		signIn("1");
		// User 1's three messages are pushed out of time order (first, third, second); the list
		// checked below must show them latest first, not in arrival order.
		push(msg(1, 2, "场地订单待付款", "2025-07-01 10:00:00"));
		push(msg(4, 0, "有新的需求回复", "2025-07-03 10:00:00"));
		push(msg(2, 1, "广告订单已拒绝", "2025-07-02 10:00:00"));

		// Built through an ActivityController instead of start, so that newIntent can later be
		// delivered to this same instance.
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		MainActivity m = mc.get();
		click(m, R.id.main_personal);
		// The news button belongs to the personal tab's view, which may not exist or be shown
		// right after the tab click.
		waitFor(() -> m.findViewById(R.id.btn_news) != null && m.findViewById(R.id.btn_news).isShown());
		click(m, R.id.btn_news);
		NewActivity n = next(m, NewActivity.class);
		RecyclerView rv = n.findViewById(R.id.recyclerView);
		// rows reads only the RecyclerView's attached children, so this wait passes once all three
		// rows are laid out.
		waitFor(() -> rows(rv).length == 3);
		assertEquals("有新的需求回复|广告订单已拒绝|场地订单待付款", String.join("|", rows(rv)));

		// A venue-order message opens the venue orders on its tab and moves to the read tab.
		tap(rv, 2);
		TheorderActivity t = next(n, TheorderActivity.class);
		assertEquals("场地订单", text(t, R.id.title_txt_id));
		assertEquals(2, ((ViewPager) t.findViewById(R.id.viewpager)).getCurrentItem());
		// Opening a message takes it off the unread list (3 rows to 2). The read tab then holds
		// just that one.
		waitFor(() -> rows(rv).length == 2);
		click(n, R.id.ydRl);
		waitFor(() -> rows(rv).length == 1);
		assertEquals("场地订单待付款", rows(rv)[0]);

		// A message arriving while the unread tab shows is listed at once.
		click(n, R.id.wdRl);
		waitFor(() -> rows(rv).length == 2);
		// Its time is later than every other stored message, so it must appear at the top of the
		// still-open unread list.
		push(msg(3, 0, "主题订单已完成", "2025-07-04 10:00:00"));
		waitFor(() -> rows(rv).length == 3);
		assertEquals("主题订单已完成|有新的需求回复|广告订单已拒绝", String.join("|", rows(rv)));

		// A requirement message goes back to the main screen, which shows its requirement tab.
		tap(rv, 1);
		mc.newIntent(started(n, MainActivity.class));
		waitFor(() -> fragment(m, FieldFragment.class) != null && fragment(m, FieldFragment.class).isVisible());

		// Swiping a row open and tapping 删除 deletes the message.
		waitFor(() -> rows(rv).length == 2);
		swipeOpen(rv, 0);
		assertTrue(((View) withText(rv.getChildAt(0), "删除").getParent()).performClick());
		waitFor(() -> rows(rv).length == 1);
		assertEquals("广告订单已拒绝", rows(rv)[0]);
		// Five messages were stored in all: one for user 2 and four for user 1. Deleting one
		// leaves four, so the swipe delete removes the stored row as well as the list row.
		assertEquals(4, NewsBean.count(NewsBean.class));
	}

	/**
	 * Collects the message text of each attached child in child-index order; rows scrolled off
	 * screen are not included.
	 */
	private static String[] rows(RecyclerView rv) {
		String[] r = new String[rv.getChildCount()];
		for (int k = 0; k < r.length; k++)
			r[k] = text(rv.getChildAt(k), R.id.message);
		return r;
	}

	private static void tap(RecyclerView rv, int pos) {
		// Clicks the parent of the row's message text. performClick must return true, which shows
		// that this view has the row's click listener.
		assertTrue(((View) rv.getChildAt(pos).findViewById(R.id.message).getParent()).performClick());
		idle();
	}

	/**
	 * Fakes a leftward drag at the row's vertical centre, starting 10px from the right edge. It
	 * makes ten moves of 60px, 10ms apart, and ends with an up at 610px from the edge: 600px of
	 * travel in 120ms, which must leave the row's menu open.
	 */
	private static void swipeOpen(RecyclerView rv, int pos) {
		View row = rv.getChildAt(pos);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rv.getWidth() - 10, y, 0));
		for (int k = 1; k <= 10; k++)
			rv.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, rv.getWidth() - 10 - k * 60, y, 0));
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, rv.getWidth() - 610, y, 0));
		idle();
	}

	@Test
	public void homePopupServiceCallShareAndClose() {
		MainActivity m = start(MainActivity.class, new Intent());
		// popupWindow returns the popup now shown; it must be a HomePpWindw and be showing.
		click(m, R.id.floatingActionButton);
		PopupWindow p = popupWindow();
		assertTrue(p instanceof HomePpWindw && p.isShowing());
		View v = p.getContentView();

		// This item closes the popup and starts WxQrCodeActivity.
		v.findViewById(R.id.zxkf).performClick();
		assertFalse(p.isShowing());
		started(m, WxQrCodeActivity.class);

		click(m, R.id.floatingActionButton);
		p = popupWindow();
		v = p.getContentView();
		// The call item asks for confirmation first. Once confirmed, it starts ACTION_DIAL, which
		// opens the dialer rather than placing the call; the number has its dashes dropped, so
		// "4000-000-000" becomes tel:4000000000.
		v.findViewById(R.id.lxwm).performClick();
		confirm("是否拨打客服热线：4000-000-000");
		Intent dial = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		// Reuses p and v from the popup opened for the call item, without tapping the floating
		// button again.
		v.findViewById(R.id.fxhy).performClick();
		assertFalse(p.isShowing());
		waitFor(() -> "WEIXIN 分享成功啦".equals(toast()));
		assertEquals("活动场地与广告位在线租赁", ShareAction.lastShared.text);
		assertEquals("http://www.portal.example/share.html", ShareAction.lastShared.targetUrl);

		click(m, R.id.floatingActionButton);
		p = popupWindow();
		p.getContentView().findViewById(R.id.cha).performClick();
		assertFalse(p.isShowing());

		click(m, R.id.floatingActionButton);
		p = popupWindow();
		v = p.getContentView();
		// A touch 5px below the top of pop_layout lands inside the content and keeps the popup
		// open. A touch 5px above it lands outside and dismisses it.
		int top = v.findViewById(R.id.pop_layout).getTop();
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, top + 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, top + 5, 0));
		assertTrue(p.isShowing());
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, top - 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, top - 5, 0));
		assertFalse(p.isShowing());
	}

	@Test
	public void calendarTestScreenShowsThisMonthAllBooked() {
		Calendar c = Calendar.getInstance();
		TestActivity a = start(TestActivity.class, new Intent());
		// The title shows the current month in the pattern yyyy年M月, taken from the same Calendar
		// before it is moved to day 1.
		assertEquals(new SimpleDateFormat("yyyy年M月").format(c.getTime()), text(a, R.id.title));
		c.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK minus SUNDAY runs from 0 (Sunday) to 6 (Saturday), and 7 is added. A month
		// starting on Wednesday (DAY_OF_WEEK 4) puts day 1 at index 7 + 4 - 1 = 10, and the item
		// count is that offset plus the month's length.
		int first = 7 + c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		RecyclerView grid = a.findViewById(R.id.gridView);
		assertEquals(first + c.getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getItemCount());
		// With no price given, every day is drawn grey, as booked.
		TextView day1 = grid.getChildAt(first).findViewById(R.id.date);
		assertEquals("1", day1.getText().toString());
		assertEquals(0xff666666, day1.getCurrentTextColor());
		// By the day with no price data: every day is booked, so a tap picks none.
		MyCalendar calendar = a.findViewById(R.id.calendar);
		// Day mode with an empty list; the cast on null fixes which show overload is called.
		calendar.show(MyCalendar.Mode.DAY, new ArrayList<>(), (PriceBean) null);
		click(a, R.id.right);
		assertEquals(1, grid.getItemDecorationCount());
		// The last item is the month's last day, because the count equals offset plus days. It
		// takes the click, yet buy_time stays empty.
		assertTrue(item(grid, grid.getAdapter().getItemCount() - 1).performClick());
		assertEquals("", calendar.getBuy_time());
	}
}
