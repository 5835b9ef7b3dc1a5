package com.priledor.view.kaoqinmanages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.zhuguan.gongzuozhiying.MainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Attendance jobs 12-17: the attendance management hub and the screens that it opens. */
public class KaoqinManagesTest extends JobTestBase {

	/** The manager (guanli, who may switch projects) opens the workbench from the home page's tab, then its 考勤管理 tile. */
	private KaoqinManagesActivity hub() throws Exception {
		// Only guanli is used here, because the hub tests rely on this user's project switching.
		MainNewActivity home = login("guanli", MainNewActivity.class);
		home.findViewById(R.id.woguanliLinear).performClick();
		GongzuotaiMainActivity workbench = follow(home, GongzuotaiMainActivity.class);
		workbench.findViewById(R.id.gzt_ly_kaoqinguanli).performClick();
		KaoqinManagesActivity hub = follow(workbench, KaoqinManagesActivity.class);
		// Waiting for the count query before returning means every caller sees the hub after its
		// labels were filled; no answer is set for this path in the helper.
		awaitRequest("/app/kaoqinMsgCountQry");
		return hub;
	}

	/**
	 * The counts show how labels are built: 3 errors give the suffix (近2月异常：3) and jiaban shows
	 * 99+. After the switch, kqCount 0 and jiabanCount 0 drop the bracket entirely, while
	 * yonggongCount 2 gives (2).
	 */
	@Test
	public void theHubCountsAndItsProject() throws Exception {
		KaoqinManagesActivity hub = hub();
		assertEquals("阳光花园项目", text(hub, R.id.tv_dept_name));
		assertEquals("打卡异常处理(近2月异常：3)", text(hub, R.id.tv_error_count));
		assertEquals("临时用工申请", text(hub, R.id.tv_yonggong_count));
		assertEquals("加班申请(99+)", text(hub, R.id.tv_jiaban_count));

		// The second region has no deptList, and the first region's two projects are what
		// listview2 is expected to hold.
		server.setAnswer("/app/quyuListQry", "{\"code\":\"000000\",\"quyuList\":[{\"dataId\":1,\"name\":\"浦东片区\",\"deptList\":"
				+ "[{\"dataId\":12,\"name\":\"阳光花园项目\"},{\"dataId\":13,\"name\":\"世纪公园项目\"}]},{\"dataId\":2,\"name\":\"徐汇片区\"}]}");
		hub.findViewById(R.id.btn_dept).performClick();
		awaitRequest("/app/quyuListQry");
		assertEquals(View.VISIBLE, hub.findViewById(R.id.dialog_ly).getVisibility());
		ListView projects = hub.findViewById(R.id.listview2);
		assertEquals(2, projects.getAdapter().getCount());
		// Tapping row 1 only marks 世纪公园项目 (dataId 13); the hub does not reload until btn_yes is
		// pressed.
		tapRow(projects, 1);
		// The server is cleared and given a new count answer before btn_yes, so the reload that
		// follows gets the answer for project 13.
		server.clear();
		server.setAnswer("/app/kaoqinMsgCountQry", "{\"code\":\"000000\",\"deptId\":13,\"deptName\":\"世纪公园项目\",\"kqCount\":0,\"yonggongCount\":2,\"jiabanCount\":0}");
		hub.findViewById(R.id.btn_yes).performClick();
		// The reload must carry the deptId of the picked row, 13, and not the starting project 12.
		assertEquals("13", awaitRequest("/app/kaoqinMsgCountQry").fields().get("deptId"));
		assertEquals("世纪公园项目", text(hub, R.id.tv_dept_name));
		assertEquals("打卡异常处理", text(hub, R.id.tv_error_count));
		assertEquals("临时用工申请(2)", text(hub, R.id.tv_yonggong_count));
	}

