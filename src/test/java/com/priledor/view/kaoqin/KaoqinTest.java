/*
 * Exercises the supervisor's attendance flow: choosing a shift from the list loaded at the
 * workbench's attendance tile, registering that shift's staff hours with an optional photo, and
 * sending a whole shift to rest. A shared helper logs in, queues the shift-list answer, opens the
 * attendance screen and checks that both shifts loaded. Each test then queues the answers its next
 * screen asks for and clicks on. Assertions read the recorded requests, so they pin down how the
 * staff rows are joined into strings with one comma-terminated entry per person, in list order.
 * Retries, cancelled dialogs and missing photos are checked by which requests were or were not
 * sent.
 */
package com.priledor.view.kaoqin;

import static com.priledor.view.AttendanceSteps.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.KaoqinMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Attendance jobs 10 and 11: registering a shift's attendance, and the whole shift's rest. */
public class KaoqinTest extends JobTestBase {

	/**
	 * Opens the shift list with two shifts: the first has ydSum 0, and the second has ydSum 2 and
	 * shiftId 22. Reading the second row's name makes sure the rows are bound before a test taps
	 * into them.
	 */
	private KaoqinMainActivity shifts() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		// Queued before the tile click because the list is requested as the screen opens;
		// awaitRequest below waits for that request.
		server.setAnswer("/app/zhuguanKaoqinBanci", "{\"code\":\"000000\",\"isAllowEdit\":1,\"banciList\":["
				+ "{\"shiftId\":21,\"name\":\"早班\",\"shiftTime\":\"07:00-15:00\",\"ydSum\":0,\"sdSum\":0,\"isShift\":0},"
				+ "{\"shiftId\":22,\"name\":\"中班\",\"shiftTime\":\"12:00-20:00\",\"ydSum\":2,\"sdSum\":0,\"isShift\":0}]}");
		home.findViewById(R.id.gzt_ly_kaoqin).performClick();
		KaoqinMainActivity main = follow(home, KaoqinMainActivity.class);
		awaitRequest("/app/zhuguanKaoqinBanci");
		ListView shifts = main.findViewById(R.id.bancilist);
		assertEquals(2, shifts.getAdapter().getCount());
		assertEquals("中班", ((TextView) row(shifts, 1).findViewById(R.id.kaoqin_tv_banci_name)).getText().toString());
		return main;
	}

	@Test
	public void registeringAShift() throws Exception {
		KaoqinMainActivity main = shifts();
		ListView shifts = main.findViewById(R.id.bancilist);
		// Two staff rows with userIds 7 and 9, each with hour 8, for the shift with shiftId 22.
		server.setAnswer("/app/kaoqinOneDetails", "{\"code\":\"000000\",\"shiftName\":\"中班\",\"shiftTime\":\"12:00-20:00\",\"shiftHour\":\"8\","
				+ "\"expectSum\":2,\"restHour\":\"0\",\"description\":\"\",\"dinggangUserList\":["
				+ "{\"userId\":7,\"realName\":\"张保洁\",\"q_name\":\"大堂\",\"work_type\":1,\"workName\":\"上班\",\"typeName\":\"上班\",\"hour\":\"8\",\"day\":\"1\",\"typeId\":1,\"type\":\"1\",\"description\":\"\"},"
				+ "{\"userId\":9,\"realName\":\"王保洁\",\"q_name\":\"车库\",\"work_type\":1,\"workName\":\"上班\",\"typeName\":\"上班\",\"hour\":\"8\",\"day\":\"1\",\"typeId\":1,\"type\":\"1\",\"description\":\"\"}]}");
		// The isShift button on the second shift opens the registration and asks for that shift's
		// details by its shiftId.
		row(shifts, 1).findViewById(R.id.kaoqin_btn_banci_isShift).performClick();
		KaoqinAdd add = follow(main, KaoqinAdd.class);
		StandInServer.Request details = awaitRequest("/app/kaoqinOneDetails");
		assertEquals("22", details.fields().get("shiftId"));
		assertEquals("中班", text(add, R.id.tv_banci));
		ListView staff = add.findViewById(R.id.list);
		assertEquals(2, staff.getAdapter().getCount());
		// Staff rows follow the order of dinggangUserList, so row 1 holds the second entry.
		assertEquals("王保洁", ((TextView) row(staff, 1).findViewById(R.id.view1)).getText().toString());

		((EditText) add.findViewById(R.id.description)).setText("全员到岗");
		// Taking a photo into img1 is what makes file1 appear in the submit request.
		takePhoto(add, add.findViewById(R.id.img1), "temp1.jpg");
		add.findViewById(R.id.ok).performClick();
		StandInServer.Request sent = awaitRequest("/app/addKaoqin");
		assertEquals("1", sent.fields().get("mode"));
		assertEquals("22", sent.fields().get("shiftId"));
		// The test never sets dateShift; the submit must reuse whatever value the detail request
		// carried.
		assertEquals(details.fields().get("dateShift"), sent.fields().get("dateShift"));
		// Str1 joins the userIds with a comma after each one, so 7 and 9 give "7,9,". Str3 does
		// the same with the hours 8 and 8.
		assertEquals("7,9,", sent.fields().get("Str1"));
		assertEquals("8,8,", sent.fields().get("Str3"));
		assertEquals("全员到岗", sent.fields().get("description"));
		assertTrue(sent.fields().containsKey("file1"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		// After the success toast the registration screen closes itself.
		assertTrue(add.isFinishing());
	}

	@Test
	public void aFailedRegisterIsSentAgain() throws Exception {
		KaoqinMainActivity main = shifts();
		server.setAnswer("/app/kaoqinOneDetails", "{\"code\":\"000000\",\"shiftName\":\"中班\",\"shiftHour\":\"8\",\"expectSum\":2,\"dinggangUserList\":["
				+ "{\"userId\":7,\"realName\":\"张保洁\",\"work_type\":1,\"hour\":\"8\",\"day\":\"1\",\"typeId\":1,\"type\":\"1\",\"description\":\"\"},"
				+ "{\"userId\":9,\"realName\":\"王保洁\",\"work_type\":1,\"hour\":\"8\",\"day\":\"1\",\"typeId\":1,\"type\":\"1\",\"description\":\"\"}]}");
		row(main.findViewById(R.id.bancilist), 1).findViewById(R.id.kaoqin_btn_banci_isShift).performClick();
		KaoqinAdd add = follow(main, KaoqinAdd.class);
		awaitRequest("/app/kaoqinOneDetails");
		takePhoto(add, add.findViewById(R.id.img1), "temp1.jpg");
		// The failing answer is queued only after the details loaded, so it applies only to the
		// submit.
		server.setAnswer("/app/addKaoqin", "{\"code\":\"000007\",\"msg\":\"网络繁忙\"}");
		add.findViewById(R.id.ok).performClick();
		awaitRequest("/app/addKaoqin");
		assertEquals("网络繁忙", awaitDialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();

		// With the queued failure cleared, the second submit is accepted. It still carries both
		// users, so a failed send keeps the staff list intact.
		server.clear();
		add.findViewById(R.id.ok).performClick();
		StandInServer.Request sent = awaitRequest("/app/addKaoqin");
		assertEquals("7,9,", sent.fields().get("Str1"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The second person comes with an empty hour and day. Opening the first row's edit screen and
	 * leaving it must not change the totals, and the empty hour must be sent as 0.
	 */
	@Test
	public void leavingARowsEditBesideARowWithoutHours() throws Exception {
		KaoqinMainActivity main = shifts();
		server.setAnswer("/app/kaoqinOneDetails", "{\"code\":\"000000\",\"shiftName\":\"中班\",\"shiftHour\":\"8\",\"expectSum\":2,\"dinggangUserList\":["
				+ "{\"userId\":7,\"realName\":\"张保洁\",\"work_type\":1,\"workName\":\"加班\",\"typeName\":\"平时加班\",\"hour\":\"8\",\"day\":\"1\",\"typeId\":1,\"type\":\"1\",\"description\":\"\"},"
				+ "{\"userId\":9,\"realName\":\"王保洁\",\"work_type\":1,\"workName\":\"加班\",\"typeName\":\"平时加班\",\"hour\":\"\",\"day\":\"\",\"typeId\":1,\"type\":\"1\",\"description\":\"\"}]}");
		row(main.findViewById(R.id.bancilist), 1).findViewById(R.id.kaoqin_btn_banci_isShift).performClick();
		KaoqinAdd add = follow(main, KaoqinAdd.class);
		awaitRequest("/app/kaoqinOneDetails");
		// Queued before the row tap because the edit screen asks for the attendance categories
		// when it opens.
		server.setAnswer("/app/kaoqinLeibieQry", "{\"code\":\"000000\",\"kaoqinTypeList\":[{\"type\":\"0\",\"name\":\"上班\"},{\"type\":\"1\",\"name\":\"加班\"}],"
				+ "\"jiabanList\":[{\"id\":1,\"name\":\"平时加班\"}],\"tiaoxiuList\":[],\"jiabieList\":[],"
				+ "\"jiabanScList\":[{\"hour\":\"8\",\"type\":\"1\",\"day\":\"1\",\"name\":\"一天\"}],\"tiaoxiuScList\":[],\"jiabieScList\":[]}");
		tapRow(add.findViewById(R.id.list), 0);
		KaoqinSetActivity set = follow(add, KaoqinSetActivity.class);
		awaitRequest("/app/kaoqinLeibieQry");
		// The back button belongs to the window's title bar, so it is looked up through getWindow.
		set.getWindow().findViewById(R.id.back).performClick();
		assertEquals("退出此次编辑?", awaitDialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		assertTrue(set.isFinishing());
		// Robolectric does not pass results between activities by itself, so the edit screen's
		// result code and intent are handed to the registration screen by hand.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
		// tv_jiaban still reads 2 after the abandoned edit, matching the two rows that both came
		// with workName 加班.
		assertEquals("2", text(add, R.id.tv_jiaban));

		takePhoto(add, add.findViewById(R.id.img1), "temp1.jpg");
		add.findViewById(R.id.ok).performClick();
		// Str3 sends 8 for the first row and 0 for the row whose hour was empty.
		assertEquals("8,0,", awaitRequest("/app/addKaoqin").fields().get("Str3"));
	}

	@Test
	public void theWholeShiftRests() throws Exception {
		KaoqinMainActivity main = shifts();
		ListView shifts = main.findViewById(R.id.bancilist);
		row(shifts, 0).findViewById(R.id.kaoqin_btn_banci_xiuxi).performClick();
		// The first shift came with ydSum 0, and its rest button only shows this dialog. settle
		// lets any pending request run before the check that none was sent.
		assertEquals("该班次下无员工，无法进行操作", awaitDialogMessage());
		settle();
		assertFalse(requested("/app/kaoqinAddRest"));

		// Resetting the dialogs makes the next awaitDialogMessage read the new confirmation and
		// not the earlier warning.
		ShadowDialog.reset();
		View rest = row(shifts, 1).findViewById(R.id.kaoqin_btn_banci_xiuxi);
		assertEquals("全员调休", ((TextView) rest).getText().toString());
		rest.performClick();
		assertEquals("确定当前班次全员调休吗?", awaitDialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		StandInServer.Request sent = awaitRequest("/app/kaoqinAddRest");
		assertEquals("22", sent.fields().get("shiftId"));
		// dateShift is generated rather than typed, and its 10 characters fit a year-month-day
		// date written with dashes.
		assertEquals(10, sent.fields().get("dateShift").length());
		assertEquals("调休成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutAPhotoTheRegisterAsksFirst() throws Exception {
		KaoqinMainActivity main = shifts();
		server.setAnswer("/app/kaoqinOneDetails", "{\"code\":\"000000\",\"shiftName\":\"中班\",\"shiftHour\":\"8\",\"expectSum\":2,\"dinggangUserList\":["
				+ "{\"userId\":7,\"realName\":\"张保洁\",\"work_type\":1,\"hour\":\"8\",\"day\":\"1\",\"typeId\":1,\"type\":\"1\",\"description\":\"\"},"
				+ "{\"userId\":9,\"realName\":\"王保洁\",\"work_type\":1,\"hour\":\"4\",\"day\":\"0.5\",\"typeId\":1,\"type\":\"1\",\"description\":\"\"}]}");
		row(main.findViewById(R.id.bancilist), 1).findViewById(R.id.kaoqin_btn_banci_isShift).performClick();
		KaoqinAdd add = follow(main, KaoqinAdd.class);
		awaitRequest("/app/kaoqinOneDetails");
		add.findViewById(R.id.ok).performClick();
		assertEquals("无考勤照片，是否不拍照提交?", awaitDialogMessage());
		// Answering no to the photo question sends nothing.
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_no).performClick();
		settle();
		assertFalse(requested("/app/addKaoqin"));

		add.findViewById(R.id.ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		StandInServer.Request sent = awaitRequest("/app/addKaoqin");
		// dayStr joins each person's day value in order, so 1 and 0.5 give "1,0.5,".
		assertEquals("1,0.5,", sent.fields().get("dayStr"));
		// Submitting without a photo sends no file1 field.
		assertFalse(sent.fields().containsKey("file1"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}
}
