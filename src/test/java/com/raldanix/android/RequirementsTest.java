/*
 * Covers the requirements tab of the main screen and the management tab's venue list against
 * server.browse. Each test starts with the requires array emptied and adds what it needs through
 * seed, which appends requirement objects filled with defaults. Forms and lists are then driven
 * and checked both on screen and in the stored data. The main controller is kept in a field so
 * that later newIntent calls reach the same MainActivity, and select holds the chooser screen that
 * publish opens, so tests can go back through it.
 */
package com.raldanix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Arrays;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldanix.android.ui.activity.MainActivity;
import com.raldanix.android.ui.activity.ad_detailed.AdMainActivity;
import com.raldanix.android.ui.activity.field.ChangPublishingActivity;
import com.raldanix.android.ui.activity.field.FieldDetailsListActivity;
import com.raldanix.android.ui.activity.field.GuangPublishingActivity;
import com.raldanix.android.ui.activity.field.SelectXuqiuActivity;
import com.raldanix.android.ui.activity.field_detailed.FieldMainActivity;
import com.raldanix.android.ui.activity.personal.PersonalInfoActivity;
import com.raldanix.android.ui.fragment.news.FieldFragment;
import com.raldanix.android.ui.fragment.news.FieldListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The requirements tab (publish, list, details) and the management tab's venue list. */
public class RequirementsTest extends BackendTest {
	/**
	 * Set by each requirementsTab call.
	 */
	private ActivityController<MainActivity> main;
	/**
	 * Set by publish; tests step back through it from a closed form to the main screen.
	 */
	private SelectXuqiuActivity select;

	@Before
	public void clearRequirements() {
		// Only the requirements are emptied; the venues and ads used for offers and the management
		// list stay as seeded.
		server.browse.getJSONArray("requires").clear();
	}

	@Test
	public void publishVenueRequirement() {
		seed(1, 1, "旧需求");
		MainActivity m = requirementsTab(1);
		ListView venues = list(m, 1);
		waitFor(() -> rows(venues) == 1);
		ChangPublishingActivity c = publish(m, R.id.btn_xuqiu_changdi, ChangPublishingActivity.class);
		// Industry choice index 2 is what the stored profession_typed asserted below comes from.
		pick(c, R.id.ed_hangye, 2);
		pick(c, R.id.ed_changdi, 0);
		click(c, R.id.ed_weizhi);
		View pop = popup();
		ListView positions = pop.findViewById(R.id.lt_view);
		// Taps the first two positions, and commit joins them with a comma into the field.
		for (int i : new int[]{0, 1}) row(positions, i).findViewById(R.id.tv_content).performClick();
		assertTrue(pop.findViewById(R.id.tv_commit).performClick());
		assertEquals("室内,室外", text(c, R.id.ed_weizhi));
		fill(c, R.id.ed_mianji, "100", R.id.ed_yusuan, "5000", R.id.ed_dangqi, "7月", R.id.ed_dianhua, "13800000001",
				R.id.ed_lianxiren, "张三", R.id.ed_beizhu, "需要电源");
		clickClose(c, R.id.tv_commit);
		assertEquals("发布成功", toast());
		// Index 1, because the seeded requirement sits at index 0 and new ones are appended.
		JSONObject q = server.browse.getJSONArray("requires").getJSONObject(1);
		assertEquals("汽车", q.getString("profession_typed"));
		assertEquals("张三", q.getString("linkman"));
		back(select, c);
		back(m, select);
		// After going back through the chooser, the list reloads with two rows, newest first.
		waitFor(() -> rows(venues) == 2);
		assertEquals("想找：商场中庭", text(row(venues, 0), R.id.tv_field));
		assertEquals("位置：室内,室外", text(row(venues, 0), R.id.tv_weizhi));
		assertEquals("￥5000", text(row(venues, 0), R.id.tv_money));
		assertEquals("详细要求：需要电源", text(row(venues, 0), R.id.tv_requirement));
	}