	@Test
	public void aCancelledProjectIsNotReloaded() throws Exception {
		MainNewActivity home = login("guanli", MainNewActivity.class);
		home.findViewById(R.id.woguanliLinear).performClick();
		GongzuotaiMainActivity workbench = follow(home, GongzuotaiMainActivity.class);
		workbench.findViewById(R.id.gzt_ly_kaoqinguanli).performClick();
		// The hub is built through an ActivityController, from the intent the workbench started,
		// so the test can later replay its lifecycle.
		ActivityController<KaoqinManagesActivity> opened = Robolectric.buildActivity(KaoqinManagesActivity.class, awaitNext(workbench)).setup();
		KaoqinManagesActivity hub = opened.get();
		awaitRequest("/app/kaoqinMsgCountQry");
		server.setAnswer("/app/quyuListQry", "{\"code\":\"000000\",\"quyuList\":[{\"dataId\":1,\"name\":\"浦东片区\",\"deptList\":"
				+ "[{\"dataId\":12,\"name\":\"阳光花园项目\"},{\"dataId\":13,\"name\":\"世纪公园项目\"}]}]}");
		hub.findViewById(R.id.btn_dept).performClick();
		awaitRequest("/app/quyuListQry");
		tapRow(hub.findViewById(R.id.listview2), 1);
		// btn_no closes the project dialog without applying the row picked above.
		hub.findViewById(R.id.btn_no).performClick();
		assertEquals(View.GONE, hub.findViewById(R.id.dialog_ly).getVisibility());

		server.clear();
		// to a screen of the hub and back
		opened.pause().stop().restart().start().resume();
		assertEquals("12", awaitRequest("/app/kaoqinMsgCountQry").fields().get("deptId"));
		assertEquals("阳光花园项目", text(hub, R.id.tv_dept_name));
	}

