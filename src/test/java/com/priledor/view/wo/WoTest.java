/*
 * Robolectric tests for the workbench user's Me page: the name and department card, the password
 * form and its checks, the project page, logging out, and the info editor for the mobile number
 * and password. Each test opens the page through me(), fills fields, and checks the toast or
 * dialog shown and the fields, method and path of the request sent to the server. Logging out is
 * also checked in the local user table through DbHelper.
 */
package com.priledor.view.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvirex.my.PasswordActivity;
import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.LoginActivity;
import com.priledor.view.WoMainActivity;
import com.rentarex.supports.DbHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

/** Me: the user's card, changing the password and the user's info, the project page, and logging out. */
public class WoTest extends JobTestBase {

	/**
	 * Taps yes on the next dialog, then resets Robolectric's record of dialogs so a later wait
	 * cannot pick up this one again.
	 */
	private void confirm() throws InterruptedException {
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		ShadowDialog.reset();
	}

	/** The workbench user's Me page, opened from the home's 我的 tab. */
	private WoMainActivity me() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		home.findViewById(R.id.woLinear).performClick();
		return follow(home, WoMainActivity.class);
	}

	@Test
	public void passwordIsChangedAndTheUserLogsOut() throws Exception {
		WoMainActivity me = me();
		assertEquals("李主管", text(me, R.id.wo_tv_name));
		assertEquals("保洁二部", text(me, R.id.wo_tv_dept));

		me.findViewById(R.id.wo_ly_pwd).performClick();
		PasswordActivity password = follow(me, PasswordActivity.class);
		((EditText) password.findViewById(R.id.ed_pwd_old)).setText("123456");
		((EditText) password.findViewById(R.id.ed_pwd_new)).setText("qiye2024");
		// Without the confirmation field the form only shows a toast; the next submit goes through
		// a confirmation dialog before anything is sent.
		password.findViewById(R.id.btn_sub).performClick();
		assertEquals("请填写确认密码", ShadowToast.getTextOfLatestToast());
		((EditText) password.findViewById(R.id.ed_pwd_again)).setText("qiye2024");
		password.findViewById(R.id.btn_sub).performClick();
		confirm();
		StandInServer.Request request = awaitRequest("/app/editPassWord");
		assertEquals("POST", request.method());
		assertEquals("/app/editPassWord", request.path());
		Map<String, String> sent = request.fields();
		assertEquals("123456", sent.get("old_password"));
		assertEquals("qiye2024", sent.get("new_password"));
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		// Once the password changes, the password screen starts the login screen.
		assertEquals(LoginActivity.class.getName(), awaitNext(password).getComponent().getClassName());

		// The Me page still answers taps after the password screen moved on; its project tile
		// opens a page titled 项目实况.
		me.findViewById(R.id.wo_ly_sc).performClick();
		SCActivity project = follow(me, SCActivity.class);
		assertEquals("项目实况", ((TextView) project.getWindow().findViewById(R.id.top_title)).getText().toString());

		me.findViewById(R.id.btn_exit).performClick();
		confirm();
		assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
		// The user row is matched by name prefix with like; after logging out its autoLogin column
		// reads 0.
		Cursor saved = DbHelper.queryOne(me, "user", new String[] { "autoLogin" }, "userName like ?", new String[] { "gongzuotai%" }, null, null, null, null);
		saved.moveToFirst();
		assertEquals(0, saved.getInt(0));
		saved.close();
	}

	@Test
	public void aWrongOldShortOrUnconfirmedPasswordIsNotSent() throws Exception {
		WoMainActivity me = me();
		me.findViewById(R.id.wo_ly_pwd).performClick();
		PasswordActivity password = follow(me, PasswordActivity.class);
		// Each case holds the old, new and repeated password and the expected toast: a wrong old
		// password, a new one of four characters (under six), and a repeat that differs.
		String[][] cases = { { "654321", "qiye2024", "qiye2024", "原密码错误，请重新输入" },
				{ "123456", "qy24", "qy24", "密码不能小于6位，请重新输入" },
				{ "123456", "qiye2024", "qiye2025", "新密码与确认密码不一致，请重新输入" } };
		for (String[] c : cases) {
			((EditText) password.findViewById(R.id.ed_pwd_old)).setText(c[0]);
			((EditText) password.findViewById(R.id.ed_pwd_new)).setText(c[1]);
			((EditText) password.findViewById(R.id.ed_pwd_again)).setText(c[2]);
			password.findViewById(R.id.btn_sub).performClick();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// Settling lets pending work finish, so the absence of a dialog and of a request is
		// checked after either would have shown.
		settle();
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(requested("/app/editPassWord"));
	}

	@Test
	public void theInfoEditorSendsTheNewMobileAndPostsTheNewPassword() throws Exception {
		WoMainActivity me = me();
		me.findViewById(R.id.wo_ly_info).performClick();
		UserInfo info = follow(me, UserInfo.class);
		// The first edit button opens the editor for the mobile number.
		info.findViewById(R.id.xiugai1).performClick();
		EditInfo mobile = follow(info, EditInfo.class);
		((EditText) mobile.findViewById(R.id.info_edit)).setText("13800001002");
		mobile.getWindow().findViewById(R.id.top_caozuo).performClick();
		StandInServer.Request sent = awaitRequest("/app/editUserInfo");
		// The mobile change goes as a GET with type 2 and the number as keyword.
		assertEquals("GET", sent.method());
		assertEquals("2", sent.fields().get("type"));
		assertEquals("13800001002", sent.fields().get("keyword"));
		assertEquals("成功", awaitDialogMessage());

		// Resetting dialogs and clearing the server lets the second part see only its own dialog
		// and request.
		ShadowDialog.reset();
		server.clear();
		// Opened with type 1 the editor shows the two password fields and sends a POST with type 1
		// and the new password as keyword.
		EditInfo password = open(EditInfo.class, new Intent(me, EditInfo.class).putExtra("type", 1));
		((EditText) password.findViewById(R.id.password)).setText("qiye2024");
		((EditText) password.findViewById(R.id.confirm_password)).setText("qiye2024");
		password.getWindow().findViewById(R.id.top_caozuo).performClick();
		sent = awaitRequest("/app/editUserInfo");
		assertEquals("POST", sent.method());
		assertEquals("/app/editUserInfo", sent.path());
		assertEquals("1", sent.fields().get("type"));
		assertEquals("qiye2024", sent.fields().get("keyword"));
		assertEquals("成功", awaitDialogMessage());
	}
}
