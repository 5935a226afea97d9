/*
 * Runs membership flows against a local MemberServer started once for the whole class, whose
 * address reaches the app through the com.obmelin.http.server system property. Each test registers
 * its own user through the login screen and then drives one flow, from login and logout to
 * cancelling, password change, paying, login at start and VIP expiry, checking tips, GlobalVar and
 * the Userinfo preferences.
 */
package com.obmelin.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obmelin.name.alipay.payActive;
import com.obmelin.name.member.Member;
import com.obmelin.stub.MemberServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {
	/**
	 * Shared by every test, so accounts persist between them and each test registers a different
	 * user name.
	 */
	static MemberServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new MemberServer(0);
		// Built from getPort(), the port actually in use, not from the 0 passed in.
		System.setProperty("com.obmelin.http.server", "http://127.0.0.1:" + server.getPort() + "/");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	// registers the account through the register form, then leaves the login form showing
	private static loginActivity register(String user, String pwd) throws Exception {
		loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
		// Opens registration before the name, password and confirmation are filled.
		App.click(login, R.id.userReg);
		App.type(login, R.id.userName, user);
		App.type(login, R.id.userPwd, pwd);
		App.type(login, R.id.qruserPwd, pwd);
		((CheckBox) login.findViewById(R.id.yscheck)).setChecked(true);
		// Registration runs in the background, so the tip is awaited rather than read at once.
		assertEquals("普通会员注册成功，请升级VIP！", App.tipAfter(login, R.id.regsubmit));
		return login;
	}

	private static void logIn(loginActivity login, String pwd, String tip) throws Exception {
		// The name field still holds the registered user, so only the password is typed.
		App.type(login, R.id.userPwd, pwd);
		assertEquals(tip, App.tipAfter(login, R.id.userlogin));
	}

	@Test
	public void registerThenLogInShowsOrdinaryMember() throws Exception {
		loginActivity login = register("amy", "pw1");
		logIn(login, "pw1", "登录成功！");
		// A successful login launches Member.
		Member member = App.open(login, Member.class);
		assertEquals("amy", ((TextView) member.findViewById(R.id.username)).getText().toString());
		assertEquals("普通会员", ((TextView) member.findViewById(R.id.usertype)).getText().toString());
		App.click(member, R.id.yuezidown);
		App.started(member, yueziintro.class);
		App.click(member, R.id.quitlogin);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
		// Logout returns to MainActivity with index 4 and clears the account in memory and in
		// Userinfo.
		assertEquals("4", App.started(member, MainActivity.class).getStringExtra("index"));
		assertEquals("", GlobalVar.getInstance().getAccounts());
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("Userinfo", 0);
		// Two spaces: user name, password and tag must all be empty.
		assertEquals("  ", saved.getString("username", "") + " " + saved.getString("userpwd", "") + " " + saved.getString("usertag", ""));
	}

	@Test
	public void agreementAndPrivacyPagesOpen() {
		loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
		// The privacy link and the agreement button each open ysshow with its own page.
		App.click(login, R.id.yslogininstro);
		ysshow privacy = App.open(login, ysshow.class);
		assertEquals("http://www.app-site.example/ys/ysmeiyi.html", shadowOf((WebView) privacy.findViewById(R.id.yswebview)).getLastLoadedUrl());
		App.click(login, R.id.userqx);
		ysshow agreement = App.open(login, ysshow.class);
		assertEquals("http://www.app-site.example/userxy.html", shadowOf((WebView) agreement.findViewById(R.id.yswebview)).getLastLoadedUrl());
	}

	@Test
	public void takenNameWrongPasswordAndEmptyFieldsAreRefused() throws Exception {
		loginActivity login = register("bob", "pw1");
		logIn(login, "nope", "登录失败，请检查用户名与密码是否输入正确！");
		App.type(login, R.id.userPwd, "");
		// An empty password is refused without a request, so the tip is read after a looper drain
		// with no waiting.
		App.click(login, R.id.userlogin);
		assertEquals("用户名或密码不能为空！", App.toast());
		App.click(login, R.id.userReg);
		App.type(login, R.id.userName, "bob");
		App.type(login, R.id.userPwd, "x");
		App.type(login, R.id.qruserPwd, "x");
		((CheckBox) login.findViewById(R.id.yscheck)).setChecked(true);
		// The server still holds bob, so registering the name again is refused.
		assertEquals("此用户名已经注册，请更换用户名！", App.tipAfter(login, R.id.regsubmit));
	}

	@Test
	public void cancelledMembershipCanNoLongerLogIn() throws Exception {
		loginActivity login = register("cat", "pw1");
		logIn(login, "pw1", "登录成功！");
		Member member = App.open(login, Member.class);
		// a server that refuses the request makes the cancellation report its failure
		System.setProperty("com.obmelin.http.server", "http://127.0.0.1:" + server.getPort() + "/none-");
		// The first cancellation must tip failure; the second, after the working address returns,
		// closes the member screen.
		App.click(member, R.id.zuxiaomember);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.waitFor(() -> "注销失败，请检查网络或者会员名是否正确！".equals(ShadowToast.getTextOfLatestToast()));
		// Restores the working address before the retry.
		System.setProperty("com.obmelin.http.server", "http://127.0.0.1:" + server.getPort() + "/");
		App.click(member, R.id.zuxiaomember);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.waitFor(() -> member.isFinishing());
		assertEquals("会员注销成功，注销后的会员将不能使用!", App.toast());
		// Cancelling also logs out in memory.
		assertEquals("", GlobalVar.getInstance().getAccounts());
		loginActivity again = Robolectric.buildActivity(loginActivity.class).setup().get();
		App.type(again, R.id.userName, "cat");
		// A new login screen with the same password is refused, so the account is gone on the
		// server.
		logIn(again, "pw1", "登录失败，请检查用户名与密码是否输入正确！");
	}

	@Test
	public void changedPasswordIsKeptAndWorks() throws Exception {
		loginActivity login = register("dan", "old");
		logIn(login, "old", "登录成功！");
		// The password screen reads the logged-in user, dan.
		Changepw change = Robolectric.buildActivity(Changepw.class).setup().get();
		assertEquals("dan", ((TextView) change.findViewById(R.id.showuser)).getText().toString());
		App.type(change, R.id.userPwd, "new");
		App.type(change, R.id.qruserPwd, "other");
		App.click(change, R.id.changesubmit);
		// Mismatched passwords are caught without a request, so the tip is read at once.
		assertEquals("两次输入密码不一样在,请重新输入!", App.toast());
		App.type(change, R.id.qruserPwd, "new");
		assertEquals("密码修改成功！", App.tipAfter(change, R.id.changesubmit));
		// The new password is also stored in Userinfo.
		assertEquals("new", RuntimeEnvironment.getApplication().getSharedPreferences("Userinfo", 0).getString("userpwd", ""));
		// The original login screen still holds dan, so only the new password is typed.
		logIn(login, "new", "登录成功！");
	}

	@Test
	public void buyingVipAnswersUnpaid() throws Exception {
		loginActivity login = register("eve", "pw1");
		// good set to 1 in haoping earns the coupon text shown on the payment screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("haoping", 0).edit().putString("good", "1").commit();
		App.check(login, R.id.paytypeselect, R.id.buyqqvip);
		App.click(login, R.id.buyvip);
		Intent intent = App.started(login, payActive.class);
		// This payment choice travels as paytype 0.
		assertEquals(0, intent.getIntExtra("paytype", -1));
		payActive pay = Robolectric.buildActivity(payActive.class, intent).setup().get();
		assertEquals("已领取好评优惠券，付款时减5元", ((TextView) pay.findViewById(R.id.youhui)).getText().toString());
		// An unfinished payment tips to retry, grants no VIP and keeps the screen open.
		assertEquals("支付未完成，请重新支付！", App.tipAfter(pay, R.id.alipay));
		assertNotEquals("1", GlobalVar.getInstance().getSessenID());
		assertEquals(false, pay.isFinishing());
	}

	@Test
	public void savedAccountLogsInAtStart() throws Exception {
		register("fay", "pw1");
		RuntimeEnvironment.getApplication().getSharedPreferences("Userinfo", 0).edit().putString("username", "fay")
				.putString("userpwd", "pw1").putString("usertag", "").commit();
		// With saved credentials the start screen logs in in the background; session 0 marks an
		// ordinary member.
		Robolectric.buildActivity(JinPingActivity.class).setup();
		App.waitFor(() -> "0".equals(GlobalVar.getInstance().getSessenID()));
	}

	@Test
	public void vipEndsAfter180Days() {
		SharedPreferences shared = RuntimeEnvironment.getApplication().getSharedPreferences("Userinfo", 0);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long day = 24L * 3600 * 1000;
		// A registration time 179 days back is still inside the VIP period, so the session reads
		// 1.
		shared.edit().putString("username", "gus").putString("usertag", "1").putString("regtime", format.format(new Date(System.currentTimeMillis() - 179 * day))).commit();
		ExitApp.getInstance().uReadShare(shared);
		assertEquals("1", GlobalVar.getInstance().getSessenID());
		// At 182 days the period has passed: the session drops to 0 and usertag is rewritten to 0.
		shared.edit().putString("regtime", format.format(new Date(System.currentTimeMillis() - 182 * day))).commit();
		ExitApp.getInstance().uReadShare(shared);
		assertEquals("0", GlobalVar.getInstance().getSessenID());
		assertEquals("0", shared.getString("usertag", ""));
	}
}