	/**
	 * Confirming that an error is not a fault sends kaoqinErrorDo with type 1 and the row's
	 * dataId, and a success toast follows.
	 */
	@Test
	public void aClockErrorWithoutFault() throws Exception {
		KaoqinManagesActivity hub = hub();
		server.setAnswer("/app/kaoqinErrorListQry", "{\"code\":\"000000\",\"dateQuery\":\"2024-05\",\"errorList\":["
				+ "{\"dataId\":81,\"realName\":\"张保洁\",\"deptName\":\"阳光花园项目\",\"dateKaoqin\":\"2024-05-20\",\"shiftName\":\"早班\",\"dakaStr\":\"07:56\",\"content\":\"下班未打卡\",\"isAllowEdit\":1},"
				+ "{\"dataId\":82,\"realName\":\"王保洁\",\"deptName\":\"阳光花园项目\",\"dateKaoqin\":\"2024-05-19\",\"shiftName\":\"中班\",\"content\":\"迟到\",\"isAllowEdit\":1}]}");
		hub.findViewById(R.id.kaoqin_manage2).performClick();
		DakaErrorActivity errors = follow(hub, DakaErrorActivity.class);
		awaitRequest("/app/kaoqinErrorListQry");
		ListView list = errors.findViewById(R.id.listview);
		// The list may carry header views, so data row n is at index headers plus n; the second
		// error (王保洁, dataId 82) is at first + 1.
		int first = list.getHeaderViewsCount();
		View second = row(list, first + 1);
		assertEquals("王保洁", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("迟到", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
		second.findViewById(R.id.btn_oper).performClick();
		// btn_oper does not act at once; it asks for confirmation first, and only the dialog's yes
		// button sends the request.
		assertEquals("确定本员工本日打卡无异常吗？", awaitDialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		StandInServer.Request done = awaitRequest("/app/kaoqinErrorDo");
		assertEquals("1", done.fields().get("type"));
		assertEquals("82", done.fields().get("dataId"));
		assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * When the person's day fails to load (code 000007), the screen must stay inert: no dialog
	 * from the time field and no save request from btn_go.
	 */
	@Test
	public void aClockErrorsPersonWhoseDayDidNotLoad() throws Exception {
		KaoqinManagesActivity hub = hub();
		server.setAnswer("/app/kaoqinErrorListQry", "{\"code\":\"000000\",\"dateQuery\":\"2024-05\",\"errorList\":["
				+ "{\"dataId\":82,\"userId\":9,\"realName\":\"王保洁\",\"deptName\":\"阳光花园项目\",\"dateKaoqin\":\"2024-05-19\",\"shiftId\":22,\"shiftName\":\"中班\",\"content\":\"迟到\",\"isAllowEdit\":1}]}");
		hub.findViewById(R.id.kaoqin_manage2).performClick();
		DakaErrorActivity errors = follow(hub, DakaErrorActivity.class);
		awaitRequest("/app/kaoqinErrorListQry");
		// The failing answer is set before the row is tapped, because opening the person screen is
		// what sends kaoqinDetails.
		server.setAnswer("/app/kaoqinDetails", "{\"code\":\"000007\",\"msg\":\"网络繁忙\"}");
		ListView list = errors.findViewById(R.id.listview);
		row(list, list.getHeaderViewsCount()).performClick();
		com.priledor.view.kaoqinmanages.Month.UserDetailsActivity person = follow(errors, com.priledor.view.kaoqinmanages.Month.UserDetailsActivity.class);
		awaitRequest("/app/kaoqinDetails");
		assertEquals("网络繁忙", awaitDialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();

		// The dialog shadow is reset so that a null latest dialog afterwards proves that tapping
		// tv_chuqin_time opened nothing new.
		ShadowDialog.reset();
		person.findViewById(R.id.tv_chuqin_time).performClick();
		assertEquals(null, ShadowDialog.getLatestDialog());
		person.findViewById(R.id.btn_go).performClick();
		settle();
		// Neither of the two save paths, error handling or adding attendance, may be reached
		// without the day's data.
		assertFalse(requested("/app/kaoqinErrorDo"));
		assertFalse(requested("/app/addKaoqinUser"));
	}

	/** Picks today in the wheel date dialog that the view opens. */
	private void pickToday(View field) {
		// The picker's sure button is pressed without moving the wheel, so the date field gets the
		// picker's starting value.
		field.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.btn_datetime_sure).performClick();
	}

	/**
	 * The overtime screen reads and writes through the linshiyouggong paths. Its list has one row
	 * per shenQingList group, including the empty 5月18日 group, hence a count of 2. Submit checks
	 * project, then hours, then period, in that order.
	 */
	@Test
	public void anOvertimeRequest() throws Exception {
		KaoqinManagesActivity hub = hub();
		server.setAnswer("/app/linshiyouggongList", "{\"code\":\"000000\",\"dateShow\":\"2024年05月\",\"yusuanList\":[],"
				+ "\"deptList\":[{\"dataId\":12,\"name\":\"阳光花园项目\"},{\"dataId\":13,\"name\":\"世纪公园项目\"}],"
				+ "\"shenQingList\":[{\"name\":\"5月20日\",\"yonggongList\":[{\"dataId\":3,\"deptName\":\"阳光花园项目\",\"dateStart\":\"2024-05-20\",\"dateEnd\":\"2024-05-21\","
				+ "\"workDate\":6,\"descriptions\":\"外墙清洗\",\"statusStr\":\"待审核\",\"status\":1}]},{\"name\":\"5月18日\",\"yonggongList\":[]}]}");
		hub.findViewById(R.id.kaoqin_manage5).performClick();
		JiaBanShenQingActivity requests = follow(hub, JiaBanShenQingActivity.class);
		awaitRequest("/app/linshiyouggongList");
		assertEquals("2024年05月", text(requests, R.id.tv_date));
		ListView list = requests.findViewById(R.id.lv_content);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("外墙清洗", ((TextView) row(list, 0).findViewById(R.id.tv_descriptions)).getText().toString());

		requests.findViewById(R.id.btn_shenqing).performClick();
		JBAddActivity add = follow(requests, JBAddActivity.class);
		assertEquals("加班申请", text(add, R.id.top_title));
		add.findViewById(R.id.btn_submit).performClick();
		// With nothing filled in, the first check to fail is the project.
		assertEquals("请选择子项目", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.btn_choose_dept).performClick();
		// The project chooser is a PopupWindow, so it is reached through the application shadow
		// rather than the activity.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView depts = pop.getContentView().findViewById(R.id.listview_pop);
		assertEquals(2, depts.getAdapter().getCount());
		tapRow(depts, 1);
		assertEquals("世纪公园项目", text(add, R.id.tv_dept_name));
		add.findViewById(R.id.btn_submit).performClick();
		// Once a project is chosen, the next missing field reported is the expected hours.
		assertEquals("请填写项目预计加班时长", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.ed_time)).setText("12");
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择加班周期", ShadowToast.getTextOfLatestToast());
		settle();
		// None of the three refused submits may have reached the server.
		assertFalse(requested("/app/linshiyouggongAdd"));

		pickToday(add.findViewById(R.id.ed_time_start));
		pickToday(add.findViewById(R.id.ed_time_end));
		String today = text(add, R.id.ed_time_start);
		// Only the length is checked, since the date depends on the day the test runs; ten
		// characters fits a date written like 2024-05-20.
		assertEquals(10, today.length());
		((EditText) add.findViewById(R.id.ed_descriptions)).setText("外墙清洗");
		add.findViewById(R.id.btn_submit).performClick();
		StandInServer.Request sent = awaitRequest("/app/linshiyouggongAdd");
		// The sent type is 2, deptId 13 comes from popup row 1, workDate 12 comes from the hours
		// field, and both period ends carry the same picked date.
		assertEquals("2", sent.fields().get("type"));
		assertEquals("13", sent.fields().get("deptId"));
		assertEquals("12", sent.fields().get("workDate"));
		assertEquals(today, sent.fields().get("dateStart"));
		assertEquals(today, sent.fields().get("dateEnd"));
		assertEquals("外墙清洗", sent.fields().get("descriptions"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		// A successful submit closes the add screen.
		assertTrue(add.isFinishing());
	}

	/**
	 * Shift rows are nested lists inside each day row. Row 0 (早班, isAllowAdd 0) is refused with a
	 * toast and starts no screen, while row 1 (中班, isAllowAdd 1) opens person registration for its
	 * shiftId and date.
	 */
	@Test
	public void registeringByDay() throws Exception {
		KaoqinManagesActivity hub = hub();
		server.setAnswer("/app/zhuguanKaoqinList", "{\"code\":\"000000\",\"dateShow\":\"2024年05月\",\"dateQuery\":\"2024-05\",\"dataList\":["
				+ "{\"dateKaoqin\":\"2024-05-20\",\"week\":\"星期一\",\"dataList\":["
				+ "{\"dataId\":1,\"name\":\"早班\",\"shiftShiduan\":\"07:00-15:00\",\"shiftId\":21,\"dateKaoqin\":\"2024-05-20\",\"signType\":1,\"isAllowEdit\":1,\"isAllowAdd\":0},"
				+ "{\"dataId\":2,\"name\":\"中班\",\"shiftShiduan\":\"12:00-20:00\",\"shiftId\":22,\"dateKaoqin\":\"2024-05-20\",\"signType\":1,\"isAllowEdit\":1,\"isAllowAdd\":1}]},"
				+ "{\"dateKaoqin\":\"2024-05-19\",\"week\":\"星期日\",\"dataList\":[]}]}");
		hub.findViewById(R.id.kaoqin_manage1).performClick();
		com.priledor.view.kaoqinmanages.Kaoqin.KaoqinRegisterActivity days = follow(hub, com.priledor.view.kaoqinmanages.Kaoqin.KaoqinRegisterActivity.class);
		awaitRequest("/app/zhuguanKaoqinList");
		assertEquals("2024年05月", text(days, R.id.btn_choose_month));
		ListView list = days.findViewById(R.id.listview);
		int first = list.getHeaderViewsCount();
		View day = row(list, first);
		assertEquals("2024-05-20", ((TextView) day.findViewById(R.id.tv_date)).getText().toString());
		ListView shifts = day.findViewById(R.id.lv_item);
		assertEquals(2, shifts.getAdapter().getCount());
		row(shifts, 0).findViewById(R.id.btn_register).performClick();
		assertEquals("该班次下无保洁员，无法进行考勤登记", ShadowToast.getTextOfLatestToast());
		// A null next activity confirms that the refusal left the user on the day list.
		assertEquals(null, shadowOf(days).getNextStartedActivity());

		server.setAnswer("/app/kaoqinOption2", "{\"code\":\"000000\",\"title\":\"中班考勤登记\",\"workHourStr\":\"8:00\","
				+ "\"typeList\":[{\"dataId\":1,\"name\":\"出勤\"},{\"dataId\":2,\"name\":\"加班\"}],"
				+ "\"userList\":[{\"userId\":7,\"realName\":\"张保洁\",\"workSum1_1\":\"8\",\"workSum1_2\":\"0\",\"jijianList\":[]},"
				+ "{\"userId\":9,\"realName\":\"王保洁\",\"workSum1_1\":\"4\",\"workSum1_2\":\"30\",\"jijianList\":[]}]}");
		row(shifts, 1).findViewById(R.id.btn_register).performClick();
		com.priledor.view.kaoqinmanages.Kaoqin.PersonRegisterActivity person = follow(days, com.priledor.view.kaoqinmanages.Kaoqin.PersonRegisterActivity.class);
		StandInServer.Request asked = awaitRequest("/app/kaoqinOption2");
		// The person screen asks for options with the shift's shiftId 22 and the day's dateKaoqin,
		// sent as dateShift.
		assertEquals("22", asked.fields().get("shiftId"));
		assertEquals("2024-05-20", asked.fields().get("dateShift"));
		assertEquals("中班考勤登记", text(person, R.id.top_title));
		assertEquals(2, ((ListView) person.findViewById(R.id.lv_left)).getAdapter().getCount());
		person.findViewById(R.id.btn_submit).performClick();
		StandInServer.Request sent = awaitRequest("/app/addKaoqinUser");
		// The batch fields are joined with a trailing comma per person, in list order. userIds 7
		// and 9 give 7,9,, and hours:minutes from workSum1_1 and workSum1_2 give 8:0 and 4:30, so
		// chuqinStr is 8:0,4:30,.
		assertEquals("7,9,", sent.fields().get("userIdStr"));
		assertEquals("8:0,4:30,", sent.fields().get("chuqinStr"));
		assertEquals("22", sent.fields().get("shiftId"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aShiftPhotoScreenWithoutItsShiftCloses() throws Exception {
		// The intent carries no extras, so the photo screen has no shift to work on and must
		// finish during setup.
		ActivityController<com.priledor.view.kaoqinmanages.Kaoqin.PhotoAddActivity> screen = Robolectric.buildActivity(com.priledor.view.kaoqinmanages.Kaoqin.PhotoAddActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), com.priledor.view.kaoqinmanages.Kaoqin.PhotoAddActivity.class)).setup();
		assertTrue(screen.get().isFinishing());
		// The controller is destroyed so that the finished activity is torn down before the next
		// test.
		screen.destroy();
	}

	/** The hub's registration by day, on the 中班 of 2024-05-20, with the stand-in's answer for its people. */
	private com.priledor.view.kaoqinmanages.Kaoqin.PersonRegisterActivity personRegister(String people) throws Exception {
		KaoqinManagesActivity hub = hub();
		// Only one day with one shift is answered, so row 0 of the first day's shift list is
		// always the 中班 with shiftId 22.
		server.setAnswer("/app/zhuguanKaoqinList", "{\"code\":\"000000\",\"dateShow\":\"2024年05月\",\"dateQuery\":\"2024-05\",\"dataList\":["
				+ "{\"dateKaoqin\":\"2024-05-20\",\"week\":\"星期一\",\"dataList\":["
				+ "{\"dataId\":2,\"name\":\"中班\",\"shiftShiduan\":\"12:00-20:00\",\"shiftId\":22,\"dateKaoqin\":\"2024-05-20\",\"signType\":1,\"isAllowEdit\":1,\"isAllowAdd\":1}]}]}");
		hub.findViewById(R.id.kaoqin_manage1).performClick();
		com.priledor.view.kaoqinmanages.Kaoqin.KaoqinRegisterActivity days = follow(hub, com.priledor.view.kaoqinmanages.Kaoqin.KaoqinRegisterActivity.class);
		awaitRequest("/app/zhuguanKaoqinList");
		ListView list = days.findViewById(R.id.listview);
		View day = row(list, list.getHeaderViewsCount());
		// The caller's answer is set before register is tapped, because opening the person screen
		// sends kaoqinOption2.
		server.setAnswer("/app/kaoqinOption2", people);
		row((ListView) day.findViewById(R.id.lv_item), 0).findViewById(R.id.btn_register).performClick();
		com.priledor.view.kaoqinmanages.Kaoqin.PersonRegisterActivity person = follow(days, com.priledor.view.kaoqinmanages.Kaoqin.PersonRegisterActivity.class);
		awaitRequest("/app/kaoqinOption2");
		return person;
	}

	/**
	 * When the options fail to load, the batch action in the title bar must start no screen.
	 */
	@Test
	public void theBatchWaitsForTheShift() throws Exception {
		com.priledor.view.kaoqinmanages.Kaoqin.PersonRegisterActivity person = personRegister("{\"code\":\"000007\",\"msg\":\"网络繁忙\"}");
		assertEquals("网络繁忙", awaitDialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		// top_caozuo is looked up through the window, since it sits in the screen's title area.
		person.getWindow().findViewById(R.id.top_caozuo).performClick();
		assertEquals(null, shadowOf(person).getNextStartedActivity());
	}

	/**
	 * Here workSum values arrive as JSON numbers instead of strings, and the same 8:0,4:30, must
	 * result. Entering 10 late minutes for row 1 adds to chidaoStr, giving 0,10, with 张保洁 at 0,
	 * and leaves the hand-entered attendance unchanged.
	 */
	@Test
	public void lateMinutesKeepTheAttendanceEnteredByHand() throws Exception {
		com.priledor.view.kaoqinmanages.Kaoqin.PersonRegisterActivity person = personRegister("{\"code\":\"000000\",\"title\":\"中班考勤登记\",\"workHourStr\":\"8:00\",\"kaoqinComputeType\":1,"
				+ "\"typeList\":[{\"dataId\":1,\"name\":\"出勤\"},{\"dataId\":8,\"name\":\"迟到\"}],"
				+ "\"userList\":[{\"userId\":7,\"realName\":\"张保洁\",\"workSum1_1\":8,\"workSum1_2\":0,\"jijianList\":[]},"
				+ "{\"userId\":9,\"realName\":\"王保洁\",\"workSum1_1\":4,\"workSum1_2\":30,\"jijianList\":[]}]}");
		// tv_34 on row 1 is the 王保洁 cell that opens the late-minutes dialog.
		row((ListView) person.findViewById(R.id.lv_data), 1).findViewById(R.id.tv_34).performClick();
		assertEquals(View.VISIBLE, person.findViewById(R.id.dialog_chidao).getVisibility());
		((EditText) person.findViewById(R.id.ed_minute)).setText("10");
		person.findViewById(R.id.btn_sure).performClick();
		person.findViewById(R.id.btn_submit).performClick();
		StandInServer.Request sent = awaitRequest("/app/addKaoqinUser");
		assertEquals("0,10,", sent.fields().get("chidaoStr"));
		assertEquals("8:0,4:30,", sent.fields().get("chuqinStr"));
	}

	/**
	 * The person has no jijianList at all, yet opening piecework and saving must still close the
	 * piecework screen.
	 */
	@Test
	public void pieceworkIsSavedForAPersonWithoutPieces() throws Exception {
		com.priledor.view.kaoqinmanages.Kaoqin.PersonRegisterActivity person = personRegister("{\"code\":\"000000\",\"title\":\"中班考勤登记\",\"workHourStr\":\"8:00\","
				+ "\"typeList\":[{\"dataId\":1,\"name\":\"出勤\"},{\"dataId\":6,\"name\":\"计件\"}],"
				+ "\"userList\":[{\"userId\":7,\"realName\":\"张保洁\",\"workSum1_1\":8,\"workSum1_2\":0}]}");
		row((ListView) person.findViewById(R.id.lv_data), 0).findViewById(R.id.tv_39).performClick();
		com.priledor.view.kaoqinmanages.Kaoqin.KaoqinJiJianActivity pieces = follow(person, com.priledor.view.kaoqinmanages.Kaoqin.KaoqinJiJianActivity.class);
		pieces.findViewById(R.id.btn_save).performClick();
		assertTrue(pieces.isFinishing());
	}

	/**
	 * Temporary staff registration requires a project before a name can be chosen. The name list
	 * is queried for that project, and the picked person fills the form.
	 */
	@Test
	public void registeringTemporaryStaff() throws Exception {
		KaoqinManagesActivity hub = hub();
		server.setAnswer("/app/linshigongList", "{\"code\":\"000000\",\"dateShow\":\"2024年05月\",\"yusuanList\":[],\"dataList\":[],"
				+ "\"deptList\":[{\"dataId\":12,\"name\":\"阳光花园项目\"},{\"dataId\":13,\"name\":\"世纪公园项目\"}]}");
		hub.findViewById(R.id.kaoqin_manage3).performClick();
		RemporaryRegisterActivity register = follow(hub, RemporaryRegisterActivity.class);
		awaitRequest("/app/linshigongList");
		assertEquals("2024年05月", text(register, R.id.tv_date));
		register.findViewById(R.id.btn_dengji).performClick();
		RDengJiAddActivity add = follow(register, RDengJiAddActivity.class);
		add.findViewById(R.id.btn_choose_name).performClick();
		// Choosing a name before a project is refused with a toast.
		assertEquals("请先选择项目", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.btn_choose_dept).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tapRow(pop.getContentView().findViewById(R.id.listview_pop), 1);
		assertEquals("世纪公园项目", text(add, R.id.tv_dept_name));

		server.setAnswer("/app/lsgUserList", "{\"code\":\"000000\",\"userList\":["
				+ "{\"dataId\":31,\"realName\":\"赵临时\",\"identityCard\":\"310101199001011234\",\"mobile\":\"13800000001\"},"
				+ "{\"dataId\":32,\"realName\":\"钱临时\",\"identityCard\":\"310101198505052345\",\"mobile\":\"13800000002\"}]}");
		add.findViewById(R.id.btn_choose_name).performClick();
		LSGUserActivity users = follow(add, LSGUserActivity.class);
		// The person list is queried with the project chosen in the popup, deptId 13.
		assertEquals("13", awaitRequest("/app/lsgUserList").fields().get("deptId"));
		ListView list = users.findViewById(R.id.lv_content);
		assertEquals(2, list.getAdapter().getCount());
		tapRow(list, 1);
		users.getWindow().findViewById(R.id.top_caozuo).performClick();
		assertTrue(users.isFinishing());
		Intent picked = shadowOf(users).getResultIntent();
		// Robolectric does not pass results between activities by itself, so the user screen's
		// result code and intent are handed to the add screen's pending request.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, shadowOf(users).getResultCode(), picked);
		assertEquals("钱临时", text(add, R.id.ed_real_name));
		// The birthday is taken from the picked identity card's date digits: 310101198505052345
		// holds 19850505, shown as 1985-05-05.
		assertEquals("1985-05-05", text(add, R.id.tv_birthday));

		((EditText) add.findViewById(R.id.ed_mobile)).setText("");
		((EditText) add.findViewById(R.id.ed_workDate)).setText("3");
		((EditText) add.findViewById(R.id.ed_workMoney)).setText("150");
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
		settle();
		assertFalse(requested("/app/linshigongAdd"));
		((EditText) add.findViewById(R.id.ed_mobile)).setText("13900000009");
		add.findViewById(R.id.btn_submit).performClick();
		// After the phone is filled, submit asks for confirmation, and only its yes button sends
		// linshigongAdd.
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		StandInServer.Request sent = awaitRequest("/app/linshigongAdd");
		assertEquals("13", sent.fields().get("deptId"));
		assertEquals("钱临时", sent.fields().get("realName"));
		// Name and identity card come from the picked person, while mobile, workDate and workMoney
		// come from the fields typed here.
		assertEquals("310101198505052345", sent.fields().get("identityCard"));
		assertEquals("13900000009", sent.fields().get("mobile"));
		assertEquals("3", sent.fields().get("workDate"));
		assertEquals("150", sent.fields().get("workMoney"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The month table title is built from the answer's title, so 5 becomes 5月考勤表. The shift button
	 * starts on the first banci, and the left list has one row per user.
	 */
	@Test
	public void theMonthStatistics() throws Exception {
		KaoqinManagesActivity hub = hub();
		server.setAnswer("/app/yuekaoqin", "{\"code\":\"000000\",\"title\":\"5\",\"dateQuery\":\"2024-05\",\"dateShow\":\"2024年05月\","
				+ "\"dateArr\":[\"1\",\"2\",\"正常出勤\"],\"banciList\":[{\"dataId\":21,\"name\":\"早班\"},{\"dataId\":22,\"name\":\"中班\"}],"
				+ "\"userList\":[{\"userId\":7,\"realName\":\"张保洁\",\"kaoqinList\":[],\"jijianList\":[]},{\"userId\":9,\"realName\":\"王保洁\",\"kaoqinList\":[],\"jijianList\":[]}]}");
		hub.findViewById(R.id.kaoqin_manage6).performClick();
		com.priledor.view.kaoqinmanages.Month.MonthStatisticsActivity month = follow(hub, com.priledor.view.kaoqinmanages.Month.MonthStatisticsActivity.class);
		awaitRequest("/app/yuekaoqin");
		assertEquals("5月考勤表", text(month, R.id.top_title));
		assertEquals("2024年05月", text(month, R.id.tv_time));
		assertEquals("早班", text(month, R.id.btn_banci));
		ListView names = month.findViewById(R.id.lv_left);
		assertEquals(2, names.getAdapter().getCount());
	}
}