	@Test
	public void publishAdRequirement() {
		seed(1, 2, "旧需求");
		MainActivity m = requirementsTab(1);
		ListView ads = list(m, 2);
		waitFor(() -> rows(ads) == 1);
		GuangPublishingActivity g = publish(m, R.id.btn_xuqiu_guanggao, GuangPublishingActivity.class);
		pick(g, R.id.ed_hangye, 0);
		pick(g, R.id.ed_guanggao, 1);
		fill(g, R.id.ed_chang, "3", R.id.ed_kuan, "1.5", R.id.ed_yusuan, "800", R.id.ed_dangqi, "8月",
				R.id.ed_dianhua, "13800000001", R.id.ed_lianxiren, "李四", R.id.ed_beizhu, "地铁口");
		clickClose(g, R.id.tv_commit);
		JSONObject q = server.browse.getJSONArray("requires").getJSONObject(1);
		// Choice index 1 was sent as advert_type 2.
		assertEquals(2, q.getIntValue("advert_type"));
		assertEquals("1.5", q.getString("width"));
		back(select, g);
		back(m, select);
		waitFor(() -> rows(ads) == 2);
		assertEquals("想找：灯箱", text(row(ads, 0), R.id.tv_field));
		// Ad rows hide the position line.
		assertEquals(View.GONE, row(ads, 0).findViewById(R.id.tv_weizhi).getVisibility());
		assertEquals("￥800", text(row(ads, 0), R.id.tv_money));
	}

	@Test
	public void publishChecksSignInProfileAndInput() {
		// Signed out: the login prompt, whose 去登录 opens the login screen for request 200.
		MainActivity m = requirementsTab(0);
		add(m);
		loginFromPrompt(m);

		// Signed in without a profile: the offer to complete it.
		MainActivity m2 = requirementsTab(2);
		add(m2);
		confirm("您未完善资料，现在去完善");
		next(m2, PersonalInfoActivity.class);

		// The venue form's checks, in order.
		ChangPublishingActivity c = start(ChangPublishingActivity.class, new Intent());
		String[] venueMsgs = {"请选择场地类型", "请输入面积", "请输入预算", "请输入档期", "请输入电话", "请输入联系人"};
		int[] venueFields = {R.id.ed_changdi, R.id.ed_mianji, R.id.ed_yusuan, R.id.ed_dangqi, R.id.ed_dianhua, R.id.ed_lianxiren};
		checks(c, venueMsgs, venueFields);

		// The ad form's, then an error reply (an account the server no longer knows): toasted, form kept.
		GuangPublishingActivity g = start(GuangPublishingActivity.class, new Intent());
		String[] adMsgs = {"请选择广场类型", "请输入长度", "请输入宽度", "请输入预算", "请输入档期", "请输入电话", "请输入联系人"};
		int[] adFields = {R.id.ed_guanggao, R.id.ed_chang, R.id.ed_kuan, R.id.ed_yusuan, R.id.ed_dangqi, R.id.ed_dianhua, R.id.ed_lianxiren};
		checks(g, adMsgs, adFields);
		// A copy of user 1 with user_id 99, so the request carries an id unknown to the server.
		signIn(server.user("1").clone().fluentPut("user_id", 99));
		click(g, R.id.tv_commit);
		waitFor(() -> "请先登录".equals(toast()));
		assertFalse(g.isFinishing());
		// Neither form stored anything, through all the failed checks and the error reply.
		assertTrue(server.browse.getJSONArray("requires").isEmpty());
	}

