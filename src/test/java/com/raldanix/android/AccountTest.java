/*
 * Robolectric tests of the account flows (password and SMS login, registration, password recovery,
 * the personal tab, settings, profile editing and account security), driven through the real
 * activities against the server object of BackendTest. Tests read sent codes from server.codes,
 * add and change users in server.data, and check both the server's user objects and the profile
 * stored on the device. Several tests create a fresh user with newUser so their edits do not alter
 * the seed users that other tests sign in as.
 */
package com.raldanix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldanix.android.model.city.CitiesBean;
import com.raldanix.android.model.user.UserInfoBean;
import com.raldanix.android.tools.Atteribute;
import com.raldanix.android.tools.storage.MySharedPreferences;
import com.raldanix.android.ui.activity.MainActivity;
import com.raldanix.android.ui.activity.city.choicecity.SelectCityActivity;
import com.raldanix.android.ui.activity.city.choicecity.SelectRegionsActivity;
import com.raldanix.android.ui.activity.login.*;
import com.raldanix.android.ui.activity.news.NewActivity;
import com.raldanix.android.ui.activity.personal.*;
import com.raldanix.android.ui.activity.personal.invoice.BillingListActivity;
import com.raldanix.android.ui.activity.personal.invoice.MyBillingListActivity;
import com.raldanix.android.ui.activity.personal.order.TheorderActivity;
import com.raldanix.android.ui.activity.web.WebActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends BackendTest {
	// ---- helpers ----

	private static boolean signedIn() {
		// Reads the login flag from shared preferences, with Atteribute.ISLOGIN used as both the
		// file name and the key.
		return MySharedPreferences.ReadBoolean(app(), Atteribute.ISLOGIN, Atteribute.ISLOGIN);
	}

	private static UserInfoBean stored() {
		return UserInfoBean.getUserInfo(app());
	}

	/** A new server user copied from seed user 1 (complete, password 123456) or 2 (empty, 654321). */
	private static JSONObject newUser(String seed, String mobile) {
		// Serialising and reparsing makes a deep copy, so edits to the new user never reach the
		// seed record.
		JSONObject u = JSON.parseObject(server.user(seed).toJSONString());
		int id = 0;
		// The new id is one above the largest existing user_id, e.g. ids 1 and 2 give 3.
		for (Object o : server.data.getJSONArray("users")) id = Math.max(id, ((JSONObject) o).getIntValue("user_id"));
		u.put("user_id", id + 1);
		u.put("mobile", mobile);
		// The returned object is the same one added to the server's list, so tests read
		// server-side changes from it.
		server.data.getJSONArray("users").add(u);
		return u;
	}

	private static MainActivity personalTab() {
		MainActivity m = start(MainActivity.class, new Intent(app(), MainActivity.class));
		click(m, R.id.main_personal);
		idle();
		return m;
	}

	// ---- jobs ----

	@Test
	public void loginGateOpensPasswordLogin() {
		MainActivity m = personalTab();
		// While signed out, the name field shows the not-signed-in label.
		assertEquals("未登录", text(m, R.id.tv_name));
		// cancel closes the prompt and opens nothing
		click(m, R.id.iv_seting);
		// While signed out, the settings icon opens a login prompt dialog instead of a screen;
		// cancelling it closes the dialog and starts nothing.
		Dialog c = ShadowDialog.getLatestDialog();
		c.findViewById(R.id.tv_cancel).performClick();
		assertFalse(c.isShowing());
		assertNull(shadowOf(m).getNextStartedActivity());
		// The bill button is gated in the same way.
		click(m, R.id.btn_bill);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(m).getNextStartedActivity());
		loginFromPrompt(m);
	}

	@Test
	public void passwordLoginShowsUserOnPersonalTab() {
		MainActivity m = personalTab();
		m.startActivityForResult(new Intent(m, LoginPassWordActivity.class), 200);
		LoginPassWordActivity l = next(m, LoginPassWordActivity.class);
		type(l, R.id.ed_phone, "13800000001");
		// The phone field regroups digits 3-4-4 as they are typed: "13800000001" shows as "138
		// 0000 0001".
		assertEquals("138 0000 0001", text(l, R.id.ed_phone));
		type(l, R.id.ed_passwrod, "123456");
		clickClose(l, R.id.tv_login);
		assertTrue(signedIn());
		// Once back on MainActivity, the tab shows the signed-in user's name and member label.
		back(m, l);
		assertEquals("星光会展", text(m, R.id.tv_name));
		assertEquals("{预订方会员}", text(m, R.id.tv_start));
	}

	@Test
	public void passwordLoginChecksInput() {
		LoginPassWordActivity l = start(LoginPassWordActivity.class, new Intent());
		// Each click reaches the next check in order (empty phone, short phone, empty password,
		// short password, wrong password), with one field corrected at a time.
		clickToast(l, R.id.tv_login, "请输入手机号");
		type(l, R.id.ed_phone, "1380000");
		clickToast(l, R.id.tv_login, "请输入正确手机号码");
		type(l, R.id.ed_phone, "13800000001");
		clickToast(l, R.id.tv_login, "请输入密码");
		type(l, R.id.ed_passwrod, "12345");
		clickToast(l, R.id.tv_login, "密码不能少于6位");
		type(l, R.id.ed_passwrod, "654321");
		// 654321 is seed user 2's password, so it fails for seed user 1's number.
		clickToast(l, R.id.tv_login, "密码错误");
		assertFalse(l.isFinishing());
		assertFalse(signedIn());
	}

	@Test
	public void quickLoginBySmsCode() {
		LoginPassWordActivity l = start(LoginPassWordActivity.class, new Intent());
		click(l, R.id.tv_quick);
		QuickLoginActivity q = next(l, QuickLoginActivity.class);
		assertEquals("快捷登录", text(q, R.id.title_txt_id));
		type(q, R.id.ed_phone, "13800000002");
		clickToast(q, R.id.tv_code, "验证码已发送");
		TextView code = q.findViewById(R.id.tv_code);
		// After sending, the button shows a countdown and stops being clickable.
		assertTrue(code.getText().toString().startsWith("还剩下") && !code.isClickable());
		// Advancing the main looper by 60 seconds runs the countdown out and makes the button
		// clickable again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(code.getText().toString().equals("重新获取") && code.isClickable());
		clickToast(q, R.id.tv_login, "请输入验证码");
		type(q, R.id.ed_code, "1");
		clickToast(q, R.id.tv_login, "验证码错误");
		assertFalse(signedIn());
		// The server records each sent code under the mobile number plus a suffix; this is the key
		// that the quick-login send used.
		type(q, R.id.ed_code, server.codes.get("13800000002:2"));
		clickClose(q, R.id.tv_login);
		// The test polls because sign-in may finish after the click returns.
		waitFor(AccountTest::signedIn);
		assertEquals("13800000002", stored().getMobile());
	}

	@Test
	public void quickLoginTitleBarAndLinks() {
		QuickLoginActivity q = start(QuickLoginActivity.class, new Intent());
		// The title bar's right button opens registration, tv_reset opens password recovery, and
		// the back button finishes the screen.
		click(q, R.id.edit_bt_id);
		started(q, RegisterFirstActivity.class);
		click(q, R.id.tv_reset);
		started(q, ForgotPasswordActivity.class);
		click(q, R.id.back_bt_id);
		assertTrue(q.isFinishing());
	}

	@Test
	public void registerInThreeSteps() {
		LoginPassWordActivity l = start(LoginPassWordActivity.class, new Intent());
		click(l, R.id.edit_bt_id);
		RegisterFirstActivity r1 = next(l, RegisterFirstActivity.class);
		type(r1, R.id.ed_phone, "13800000001");
		// A number that is already registered is refused before any code is sent.
		clickToast(r1, R.id.tv_code, "该手机号已注册");
		type(r1, R.id.ed_phone, "13900000009");
		clickToast(r1, R.id.tv_code, "验证码已发送");
		RegisterSecondActivity r2 = next(r1, RegisterSecondActivity.class);
		assertTrue(text(r2, R.id.tv_code).startsWith("还剩下"));
		clickToast(r2, R.id.tv_next, "请输入验证码");
		type(r2, R.id.ed_code, server.codes.get("13900000009:1"));
		clickToast(r2, R.id.tv_next, "验证成功");
		RegisterThirdActivity r3 = next(r2, RegisterThirdActivity.class);
		clickToast(r3, R.id.tv_login, "请输入密码");
		type(r3, R.id.ed_passwrod, "abc12");
		// Step three checks the password length, then whether a confirmation is present, then
		// whether the two match.
		clickToast(r3, R.id.tv_login, "密码最少要6位");
		type(r3, R.id.ed_passwrod, "abc123");
		clickToast(r3, R.id.tv_login, "请输入确认密码");
		type(r3, R.id.confirm_password, "abc124");
		clickToast(r3, R.id.tv_login, "密码和确认密码不一致，请重新输入");
		type(r3, R.id.confirm_password, "abc123");
		click(r3, R.id.tv_login);
		waitFor(AccountTest::signedIn);
		// Finishing registration signs the user in and closes every screen of the chain, the login
		// screen included.
		assertTrue(r1.isFinishing() && r2.isFinishing() && r3.isFinishing() && l.isFinishing());
		// The server user found by the stored user_id carries the new number, so the stored
		// profile belongs to the new account.
		assertEquals("13900000009", server.user(String.valueOf(stored().getUser_id())).getString("mobile"));
	}

	@Test
	public void forgottenPasswordSetsNewOne() {
		// A copy of seed user 1, so the reset changes this user's password and not the seed's.
		newUser("1", "13700000003");
		LoginPassWordActivity l = start(LoginPassWordActivity.class, new Intent());
		click(l, R.id.tv_reset);
		ForgotPasswordActivity f = next(l, ForgotPasswordActivity.class);
		type(f, R.id.ed_phone, "13700000003");
		clickToast(f, R.id.tv_code, "验证码已发送");
		assertTrue(text(f, R.id.tv_code).startsWith("还剩下"));
		type(f, R.id.ed_code, server.codes.get("13700000003:3"));
		clickClose(f, R.id.tv_next);
		ResetPasswordActivity r = next(f, ResetPasswordActivity.class);
		type(r, R.id.ed_passwrod, "newpw1");
		type(r, R.id.confirm_password, "newpw1");
		click(r, R.id.tv_login);
		// Saving the new password also signs the user in.
		waitFor(AccountTest::signedIn);
		assertTrue(r.isFinishing());
		assertEquals("13700000003", stored().getMobile());
		// the new password signs in
		passwordLogin(start(LoginPassWordActivity.class, new Intent()), "13700000003", "newpw1");
	}

	@Test
	public void forgottenPasswordChecksCode() {
		ForgotPasswordActivity f = start(ForgotPasswordActivity.class, new Intent());
		type(f, R.id.ed_phone, "13999999998");
		// Recovery refuses a number that is not registered before sending any code.
		clickToast(f, R.id.tv_code, "该手机号未注册");
		type(f, R.id.ed_phone, "13800000002");
		clickToast(f, R.id.tv_next, "请输入验证码");
		type(f, R.id.ed_code, "12");
		clickToast(f, R.id.tv_next, "验证码错误");
		assertNull(shadowOf(f).getNextStartedActivity());
	}

	@Test
	public void staySignedInChecksStoredPassword() {
		// The stored profile starts out with an outdated name; starting MainActivity is expected
		// to refresh it from the server while keeping the user signed in.
		JSONObject u = JSON.parseObject(server.user("1").toJSONString());
		u.put("username", "旧名");
		signIn(u);
		start(MainActivity.class, new Intent());
		waitFor(() -> "星光会展".equals(stored().getUsername()));
		assertTrue(signedIn());
		// With a stored password that no longer matches, the next start signs the user out.
		u.put("password", "stale");
		signIn(u);
		start(MainActivity.class, new Intent());
		waitFor(() -> !signedIn());
	}

	@Test
	public void personalTabShowsUserAndOpensScreens() {
		signIn("1");
		MainActivity m = personalTab();
		assertEquals("星光会展", text(m, R.id.tv_name));
		ImageView head = m.findViewById(R.id.iv_head);
		// The avatar appears after the tab does, so the test waits until the image view is shown.
		waitFor(() -> shown(head));
		// Pairs of button and expected screen; all three order buttons open TheorderActivity, and
		// the theme one is checked for ordertype 3.
		Object[][] buttons = {{R.id.btn_news, NewActivity.class}, {R.id.btn_bill, MyBillingListActivity.class},
				{R.id.btn_about, WebActivity.class}, {R.id.btn_field, TheorderActivity.class}, {R.id.btn_advertisement, TheorderActivity.class},
				{R.id.btn_theme, TheorderActivity.class}, {R.id.iv_head, PersonalInfoActivity.class}, {R.id.iv_seting, SettingActivity.class}};
		for (Object[] b : buttons) {
			click(m, (Integer) b[0]);
			Intent i = started(m, (Class<?>) b[1]);
			if (b[0].equals(R.id.btn_about)) assertEquals("http://www.portal.example/about.html", i.getStringExtra("url"));
			if (b[0].equals(R.id.btn_theme)) assertEquals(3, i.getIntExtra("ordertype", 0));
		}
		// no nickname: the phone number shows
		signIn("2");
		MainActivity m2 = personalTab();
		assertEquals("13800000002", text(m2, R.id.tv_name));
	}

	@Test
	public void settingsOpenScreensAndSignOut() {
		signIn("1");
		MainActivity m = personalTab();
		click(m, R.id.iv_seting);
		SettingActivity s = next(m, SettingActivity.class);
		ListView lv = s.findViewById(R.id.smoothlistview);
		// Settings rows by list position; position 3 is sign-out and is tested after the others.
		Object[][] rows = {{1, PersonalInfoActivity.class}, {2, ManagementNumberActivity.class}, {4, BillingListActivity.class}};
		for (Object[] r : rows) {
			lv.performItemClick(null, (Integer) r[0], 0);
			started(s, (Class<?>) r[1]);
		}
		lv.performItemClick(null, 3, 0);
		// Confirming the sign-out dialog clears the flag and the stored user, whose user_id then
		// reads back as 0.
		confirm("你确定要退出登录吗？");
		assertFalse(signedIn());
		assertEquals(0, stored().getUser_id());
		// Sign-out finishes both MainActivity and settings and starts a new MainActivity, which
		// shows the signed-out label.
		assertTrue(m.isFinishing() && s.isFinishing());
		MainActivity m2 = start(MainActivity.class, started(s, MainActivity.class));
		click(m2, R.id.main_personal);
		idle();
		assertEquals("未登录", text(m2, R.id.tv_name));
		// An empty list from the presenter leaves no entry rows in the list.
		s.setdata(Collections.emptyList());
		assertEquals(lv.getHeaderViewsCount() + lv.getFooterViewsCount(), lv.getCount());
	}

	@Test
	public void editProfile() throws Exception {
		// A fresh user with a blank avatar and licence, so both images start hidden and only the
		// uploads can make them appear.
		JSONObject u = newUser("1", "13700000004").fluentPut("avatar", "").fluentPut("license", "");
		signIn(u);
		MainActivity m = personalTab();
		// Waits until the city list has been saved to preferences before the address picker is
		// used.
		waitFor(() -> !MySharedPreferences.Read(app(), CitiesBean.file_name, CitiesBean.file_name).isEmpty());
		click(m, R.id.iv_head);
		PersonalInfoActivity p = next(m, PersonalInfoActivity.class);
		assertEquals("上海星光会展有限公司", text(p, R.id.ed_company));
		assertEquals("星光会展", text(p, R.id.ed_nickname));
		assertEquals("男", text(p, R.id.ed_sextext));
		assertEquals("上海市黄浦区", text(p, R.id.ed_address));
		// sex from the picker
		pick(p, R.id.ed_sextext, 1);
		assertEquals("女", text(p, R.id.ed_sextext));
		// city and district from the city list
		click(p, R.id.ed_address);
		ShadowActivity.IntentForResult cr = shadowOf(p).getNextStartedActivityForResult();
		// Address picking starts SelectCityActivity with request code 101; choosing a city then
		// starts SelectRegionsActivity for its districts.
		assertEquals(101, cr.requestCode);
		SelectCityActivity c = start(SelectCityActivity.class, cr.intent);
		clickText(c, "广州市");
		ShadowActivity.IntentForResult rr = shadowOf(c).getNextStartedActivityForResult();
		SelectRegionsActivity rg = start(SelectRegionsActivity.class, rr.intent);
		((ListView) rg.findViewById(R.id.lt_view)).performItemClick(null, 2, 0);
		back(c, rg);
		back(p, c);
		assertEquals("广州市天河区", text(p, R.id.ed_address));
		type(p, R.id.ed_companyaddress, "");
		clickToast(p, R.id.tv_commit, "请输入公司详细地址");
		type(p, R.id.ed_companyaddress, "天河路1号");
		// avatar and licence picked, uploaded and shown
		File png = new File(app().getCacheDir(), "pic.png");
		// Copies the launcher icon into the cache; its file URI is what the picker returns as the
		// chosen image.
		Files.copy(Paths.get("src/main/res/drawable/ic_launcher.png"), png.toPath());
		// Each pair is the view to click and the image that must show the upload; for the avatar
		// the click target is the surrounding layout.
		for (int[] pick : new int[][]{{R.id.RelativeLayout_hesd, R.id.circleImageView}, {R.id.iv_license, R.id.iv_license}}) {
			ImageView v = p.findViewById(pick[1]);
			assertFalse(shown(v));
			click(p, pick[0]);
			ShadowActivity.IntentForResult pr = shadowOf(p).getNextStartedActivityForResult();
			// Both pickers use request code 0; the result hands back the file URI, and the image
			// shows only once the upload has finished.
			assertEquals(0, pr.requestCode);
			shadowOf(p).receiveResult(pr.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
			waitFor(() -> shown(v));
		}
		clickClose(p, R.id.tv_commit);
		assertEquals("保存成功", toast());
		// After commit, the server record holds the female sex value, the picked city and district
		// codes, the new address and the uploaded image URLs.
		assertEquals(2, u.getIntValue("sex"));
		assertEquals(440100, u.getIntValue("city"));
		assertEquals(440106, u.getIntValue("district"));
		assertEquals("天河路1号", u.getString("company_address"));
		assertTrue(u.getString("avatar").startsWith("http://www.app.example/upload/Avatar"));
		assertTrue(u.getString("license").startsWith("http://www.app.example/upload/License"));
		assertEquals(u.getString("avatar"), stored().getAvatar());
		// The device copy of the profile is updated as well, avatar URL and licence id included.
		assertEquals(u.getIntValue("license_id"), stored().getLicense_id());
	}

	@Test
	public void editProfileChecksRequiredFields() {
		// Copying seed 2 leaves the required fields blank, so each commit reports the next missing
		// field, ending at the company address.
		signIn(newUser("2", "13700000008"));
		PersonalInfoActivity p = start(PersonalInfoActivity.class, new Intent());
		clickToast(p, R.id.tv_commit, "请输入公司名称");
		type(p, R.id.ed_company, "光明会展");
		clickToast(p, R.id.tv_commit, "请输入公司昵称");
		type(p, R.id.ed_nickname, "光明");
		clickToast(p, R.id.tv_commit, "请输入姓名");
		type(p, R.id.ed_username, "李雷");
		clickToast(p, R.id.tv_commit, "请输入公司电话");
		type(p, R.id.ed_companyphone, "020-88888888");
		clickToast(p, R.id.tv_commit, "请选择公司地址");
		assertFalse(p.isFinishing());
		assertEquals("", server.user(String.valueOf(stored().getUser_id())).getString("company"));
	}

	@Test
	public void accountAndSecurityShowsAndOpens() {
		signIn("1");
		ManagementNumberActivity a = start(ManagementNumberActivity.class, new Intent());
		// The screen shows seed user 1's phone number, WeChat id and email.
		assertEquals("13800000001", text(a, R.id.text_phone));
		assertEquals("xg_zhangsan", text(a, R.id.text_wechat));
		assertEquals("zhangsan@example.com", text(a, R.id.text_mailbox));
		click(a, R.id.rela_phone);
		started(a, UpdataPhoneFirstActivity.class);
		click(a, R.id.rela_password);
		started(a, UpdataPassWordActivity.class);
	}

	@Test
	public void changeWechatAndEmail() {
		JSONObject u = newUser("1", "13700000005");
		signIn(u);
		// Built with a controller so the screen can be paused and resumed after each edit.
		ActivityController<ManagementNumberActivity> c = Robolectric.buildActivity(ManagementNumberActivity.class).setup();
		// Each row holds the row to click, the user field, the empty-input toast, the new value
		// and the label that shows it.
		Object[][] rows = {{R.id.rela_wechat, "wechat", "请输入微信号", "wx_new", R.id.text_wechat},
				{R.id.rela_mailbox, "email", "请输入邮箱地址", "new@example.com", R.id.text_mailbox}};
		for (Object[] r : rows) {
			click(c.get(), (Integer) r[0]);
			UpdataNumberActivity e = next(c.get(), UpdataNumberActivity.class);
			// The editor opens prefilled with the user's current value.
			assertEquals(u.getString((String) r[1]), text(e, R.id.ed_content));
			type(e, R.id.ed_content, "");
			clickToast(e, R.id.tv_commit, (String) r[2]);
			type(e, R.id.ed_content, (String) r[3]);
			clickClose(e, R.id.tv_commit);
			assertEquals("修改成功", toast());
			assertEquals(r[3], u.getString((String) r[1]));
			// Pausing and resuming makes the screen show the new value.
			c.pause().resume();
			assertEquals(r[3], text(c.get(), (Integer) r[4]));
		}
	}

	@Test
	public void changePhoneNumber() {
		JSONObject u = newUser("1", "13700000006");
		signIn(u);
		UpdataPhoneFirstActivity f = start(UpdataPhoneFirstActivity.class, new Intent());
		clickToast(f, R.id.tv_commit, "请输入账号密码");
		type(f, R.id.ed_content, "000000");
		clickToast(f, R.id.tv_commit, "密码错误");
		type(f, R.id.ed_content, "123456");
		clickClose(f, R.id.tv_commit);
		UpdataPhoneSecondActivity s = next(f, UpdataPhoneSecondActivity.class);
		// A ten-digit number is rejected as invalid.
		type(s, R.id.ed_content, "1370000001");
		clickToast(s, R.id.tv_code, "请输入正确手机号码");
		type(s, R.id.ed_content, "13700000016");
		clickToast(s, R.id.tv_code, "验证码已发送");
		assertTrue(text(s, R.id.tv_code).startsWith("还剩下"));
		clickToast(s, R.id.tv_commit, "请输入验证码");
		type(s, R.id.ed_code, server.codes.get("13700000016:4"));
		clickClose(s, R.id.tv_commit);
		assertEquals("手机号已修改", toast());
		assertEquals("13700000016", u.getString("mobile"));
		// The new number reaches both the server record and the stored profile.
		assertEquals("13700000016", stored().getMobile());
	}

	@Test
	public void changePassword() {
		JSONObject u = newUser("1", "13700000007");
		signIn(u);
		UpdataPassWordActivity p = start(UpdataPassWordActivity.class, new Intent());
		type(p, R.id.ed_passwrod, "111111");
		type(p, R.id.ed_xinpasswrod, "abcdef");
		type(p, R.id.ed_quepasswrod, "abcdef");
		// The old password is checked before the new and confirmation fields are compared.
		clickToast(p, R.id.tv_commit, "原密码错误");
		type(p, R.id.ed_passwrod, "123456");
		type(p, R.id.ed_quepasswrod, "abcdeg");
		clickToast(p, R.id.tv_commit, "密码和确认密码不一致，请重新输入");
		type(p, R.id.ed_quepasswrod, "abcdef");
		clickClose(p, R.id.tv_commit);
		assertEquals("密码已修改", toast());
		// the stored password is the new one, so the next start stays signed in
		assertEquals(u.getString("password"), stored().getPassword());
	}
}
