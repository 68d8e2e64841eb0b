/*
 * Drives the app's browsing screens against the StubServer that BackendTest starts, checking what
 * each screen lists for the server's data and which screen each tap opens. Each test starts a
 * screen and waits through waitFor until the asynchronous load has filled a list or adapter, then
 * asserts on row texts and taps rows, checking the started intent's extras through started.
 * RecyclerView items are read by creating and binding them through the adapter, so results do not
 * depend on what has been laid out. scrollToEnd and pullLeft feed the scroll and touch input that
 * screens answer with paging or navigation, and the booking tests compare the size of
 * server.data's orders array before and after.
 */
package com.raldanix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.ui.activity.MainActivity;
import com.raldanix.android.ui.activity.ad_detailed.AdMainActivity;
import com.raldanix.android.ui.activity.city.ChoiceCityActivity;
import com.raldanix.android.ui.activity.field_detailed.FieldMainActivity;
import com.raldanix.android.ui.activity.field_detailed.TejiaFieldActivity;
import com.raldanix.android.ui.activity.home.ChangDiListActivity;
import com.raldanix.android.ui.activity.home.GuanggaoListActivity;
import com.raldanix.android.ui.activity.hot_field.HotFieldActivity;
import com.raldanix.android.ui.activity.personal.PersonalInfoActivity;
import com.raldanix.android.ui.activity.theme.CaseListActivity;
import com.raldanix.android.ui.activity.theme.ThemeListActivity;
import com.raldanix.android.ui.activity.web.WebActivity;
import com.raldanix.android.ui.fragment.home.HomePageFragment;
import com.raldanix.android.ui.fragment.home.SearchActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Browsing: home page, city, search, venue and ad lists, hot lists, themes and cases, web pages (issue 7). */
public class BrowseTest extends BackendTest {

	/**
	 * The home tab fragment is found by its class-name tag through BackendTest.fragment; its root
	 * view holds every home strip and list.
	 */
	static View home(MainActivity m) {
		return fragment(m, HomePageFragment.class).getView();
	}

	/**
	 * Gathers the text of view id from each adapter item, starting at index from; from = 1 skips
	 * the hot list's header item. Each item is built fresh through item(), so it need not be on
	 * screen.
	 */
	static List<String> texts(RecyclerView rv, int from, int id) {
		List<String> l = new ArrayList<>();
		for (int i = from; i < rv.getAdapter().getItemCount(); i++) l.add(text(item(rv, i), id));
		return l;
	}