	@Test
	public void myRequirementsPagedByTypeWithRefreshAndTabSwitch() {
		// 17 venue requirements of user 1, one ad of user 1 and one venue requirement of user 2.
		// User 1's venue list pages 15 then 2, newest first, and user 2's does not appear.
		for (int i = 1; i <= 17; i++) seed(1, 1, "需求" + i);
		seed(1, 2, "广告需求");
		seed(2, 1, "别人的需求");
		MainActivity m = requirementsTab(1);
		ListView venues = list(m, 1), ads = list(m, 2);
		waitFor(() -> rows(venues) == 15 && rows(ads) == 1);
		assertEquals("详细要求：需求17", text(row(venues, 0), R.id.tv_requirement));
		loadMore(venues);
		waitFor(() -> rows(venues) == 17);
		assertEquals("详细要求：需求1", text(row(venues, 16), R.id.tv_requirement));
		assertEquals("想找：LED屏", text(row(ads, 0), R.id.tv_field));

		// The total becomes 18. The pull reloads from the first page, so the list is back to 15
		// rows with the new one on top.
		seed(1, 1, "新需求");
		pull(venues);
		waitFor(() -> rows(venues) == 15);
		assertEquals("详细要求：新需求", text(row(venues, 0), R.id.tv_requirement));

		// Captured before leaving the tab, so the same ViewPager is checked after the intents.
		ViewPager pager = fragment(m, FieldFragment.class).getView().findViewById(R.id.viewpager_list);
		click(m, R.id.main_homePage);
		// With isChangeFragment, the requirements fragment is shown again: ordertype 2 selects
		// page 1, and without ordertype page 0 is selected.
		main.newIntent(new Intent(m, MainActivity.class).putExtra("isChangeFragment", true).putExtra("ordertype", 2));
		waitFor(() -> !fragment(m, FieldFragment.class).isHidden());
		assertEquals(1, pager.getCurrentItem());
		main.newIntent(new Intent(m, MainActivity.class).putExtra("isChangeFragment", true));
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void requirementDetailsListMatchingOffers() {
		// seed returns the stored object, so these fluentPut calls change what the server lists.
		JSONObject v = seed(1, 1, "中庭路演");
		v.fluentPut("area", "100").fluentPut("budget", "1000");
		// long 3 and width 1 are drawn as 3m*1m on the details screen.
		seed(1, 2, "灯箱投放").fluentPut("advert_type", 2).fluentPut("long", "3").fluentPut("width", "1").fluentPut("budget", "1000");
		MainActivity m = requirementsTab(1);
		ListView venues = list(m, 1), ads = list(m, 2);
		waitFor(() -> rows(venues) == 1 && rows(ads) == 1);

		FieldDetailsListActivity d = openRow(m, venues);
		assertEquals("想找：商场中庭", text(d, R.id.tv_field));
		assertEquals("位置：室内", text(d, R.id.tv_weizhi));
		assertEquals("￥1000", text(d, R.id.tv_money));
		assertEquals("餐饮", text(d, R.id.tv_hangcontent));
		assertEquals("场地需求", text(d, R.id.tv_xiucontent));
		assertEquals("100m²", text(d, R.id.tv_miancontent));
		assertEquals("7月", text(d, R.id.tv_dangcontent));
		assertEquals("13800000001", text(d, R.id.tv_phonecontent));
		assertEquals("张三", text(d, R.id.tv_liancontent));
		ListView offers = d.findViewById(R.id.smoothlistview);
		waitFor(() -> rows(offers) == 3);
		assertEquals(Arrays.asList("静安嘉里中心中庭", "天河城中庭", "中华广场中庭"), texts(offers, R.id.name));
		assertTrue(row(offers, 1).findViewById(R.id.ll).performClick());
		// Row 1's ll view opens the venue screen with cd_id 6.
		assertEquals(6, started(d, FieldMainActivity.class).getIntExtra("cd_id", 0));

		// Switches to the ads page, so its list's row can be tapped.
		click(m, R.id.tv_guanggao);
		FieldDetailsListActivity a = openRow(m, ads);
		assertEquals("想找：灯箱", text(a, R.id.tv_field));
		assertEquals("长*宽", text(a, R.id.tv_minatitle));
		assertEquals("3m*1m", text(a, R.id.tv_miancontent));
		assertEquals("广告需求", text(a, R.id.tv_xiucontent));
		ListView adOffers = a.findViewById(R.id.smoothlistview);
		waitFor(() -> rows(adOffers) == 6);
		assertEquals(Arrays.asList("南京西路地铁站灯箱", "越秀公交站灯箱", "体育西路地铁灯箱", "荔湾公交站灯箱", "天河城地铁灯箱", "东山口公交站灯箱"),
				texts(adOffers, R.id.name));
		// Ad offer rows take the click on the row itself, not on an ll child.
		assertTrue(row(adOffers, 1).performClick());
		assertEquals(5, started(a, AdMainActivity.class).getIntExtra("advert_id", 0));
	}

	@Test
	public void managementTabPagesAndOpensVenue() {
		// The seed holds 16 Guangzhou venues: a page of 15, then one more.
		MainActivity m = start(MainActivity.class, new Intent());
		click(m, R.id.main_management);
		ListView l = managementList(m);
		waitFor(() -> rows(l) == 15);
		loadMore(l);
		waitFor(() -> rows(l) == 16);
		assertEquals("天河城中庭", text(row(l, 0), R.id.name));
		assertEquals("永庆坊社区广场", text(row(l, 15), R.id.name));
		// Row 1 opens cd_id 7.
		assertTrue(row(l, 1).findViewById(R.id.ll).performClick());
		assertEquals(7, started(m, FieldMainActivity.class).getIntExtra("cd_id", 0));
	}

	@Test
	public void managementFilters() {
		MainActivity m = start(MainActivity.class, new Intent());
		click(m, R.id.main_management);
		View f = managementView(m);
		ListView l = managementList(m);
		waitFor(() -> rows(l) == 15); // a first page of Guangzhou's 16

		// Each filter is reset to 全部 before the next one, so the count returns to the unfiltered
		// first page of 15.
		filter(f.findViewById(R.id.tv_type), "户外广场");
		waitFor(() -> rows(l) == 4);
		assertEquals(Arrays.asList("正佳广场户外广场", "体育中心地铁站广场", "上下九步行街广场", "北京路户外广场"), texts(l, R.id.name));
		assertEquals("户外广场", text(f, R.id.tv_type));
		filter(f.findViewById(R.id.tv_type), "全部");
		waitFor(() -> rows(l) == 15);
		filter(f.findViewById(R.id.tv_city), "天河区");
		waitFor(() -> rows(l) == 7);
		assertEquals("天河区", text(f, R.id.tv_city));
		filter(f.findViewById(R.id.tv_city), "全部");
		waitFor(() -> rows(l) == 15);
		filter(f.findViewById(R.id.tv_area), "10m²—50m²");
		waitFor(() -> rows(l) == 3);
		assertEquals(Arrays.asList("北京路步行街社区广场", "环市东写字楼大堂", "芳村写字楼大堂"), texts(l, R.id.name));
		filter(f.findViewById(R.id.tv_area), "全部");
		waitFor(() -> rows(l) == 15);

		// 更多: category 室外 with usage 促销; then (cleared) usage 展览, sorted by price, lowest first.
		more(f, 1, 2, -1);
		waitFor(() -> rows(l) == 6);
		assertEquals(Arrays.asList("北京路步行街社区广场", "体育中心地铁站广场", "上下九步行街广场", "天河软件园社区广场", "东山口社区广场", "永庆坊社区广场"),
				texts(l, R.id.name));
		// -1 skips the category group; tv_clear inside more has already cleared the earlier
		// choices.
		more(f, -1, 0, 1);
		waitFor(() -> rows(l) == 8);
		assertEquals(Arrays.asList("荔湾广场写字楼大堂", "国际金融中心大堂", "芳村写字楼大堂", "环市东写字楼大堂", "中华广场中庭", "天河城中庭",
				"珠江新城花城汇中庭", "天环广场中庭"), texts(l, R.id.name));
	}

	// --- helpers ---

	/** Main screen of a signed-in test user (0: signed out), on the requirements tab. */
	private MainActivity requirementsTab(int userId) {
		// 0 skips signIn, so the screen opens signed out. Each call replaces the controller in
		// main.
		if (userId != 0) signIn(String.valueOf(userId));
		main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		MainActivity m = main.get();
		click(m, R.id.main_news);
		waitFor(() -> fragment(m, FieldFragment.class) != null && fragment(m, FieldFragment.class).getView() != null);
		return m;
	}

	/** The add button on the requirements tab. */
	private static void add(MainActivity m) {
		assertTrue(fragment(m, FieldFragment.class).getView().findViewById(R.id.edit_bt_id).performClick());
	}

	/** The requirements list of one tab (1 venues, 2 ads). */
	private static ListView list(MainActivity m, int type) {
		// One-element array so the lambda can store its result. The wait repeats until a
		// FieldListFragment whose state argument equals type has a view.
		ListView[] found = new ListView[1];
		waitFor(() -> {
			for (Fragment f : fragment(m, FieldFragment.class).getChildFragmentManager().getFragments())
				if (f instanceof FieldListFragment && f.getArguments().getInt("state") == type && f.getView() != null)
					found[0] = f.getView().findViewById(R.id.smoothlistview);
			return found[0] != null;
		});
		return found[0];
	}

	private static View managementView(MainActivity m) {
		// Waits until MainActivity's management_fragment field is set and that fragment has a
		// view.
		waitFor(() -> m.management_fragment != null && m.management_fragment.getView() != null);
		return m.management_fragment.getView();
	}

	private static ListView managementList(MainActivity m) {
		return managementView(m).findViewById(R.id.smoothlistview);
	}

	/** In the 更多 window: clears, taps the given tags (-1: none) and commits. */
	private static void more(View fragment, int type, int use, int sort) {
		// Tags are child indexes in each FlowLayout: category, usage, sort order. tv_clear runs
		// first, so choices from an earlier call do not carry over.
		assertTrue(fragment.findViewById(R.id.tv_more).performClick());
		View more = popup();
		assertTrue(more.findViewById(R.id.tv_clear).performClick());
		int[] groups = {R.id.FlowLayout_liebie, R.id.FlowLayout_yongtu, R.id.FlowLayout_paixu}, tags = {type, use, sort};
		for (int i = 0; i < 3; i++)
			if (tags[i] >= 0) assertTrue(((ViewGroup) more.findViewById(groups[i])).getChildAt(tags[i]).performClick());
		assertTrue(more.findViewById(R.id.tv_commit).performClick());
	}

	/** Taps the add button, then in the chooser it starts for request 200 the button for a form. */
	private <T extends Activity> T publish(MainActivity m, int button, Class<T> form) {
		add(m);
		// The add button starts the chooser for result with request 200. The test starts
		// SelectXuqiuActivity itself from that intent, because Robolectric records started
		// activities without launching them.
		IntentForResult r = shadowOf(m).getNextStartedActivityForResult();
		assertEquals(200, r.requestCode);
		select = start(SelectXuqiuActivity.class, r.intent);
		click(select, button);
		return next(select, form);
	}

	/** Taps a requirement row and opens the details screen it starts. */
	private static FieldDetailsListActivity openRow(MainActivity m, ListView lv) {
		// Position 1 with row 0's view, because positions count a header first.
		lv.performItemClick(row(lv, 0), 1, 0);
		return next(m, FieldDetailsListActivity.class);
	}

	/** Commits the form once per message, filling in the field that message asks for next. */
	private static void checks(Activity a, String[] msgs, int[] fields) {
		// msgs[i] is expected once fields 0 to i-1 are filled. Field 0 is a choice, picked at
		// index 0, and the rest are typed as "1".
		for (int i = 0; i < msgs.length; i++) {
			clickToast(a, R.id.tv_commit, msgs[i]);
			if (i == 0) pick(a, fields[0], 0);
			else type(a, fields[i], "1");
		}
	}

	private static void fill(Activity a, Object... idText) {
		// Takes alternating view ids and texts, so the argument count must be even.
		for (int i = 0; i < idText.length; i += 2) type(a, (Integer) idText[i], (String) idText[i + 1]);
	}

	/** Stores a requirement as addRq would (the newest last). */
	private static JSONObject seed(int uid, int type, String comments) {
		// reid is the list size plus one, so after the @Before clear, ids follow insertion order
		// from 1. Type 1 sets changdi_type 1 and type 2 sets advert_type 1; every other field
		// takes the defaults below.
		JSONArray all = server.browse.getJSONArray("requires");
		JSONObject q = new JSONObject().fluentPut("reid", all.size() + 1).fluentPut("uid", uid).fluentPut("require_type", type)
				.fluentPut("changdi_type", type == 1 ? 1 : 0).fluentPut("advert_type", type == 2 ? 1 : 0)
				.fluentPut("area", "50").fluentPut("long", "").fluentPut("width", "").fluentPut("budget", "3000")
				.fluentPut("schedule", "7月").fluentPut("phone", "13800000001").fluentPut("linkman", "张三")
				.fluentPut("position_type", "室内").fluentPut("profession_typed", "餐饮").fluentPut("comments", comments)
				.fluentPut("create_time", "2025-07-01 10:00");
		all.add(q);
		return q;
	}
}
