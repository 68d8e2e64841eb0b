package com.raldanix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.raldanix.android.model.city.CitiesBean;
import com.raldanix.android.model.user.MetaBean;
import com.raldanix.android.tools.storage.MySharedPreferences;
import com.raldanix.android.ui.activity.MainActivity;
import com.raldanix.android.ui.activity.StartActivity;
import com.raldanix.android.ui.fragment.home.HomePageFragment;
import com.raldanix.android.ui.fragment.management.ManagementFragment;
import com.raldanix.android.ui.fragment.news.FieldFragment;
import com.raldanix.android.ui.fragment.personal.PersonalFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class StartTest extends BackendTest {

	@After
	public void resetStatus() {
		// startWithShowUrlOpensTheWebShell sets show_url to "1", and this puts it back so later
		// launches lead to the main screen again.
		server.data.getJSONObject("status").put("show_url", "0");
	}

	/**
	 * The returned intent is the one StartActivity started before it finished, and it is null if
	 * StartActivity started nothing.
	 */
	private static Intent launch() {
		StartActivity a = start(StartActivity.class, new Intent());
		waitFor(a::isFinishing);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void startOpensMainScreenOnHomeTab() {
		MainActivity m = start(MainActivity.class, launch());
		// the presenter stores the config and the cities that the stand-in answers
		waitFor(() -> !MySharedPreferences.Read(m, "MetaBean", "MetaBean").isEmpty()
				&& !MySharedPreferences.Read(m, "CitiesBean", "CitiesBean").isEmpty());
		// The home tab is the one showing after a launch, and both stored values match the seed:
		// the config's about text and the name of the first city.
		assertTrue(shown(m, HomePageFragment.class));
		assertEquals(server.data.getJSONObject("config").getString("about"), MetaBean.getInstance(m).about);
		assertEquals(server.data.getJSONArray("cities").getJSONObject(0).getString("name"), CitiesBean.getInstance(m).get(0).name);
	}

	@Test
	public void startWithShowUrlOpensTheWebShell() {
		server.data.getJSONObject("status").put("show_url", "1");
		server.data.getJSONObject("status").put("url", "http://www.app.example/notice.html");
		Intent i = launch();
		assertEquals(com.raldanix.android.majia.WebActivity.class.getName(), i.getComponent().getClassName());
		com.raldanix.android.majia.WebActivity w = start(com.raldanix.android.majia.WebActivity.class, i);
		// The WebView is taken as child 0 of the content view, so this test depends on WebActivity
		// setting that WebView directly as its content.
		ShadowWebView web = shadowOf((android.webkit.WebView) ((android.view.ViewGroup) w.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals("http://www.app.example/notice.html", web.getLastLoadedUrl());
	}

	@Test
	public void startWithoutAnswerStillOpensMainScreen() {
		server.stop();
		try {
			assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
		} finally {
			startServer();
		}
	}

	@Test
	public void eachTabShowsItsFragmentAndHighlightsItsLabel() {
		MainActivity m = start(MainActivity.class, new Intent(app(), MainActivity.class));
		int[] tabs = {R.id.main_management, R.id.main_news, R.id.main_personal, R.id.main_homePage};
		int[] labels = {R.id.main_btn_find, R.id.main_btn_look, R.id.main_btn_me, R.id.main_btn_homPage};
		Class<?>[] fragments = {ManagementFragment.class, FieldFragment.class, PersonalFragment.class, HomePageFragment.class};
		// The three arrays are parallel by index. For example, after clicking main_news (t = 1),
		// only FieldFragment may be shown, only main_btn_look is coloured #1a9bde, and the other
		// three labels are #777777.
		for (int t = 0; t < tabs.length; t++) {
			click(m, tabs[t]);
			idle();
			for (int o = 0; o < tabs.length; o++) {
				assertEquals(o == t, shown(m, fragments[o]));
				int colour = ((TextView) m.findViewById(labels[o])).getCurrentTextColor();
				assertEquals(o == t ? Color.parseColor("#1a9bde") : Color.parseColor("#777777"), colour);
			}
		}
	}

	@Test
	public void requirementsTabShowsItsListsWhenItsViewIsBuiltAgain() {
		MainActivity m = start(MainActivity.class, new Intent(app(), MainActivity.class));
		click(m, R.id.main_news);
		idle();
		// Detached and attached again: the tab's view is destroyed and built anew.
		FieldFragment f = fragment(m, FieldFragment.class);
		// commitNow applies each transaction at once, so the detach destroys the tab's view before
		// the attach builds a new one.
		m.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
		m.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
		ViewPager pager = f.getView().findViewById(R.id.viewpager_list);
		// The test has no assertion of its own. Its check is this wait for a ListView inside the
		// pager of the rebuilt view.
		waitFor(() -> find(pager, ListView.class) != null);
	}

	private static boolean shown(MainActivity m, Class<?> cls) {
		// A fragment that was never added under this tag gives null, and so counts as not shown.
		Fragment f = m.getSupportFragmentManager().findFragmentByTag(cls.getName());
		return f != null && f.isAdded() && !f.isHidden();
	}
}
