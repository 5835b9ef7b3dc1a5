/*
 * Tests start-up. It covers the launcher's consent dialog, the launcher logging a saved account in
 * or sending an expired login back to the login screen, and each role's user name leading to its
 * own home screen. It also covers the login form's error paths. typed builds a fresh login screen
 * with the fields filled. loginTo presses login with the password these replies accept and follows
 * the screen that is started.
 */
package com.priledor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvirex.MainJiaActivity;
import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.daka.ClockActivity;
import com.priledor.view.zhuguan.gongzuozhiying.MainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;


/** The start job: from the launcher through the login to the home screen of each role, and the login's error paths. */
public class StartTest extends JobTestBase {

	private LoginActivity typed(String user, String password) {
		// Builds a new activity on each call, so a retry after an error starts from an empty
		// screen.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		return login;
	}

	/** Logs in as the user, checks the screen the login hands over to, and opens that screen. */
	private Activity loginTo(String user, Class<? extends Activity> home) throws Exception {
		LoginActivity login = typed(user, "123456");
		login.findViewById(R.id.login).performClick();
		return follow(login, home);
	}

	@Test
	public void theLauncherAsksForConsentThenOpensTheLogin() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.dialog_yinsi).getVisibility());
		splash.findViewById(R.id.btn_gree).performClick();
		Intent next = awaitNext(splash);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void theLauncherAsksForConsentAgainUntilItIsGiven() throws Exception {
		// The first launch ends without consent, so a second launch must show the dialog again.
		Robolectric.buildActivity(SplashActivity.class).setup();
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.dialog_yinsi).getVisibility());
	}

	@Test
	public void theLauncherLogsTheSavedAccountStraightIn() throws Exception {
		loginTo("gongzuotai", GongzuotaiMainActivity.class);
		// FIRST is written as false in the jgy preferences before the launch, and the launcher
		// then takes the saved-account path checked below.
		RuntimeEnvironment.getApplication().getSharedPreferences("jgy", 0).edit().putBoolean("FIRST", false).commit();
		server.clear();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = awaitNext(splash);
		assertEquals(GongzuotaiMainActivity.class.getName(), next.getComponent().getClassName());
		// The first request after clear() carries the saved user name.
		assertEquals("gongzuotai", server.requests().get(0).fields().get("userName"));
	}

	@Test
	public void theLauncherHandsAnExpiredLoginOverToTheLoginScreen() throws Exception {
		loginTo("gongzuotai", GongzuotaiMainActivity.class);
		RuntimeEnvironment.getApplication().getSharedPreferences("jgy", 0).edit().putBoolean("FIRST", false).commit();
		server.clear();
		// Code 000010 makes the launcher show the msg; confirming it must start the login screen.
		server.setAnswer("/app/j_spring_security_check", "{\"code\":\"000010\",\"msg\":\"登录已失效\"}");
		// Resetting the dialogs means the message read next comes from the launcher, not one left
		// over from the login.
		ShadowDialog.reset();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("登录已失效", awaitDialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aManagerReachesTheHomeScreenWithTheMenus() throws Exception {
		Activity home = loginTo("guanli", MainNewActivity.class);
		// The manager login fills the HappyApp statics, shows 6 menu tiles, and sends its requests
		// in order: portal login, security check, then queryMeal.
		assertEquals(server.baseUrl() + "/app", HappyApp.interfaceUrl);
		assertEquals(1001, HappyApp.userId);
		assertNotNull(HappyApp.userInfo.get("user"));
		assertEquals(6, ((GridView) home.findViewById(R.id.main_gv_menu1)).getAdapter().getCount());
		assertEquals("/portal/?a=app&m=login", server.requests().get(0).path());
		assertEquals("/app/j_spring_security_check", server.requests().get(1).path());
		assertTrue(server.requests().get(2).path().startsWith("/app/queryMeal"));
	}

	@Test
	public void indexTypeTwoReachesTheWorkbench() throws Exception {
		loginTo("gongzuotai", GongzuotaiMainActivity.class);
	}

	@Test
	public void theClientRoleReachesItsOwnHome() throws Exception {
		loginTo("jiafang", MainJiaActivity.class);
	}

	@Test
	public void roleFiveReachesTheClockIn() throws Exception {
		loginTo("daka", ClockActivity.class);
	}

	@Test
	public void anEmptyFieldSendsNothing() throws Exception {
		LoginActivity login = typed("", "123456");
		login.findViewById(R.id.login).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入帐号！", ((EditText) login.findViewById(R.id.username)).getError().toString());
		// The pause gives any background request time to arrive before the test checks that none
		// was sent.
		Thread.sleep(100);
		assertTrue(server.requests().isEmpty());
	}

	@Test
	public void theLoginErrorsAreShownAndNoScreenOpens() throws Exception {
		// A wrong password shows the error dialog after exactly one request, and no screen opens.
		LoginActivity login = typed("guanli", "654321");
		login.findViewById(R.id.login).performClick();
		Dialog dialog = awaitDialog();
		assertNotNull(dialog);
		assertEquals("用户名或密码错误", ((TextView) dialog.findViewById(R.id.util_dialog_message)).getText().toString());
		assertEquals(1, server.requests().size());
		assertNull(shadowOf(login).getNextStartedActivity());

		ShadowDialog.reset();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		// A plain "login" body instead of JSON must give the longer message that asks the user to
		// try again.
		server.setAnswer("/app/j_spring_security_check", "login");
		login = typed("guanli", "123456");
		login.findViewById(R.id.login).performClick();
		dialog = awaitDialog();
		assertEquals("用户名或密码错误，请重新输入", ((TextView) dialog.findViewById(R.id.util_dialog_message)).getText().toString());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