	/** Scrolls a list to its last row and lets it lay out, as a user's scroll does. */
	static void scrollToEnd(ListView lv) {
		// A ListView's getCount includes headers and footers, unlike rows(), so count - 2 selects
		// a row near the real end.
		lv.setSelection(lv.getCount() - 2);
		// Advancing the paused main looper by 20 ms runs the posted layout and scroll callbacks,
		// which lets the list start loading its next page; callers then wait for the row count to
		// grow.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** A leftward drag across the view. */
	static void pullLeft(View v) {
		long t = SystemClock.uptimeMillis();
		// Finger positions from right to left, 500 px in all, each 10 ms after the last and all at
		// y = 20.
		float[] xs = {300, 250, 150, -100, -200};
		for (int i = 0; i < xs.length; i++) {
			// The first event is DOWN, the last is UP and the three between are MOVE: for i = 0
			// the finger goes down at x 300, and for i = 4 it lifts at x -200.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xs[i], 20, 0));
		}
	}

	static Intent themePage() {
		// Theme 1's page as a WebActivity intent; isTheme marks it as a theme, whose booking
		// button the web tests expect to be visible.
		return new Intent().putExtra("url", "http://www.portal.example/theme/1.html").putExtra("isTheme", true).putExtra("theme_id", "1");
	}

	@Test
	@Config(qualifiers = "h2000dp")
	public void homePageShowsTheCitysItemsAndOpensThem() {
		MainActivity m = start(MainActivity.class, new Intent());
		View h = home(m);
		ListView guess = h.findViewById(R.id.listview);
		RecyclerView hot = h.findViewById(R.id.hostRecyclerView), themes = h.findViewById(R.id.zhutiRecyclerView),
				cases = h.findViewById(R.id.anliRecyclerView), baike = h.findViewById(R.id.baikeRecyclerView);
		// Waits until the last strip's adapter is set and the guess-you-like list has rows;
		// everything below is asserted only after that.
		waitFor(() -> baike.getAdapter() != null && rows(guess) > 0);
		assertEquals("广州市", text(h, R.id.addressTextButton));
		// The banner's first child is its ViewPager, which here holds two pages.
		assertEquals(2, ((ViewPager) ((ViewGroup) h.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
		GridView grid = (GridView) ((ViewGroup) h.findViewById(R.id.mGridViewPager)).getChildAt(0);
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals(Arrays.asList("特价场地", "热门场地"), texts(hot, 0, R.id.title));
		assertEquals(Arrays.asList("亲子嘉年华", "夏日音乐节主题活动"), texts(themes, 0, R.id.tv1));
		assertEquals(Arrays.asList("某餐饮品牌开业路演", "某汽车品牌商场巡展"), texts(cases, 0, R.id.tv1));
		assertEquals(Arrays.asList("如何挑选活动场地", "户外广告位投放指南"), texts(baike, 0, R.id.tv));
		assertEquals(10, rows(guess));
		assertEquals("天河城中庭", texts(guess, R.id.name).get(0));

		// Grid entry 1 opens the venue list with type 2, and entry 5 opens the ad list with type
		// 2.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		assertEquals(2, started(m, ChangDiListActivity.class).getIntExtra("type", 0));
		grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
		assertEquals(2, started(m, GuanggaoListActivity.class).getIntExtra("type", 0));
		// item() binds the holder, so its click listener is attached; the first hot group carries
		// id 5.
		item(hot, 0).findViewById(R.id.linearLayout).performClick();
		assertEquals(5, started(m, HotFieldActivity.class).getIntExtra("id", 0));
		item(themes, 0).findViewById(R.id.ll).performClick();
		Intent i = started(m, WebActivity.class);
		assertEquals("http://www.portal.example/theme/2.html", i.getStringExtra("url"));
		assertEquals("2", i.getStringExtra("theme_id"));
		assertTrue(i.getBooleanExtra("isTheme", false));
		item(cases, 0).findViewById(R.id.ll).performClick();
		assertEquals("http://www.portal.example/case/3.html", started(m, WebActivity.class).getStringExtra("url"));
		item(baike, 1).performClick();
		assertEquals("http://www.portal.example/baike/3.html", started(m, WebActivity.class).getStringExtra("url"));
		row(guess, 1).findViewById(R.id.ll).performClick();
		assertEquals(7, started(m, FieldMainActivity.class).getIntExtra("cd_id", 0));
		// Pulling a strip left past its end opens its full list.
		themes.scrollBy(1000, 0);
		// The strip was scrolled to its end first, so this leftward drag goes past the end rather
		// than scrolling it.
		pullLeft(h.findViewById(R.id.zhutiPl));
		started(m, ThemeListActivity.class);
		cases.scrollBy(1000, 0);
		pullLeft(h.findViewById(R.id.anliPl));
		started(m, CaseListActivity.class);
	}

	@Test
	public void choosingACityReloadsTheHomePage() {
		MainActivity m = start(MainActivity.class, new Intent());
		View h = home(m);
		RecyclerView hot = h.findViewById(R.id.hostRecyclerView), themes = h.findViewById(R.id.zhutiRecyclerView);
		ListView guess = h.findViewById(R.id.listview);
		waitFor(() -> themes.getAdapter() != null && rows(guess) > 0);
		// The city button starts ChoiceCityActivity for request 101; the test starts that screen
		// itself from the recorded intent.
		h.findViewById(R.id.addressTextButton).performClick();
		ShadowActivity.IntentForResult r = shadowOf(m).getNextStartedActivityForResult();
		assertEquals(101, r.requestCode);
		ChoiceCityActivity c = start(ChoiceCityActivity.class, r.intent);
		GridView cities = c.findViewById(R.id.SodukuGridView);
		assertEquals(3, cities.getAdapter().getCount());
		TextView gz = cities.getAdapter().getView(0, null, cities).findViewById(R.id.tv_city);
		TextView sh = cities.getAdapter().getView(1, null, cities).findViewById(R.id.tv_city);
		assertEquals("广州市", gz.getText().toString());
		// The current city, 广州市, is drawn in the colour 0xff0298ff.
		assertEquals(0xff0298ff, gz.getCurrentTextColor());
		assertEquals("上海市", sh.getText().toString());
		sh.performClick();
		// Tapping a city sets result code 200; back() delivers it to MainActivity, which reloads
		// the home page.
		assertEquals(200, shadowOf(c).getResultCode());
		back(m, c);
		// Three signs of the reload: three themes, a filled guess list, and a first address
		// beginning with the chosen city.
		waitFor(() -> themes.getAdapter().getItemCount() == 3 && rows(guess) > 0 && texts(guess, R.id.address).get(0).startsWith("上海市"));
		assertEquals("上海市", text(h, R.id.addressTextButton));
		assertEquals(Arrays.asList("夏日音乐节主题活动", "亲子嘉年华", "新品发布会"), texts(themes, 0, R.id.tv1));
		assertEquals(Arrays.asList("热门场地", "特价场地"), texts(hot, 0, R.id.title));
		assertEquals(5, rows(guess));
		// The reload keeps the hot strip's spacing: one decoration, not one more per load.
		assertEquals(1, hot.getItemDecorationCount());
	}

	@Test
	public void searchListsMatchingVenuesOnly() {
		MainActivity m = start(MainActivity.class, new Intent());
		home(m).findViewById(R.id.search_button).performClick();
		SearchActivity s = next(m, SearchActivity.class);
		ListView lv = s.findViewById(R.id.listview);
		// Typing alone starts the search; no button is tapped.
		type(s, R.id.edit, "社区");
		waitFor(() -> rows(lv) > 0);
		assertEquals(Arrays.asList("北京路步行街社区广场", "天河软件园社区广场", "东山口社区广场", "永庆坊社区广场"), texts(lv, R.id.name));
		type(s, R.id.edit, "没有这个场地");
		// A query that matches nothing must empty the list.
		waitFor(() -> rows(lv) == 0);
	}

	@Test
	public void venueListFiltersSortsAndPages() {
		// Type 1 first lists four venues; the 全部 filter then widens this to a first page of 15,
		// and scrolling to the end loads one more row.
		ChangDiListActivity c = start(ChangDiListActivity.class, new Intent().putExtra("type", 1));
		ListView lv = c.findViewById(R.id.smoothlistview);
		waitFor(() -> rows(lv) > 0);
		assertEquals(Arrays.asList("天河城中庭", "珠江新城花城汇中庭", "中华广场中庭", "天环广场中庭"), texts(lv, R.id.name));
		filter(c.findViewById(R.id.tv_type), "全部");
		waitFor(() -> rows(lv) == 15);
		scrollToEnd(lv);
		waitFor(() -> rows(lv) == 16);
		filter(c.findViewById(R.id.tv_city), "天河区");
		waitFor(() -> rows(lv) == 7);
		for (String a : texts(lv, R.id.address)) assertTrue(a, a.contains("天河区"));
		filter(c.findViewById(R.id.tv_area), "50m²—200m²");
		waitFor(() -> rows(lv) == 4);
		// Each area text, such as 150m², loses its m² suffix and is parsed; the value must fall
		// within 50 to 200.
		for (String a : texts(lv, R.id.mianji)) assertTrue(a, Double.parseDouble(a.replace("m²", "")) >= 50 && Double.parseDouble(a.replace("m²", "")) <= 200);
		click(c, R.id.tv_more);
		View more = popup();
		// The more popup has three flow layouts; any child whose text is one of the three labels
		// is tapped, and tv_commit then applies the choices.
		for (int id : new int[]{R.id.FlowLayout_liebie, R.id.FlowLayout_yongtu, R.id.FlowLayout_paixu}) {
			ViewGroup g = more.findViewById(id);
			for (int i = 0; i < g.getChildCount(); i++)
				if (Arrays.asList("室内", "展览", "价格最低").contains(((TextView) g.getChildAt(i)).getText().toString())) g.getChildAt(i).performClick();
		}
		more.findViewById(R.id.tv_commit).performClick();
		waitFor(() -> rows(lv) == 3);
		assertEquals(Arrays.asList("国际金融中心大堂", "天河城中庭", "珠江新城花城汇中庭"), texts(lv, R.id.name));
		row(lv, 1).findViewById(R.id.ll).performClick();
		assertEquals(6, started(c, FieldMainActivity.class).getIntExtra("cd_id", 0));
	}

	@Test
	public void adListFiltersSortsAndPages() {
		// As on a first start, before the server's config has come: the bundled config offers the
		// server's sort orders.
		MetaBean.setInstance("");
		GuanggaoListActivity g = start(GuanggaoListActivity.class, new Intent().putExtra("type", 1));
		ListView lv = g.findViewById(R.id.smoothlistview);
		waitFor(() -> rows(lv) > 0);
		assertEquals(6, rows(lv));
		for (String s : texts(lv, R.id.name)) assertTrue(s, s.contains("LED"));
		filter(g.findViewById(R.id.tv_type), "全部");
		waitFor(() -> rows(lv) == 15);
		scrollToEnd(lv);
		waitFor(() -> rows(lv) == 16);
		filter(g.findViewById(R.id.tv_city), "越秀区");
		waitFor(() -> rows(lv) == 6);
		filter(g.findViewById(R.id.tv_area), "1000元以下");
		waitFor(() -> rows(lv) == 5);
		click(g, R.id.tv_more);
		List<String> sorts = new ArrayList<>();
		// The expected sort names come from server.data's config, in the same order as the popup
		// lists them.
		for (Object o : server.data.getJSONObject("config").getJSONArray("sort")) sorts.add(((JSONObject) o).getString("name"));
		assertEquals(sorts, texts(popup().findViewById(R.id.smoothlistview), R.id.tv_content));
		// filter taps the button itself to open its popup, so the popup opened above is tapped
		// closed first.
		click(g, R.id.tv_more);
		filter(g.findViewById(R.id.tv_more), "价格最高");
		// A first price of 日租:￥350 marks the re-sorted list, highest price first, as having
		// arrived.
		waitFor(() -> rows(lv) > 0 && texts(lv, R.id.price).get(0).equals("日租:￥350"));
		assertEquals("价格最高", text(g, R.id.tv_more));
		assertEquals(Arrays.asList("日租:￥350", "日租:￥300", "日租:￥280", "日租:￥180", "日租:￥150"), texts(lv, R.id.price));
		View r = row(lv, 0);
		assertEquals("北京路灯箱", text(r, R.id.name));
		assertEquals("广州市北京路灯箱", text(r, R.id.address));
		assertEquals("2m*1m", text(r, R.id.size));
		r.performClick();
		assertEquals(13, started(g, AdMainActivity.class).getIntExtra("advert_id", 0));
	}

	@Test
	public void hotAndSpecialPriceLists() {
		HotFieldActivity h = start(HotFieldActivity.class, new Intent().putExtra("id", 1));
		RecyclerView rv = h.findViewById(R.id.list);
		// Group 1 gives 11 items: a header at position 0 and ten venues.
		waitFor(() -> rv.getAdapter().getItemCount() == 11);
		// The header shows the group's two pictures.
		waitFor(() -> rv.getChildCount() > 0 && ((ImageView) rv.getChildAt(0).findViewById(R.id.iv1)).getDrawable() != null
				&& ((ImageView) rv.getChildAt(0).findViewById(R.id.iv2)).getDrawable() != null);
		View first = item(rv, 1);
		assertEquals("天河城中庭", text(first, R.id.title));
		// The price line shows the weekday and weekend prices, joined by fixed spacing.
		assertEquals("平日:￥1000.0      周末:￥1500.0", text(first, R.id.price));
		assertEquals("1天起租", text(first, R.id.ren_time));
		// Scrolling far past the content reaches the end, which loads one more venue.
		rv.scrollBy(0, 100000);
		waitFor(() -> rv.getAdapter().getItemCount() == 12);
		// first was bound before the scroll, and its listener still opens venue 6.
		first.findViewById(R.id.ll).performClick();
		assertEquals(6, started(h, FieldMainActivity.class).getIntExtra("cd_id", 0));

		// Group 5 is the special-price group that the home page's first hot item opened; its items
		// are a header and two venues.
		HotFieldActivity t = start(HotFieldActivity.class, new Intent().putExtra("id", 5));
		RecyclerView tv = t.findViewById(R.id.list);
		waitFor(() -> tv.getAdapter().getItemCount() == 3);
		assertEquals(Arrays.asList("北京路步行街社区广场", "体育中心地铁站广场"), texts(tv, 1, R.id.title));
		View sale = item(tv, 1);
		assertEquals("￥299", text(sale, R.id.price));
		assertEquals("￥500", text(sale, R.id.price1));
		assertEquals("2030.09.06~2030.09.07", text(sale, R.id.ren_time));
		sale.findViewById(R.id.ll).performClick();
		// The special-price screen gets the venue id, the old price as yj and the new price as xj,
		// both as strings, matching price1 and price above.
		Intent i = started(t, TejiaFieldActivity.class);
		assertEquals(8, i.getIntExtra("cd_id", 0));
		assertEquals("500", i.getStringExtra("yj"));
		assertEquals("299", i.getStringExtra("xj"));

		// Id 9 has no group, so the screen reports that through a toast.
		start(HotFieldActivity.class, new Intent().putExtra("id", 9));
		waitFor(() -> "推荐不存在".equals(toast()));
	}

	@Test
	public void moreThemesAndCasesOpenTheirPages() {
		ThemeListActivity t = start(ThemeListActivity.class, new Intent());
		RecyclerView tr = t.findViewById(R.id.recyclerView);
		waitFor(() -> tr.getAdapter() != null);
		assertEquals(Arrays.asList("夏日音乐节主题活动", "亲子嘉年华", "新品发布会"), texts(tr, 0, R.id.tv));
		// The third theme's picture opens theme 3's page, marked as a theme.
		item(tr, 2).findViewById(R.id.img).performClick();
		Intent i = started(t, WebActivity.class);
		assertEquals("http://www.portal.example/theme/3.html", i.getStringExtra("url"));
		assertEquals("3", i.getStringExtra("theme_id"));
		assertTrue(i.getBooleanExtra("isTheme", false));
		CaseListActivity c = start(CaseListActivity.class, new Intent());
		RecyclerView cr = c.findViewById(R.id.recyclerView);
		waitFor(() -> cr.getAdapter() != null);
		assertEquals(Arrays.asList("某汽车品牌商场巡展", "某教育机构社区推广", "某餐饮品牌开业路演"), texts(cr, 0, R.id.tv));
		item(cr, 1).findViewById(R.id.img).performClick();
		i = started(c, WebActivity.class);
		assertEquals("http://www.portal.example/case/2.html", i.getStringExtra("url"));
		assertFalse(i.getBooleanExtra("isTheme", false));
	}

	@Test
	public void webPageShowsItsUrlAndBooksTheTheme() {
		// Built through its controller rather than start(), so the test can pause and resume the
		// same instance later.
		ActivityController<WebActivity> c = Robolectric.buildActivity(WebActivity.class, themePage()).setup();
		WebActivity w = c.get();
		WebView page = w.findViewById(R.id.webview);
		assertEquals("http://www.portal.example/theme/1.html", shadowOf(page).getLastLoadedUrl());
		assertEquals(View.VISIBLE, w.findViewById(R.id.btn).getVisibility());
		// The order count before booking; the new order must be appended at index n.
		int n = orders().size();
		click(w, R.id.btn);
		// Tapping while signed out shows the sign-in prompt; the user who signs in here has uid 1.
		passwordLogin(loginFromPrompt(w), "13800000001", "123456");
		// Back from the sign-in screen, the same page is still shown.
		c.pause().resume();
		assertSame(page, w.findViewById(R.id.webview));
		click(w, R.id.btn);
		waitFor(() -> "预定成功".equals(toast()));
		assertEquals(n + 1, orders().size());
		JSONObject o = orders().getJSONObject(n);
		// The theme booking is stored as order type 3 for uid 1, titled with theme 1's name.
		assertEquals(3, o.getIntValue("order_type"));
		assertEquals(1, o.getIntValue("uid"));
		assertEquals("夏日音乐节主题活动", o.getString("title"));
		// After a booking, MainActivity is started with isYd set to true.
		assertTrue(started(w, MainActivity.class).getBooleanExtra("isYd", false));
	}

	@Test
	public void bookingNeedsSignInAndAFullProfile() {
		WebActivity w = start(WebActivity.class, themePage());
		int n = orders().size();
		click(w, R.id.btn);
		// This user's profile is not complete, so the next tap asks for it instead of booking.
		passwordLogin(loginFromPrompt(w), "13800000002", "654321");
		click(w, R.id.btn);
		// confirm checks the alert's text and taps its positive button, which opens the profile
		// screen; no order is added.
		confirm("您没有完善资料请先完善资料");
		started(w, PersonalInfoActivity.class);
		assertEquals(n, orders().size());
		// The title bar's back closes the page.
		click(w, R.id.back_bt_id);
		assertTrue(w.isFinishing());
	}

	@Test
	public void rangeInputsAreChecked() {
		// Type 4 lists four venues, which the range filter below narrows.
		ChangDiListActivity c = start(ChangDiListActivity.class, new Intent().putExtra("type", 4));
		ListView lv = c.findViewById(R.id.smoothlistview);
		waitFor(() -> rows(lv) == 4);
		click(c, R.id.tv_area);
		View p = popup();
		PopupWindow pw = popupWindow();
		TextView min = p.findViewById(R.id.ed_min), max = p.findViewById(R.id.ed_max);
		View ok = p.findViewById(R.id.btn_commit);
		// Each case gives the min and max fields and the toast expected; after every rejection the
		// popup must stay open. In the last case the max has 11 digits, more than an int can hold.
		String[][] cases = {{"", "", "请输入最小值"}, {"100", "", "请输入最大值"}, {"300", "100", "最大值必须大于或等于最小值"},
				{"100", "99999999999", "输入格式有误"}};
		for (String[] k : cases) {
			min.setText(k[0]);
			max.setText(k[1]);
			ok.performClick();
			assertEquals(k[2], toast());
			assertTrue(pw.isShowing());
		}
		// The min field still holds 100 from the last case, so the range 100 to 500 is accepted
		// and leaves two venues, with areas of 500 and 150.
		max.setText("500");
		ok.performClick();
		waitFor(() -> rows(lv) == 2);
		assertEquals(Arrays.asList("500m²", "150m²"), texts(lv, R.id.mianji));
	}
}
