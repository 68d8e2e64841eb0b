package com.raldanix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.StubServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.ui.activity.login.LoginPassWordActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs the app under Robolectric against the stand-in backend, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
	protected static StubServer server;

	@BeforeClass
	public static void startServer() {
		server = StubServer.start(0);
		// https too, so that no library's own call leaves this machine
		for (String scheme : new String[]{"http", "https"}) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
		}
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs what is due on the main looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper run while the stand-in answers, until the condition holds (10 s at most). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		return c.setup().get();
	}

	/** The intent the activity started last, checked for its class. */
	protected static Intent started(Activity from, Class<?> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertTrue("no " + cls.getSimpleName() + " started", i != null && cls.getName().equals(i.getComponent().getClassName()));
		return i;
	}

	/** The activity that the given one started last, created and resumed. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		return start(cls, started(from, cls));
	}

	/** Hands a finished screen's result back to the screen that started it. */
	protected static void back(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The main screen's tab fragment of that class. */
	protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
		return cls.cast(a.getSupportFragmentManager().findFragmentByTag(cls.getName()));
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue(v.performClick());
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks and waits for a fresh toast, which must be the expected one. */
	protected static void clickToast(Activity a, int id, String expected) {
		ShadowToast.reset();
		click(a, id);
		waitFor(() -> toast() != null);
		assertEquals(expected, toast());
	}

	/** Clicks and waits until the screen closes. */
	protected static void clickClose(Activity a, int id) {
		ShadowToast.reset();
		click(a, id);
		waitFor(() -> a.isFinishing() || toast() != null);
		assertTrue("stayed open: " + toast(), a.isFinishing());
	}

	/** Clicks the view that shows the text (or its nearest ancestor with a click listener). */
	protected static void clickText(Activity a, String s) {
		idle();
		View v = withText(a.getWindow().getDecorView(), s);
		assertTrue("no view " + s, v != null);
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		assertTrue(v.performClick());
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static View find(View v, Predicate<View> p) {
		if (p.test(v)) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), p);
				if (f != null) return f;
			}
		return null;
	}

	protected static <T extends View> T find(View v, Class<T> cls) {
		return cls.cast(find(v, cls::isInstance));
	}

	protected static View withText(View v, String s) {
		return find(v, x -> x instanceof TextView && s.equals(((TextView) x).getText().toString()));
	}

	/** Whether Glide has put a loaded bitmap (possibly still fading in over the placeholder) into the view. */
	protected static boolean shown(ImageView v) {
		Drawable d = v.getDrawable();
		if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
		return d != null && d.getCurrent() instanceof GlideBitmapDrawable; // getCurrent: inside Glide's SquaringDrawable
	}

	/** A list's own rows, without headers and footers. */
	protected static ListAdapter items(ListView l) {
		ListAdapter a = l.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	protected static int rows(ListView l) {
		return items(l).getCount();
	}

	protected static View row(ListView l, int i) {
		return items(l).getView(i, null, l);
	}

	/** The texts of one view in each row of the list. */
	protected static List<String> texts(ListView l, int id) {
		List<String> t = new ArrayList<>();
		for (int i = 0; i < rows(l); i++) t.add(text(row(l, i), id));
		return t;
	}

	/** Item pos of a RecyclerView as its adapter makes and binds it (with its click listeners). */
	@SuppressWarnings("unchecked")
	protected static View item(RecyclerView rv, int pos) {
		RecyclerView.Adapter a = rv.getAdapter();
		RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
		a.bindViewHolder(h, pos);
		return h.itemView;
	}

	/** Taps a SmoothListView's load-more footer ("查看更多"). */
	protected static void loadMore(ListView l) {
		View footer = l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l);
		View t = ((ViewGroup) footer).getChildAt(0);
		assertEquals("查看更多", ((TextView) t).getText().toString());
		assertEquals(View.VISIBLE, t.getVisibility());
		assertTrue(t.performClick());
	}

	/** Drags the list down from its top and lets go, as a pull to refresh. */
	protected static void pull(ListView l) {
		long t = SystemClock.uptimeMillis();
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 600, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	protected static PopupWindow popupWindow() {
		return shadowOf(app()).getLatestPopupWindow();
	}

	/** The content of the popup window shown last, which must be showing. */
	protected static View popup() {
		PopupWindow p = popupWindow();
		assertTrue(p.isShowing());
		return p.getContentView();
	}

	/** Taps a filter button and, in the list window it opens, the entry of that name. */
	protected static void filter(View button, String name) {
		assertTrue(button.performClick());
		ListView l = popup().findViewById(R.id.smoothlistview);
		for (int i = 0; i < rows(l); i++) {
			View t = row(l, i).findViewById(R.id.tv_content);
			if (((TextView) t).getText().toString().equals(name)) {
				assertTrue(t.performClick());
				return;
			}
		}
		fail("no " + name);
	}

	/** Taps the field and picks the index-th entry in the wheel dialog it opens. */
	protected static void pick(Activity a, int field, int index) {
		click(a, field);
		Dialog d = ShadowDialog.getLatestDialog();
		find(d.getWindow().getDecorView(), NumberPicker.class).setValue(index);
		assertTrue(d.findViewById(android.R.id.button1).performClick());
	}

	/** Checks the message of the alert shown last and taps its positive button. */
	protected static void confirm(String message) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(message, text(d.getWindow().getDecorView(), android.R.id.message));
		assertTrue(d.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		waitFor(() -> !d.isShowing());
	}

	/** Signs the user in as the app stores it after a login. */
	protected static void signIn(JSONObject user) {
		UserInfoBean.savaUserInfo(app(), user.toJSONString());
	}

	/** Signs the server's seed user in (1: complete profile, 2: empty one). */
	protected static void signIn(String id) {
		signIn(server.user(id));
	}

	/** Taps 去登录 on the sign-in prompt, which opens the password login for request 200; gives that screen. */
	protected static LoginPassWordActivity loginFromPrompt(Activity from) {
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_perfect).performClick());
		IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(LoginPassWordActivity.class.getName(), r.intent.getComponent().getClassName());
		assertEquals(200, r.requestCode);
		return start(LoginPassWordActivity.class, r.intent);
	}

	/** Signs in on the password login screen and waits until it closes. */
	protected static void passwordLogin(LoginPassWordActivity l, String mobile, String password) {
		type(l, R.id.ed_phone, mobile);
		type(l, R.id.ed_passwrod, password);
		clickClose(l, R.id.tv_login);
	}

	protected static JSONArray orders() {
		return server.data.getJSONArray("orders");
	}
}
