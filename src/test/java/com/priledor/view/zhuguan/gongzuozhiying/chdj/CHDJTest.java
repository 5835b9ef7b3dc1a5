/*
 * Drives the supervisor's attendance screens under Robolectric. Each test puts JSON answers on
 * server for request paths and then opens CHDJMainActivity through entry. It clicks views and
 * follows the activities they start, then checks the form fields of the requests that arrive, plus
 * toasts and dialog messages. MEETINGS is the meeting list most tests install first through
 * meetings(), and MONTH feeds the month sheet through month(). An answer is set before the click
 * that triggers its request. Where server.clear() runs between steps, MEETINGS is set again if the
 * screen may query the list once more.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrara.model.KaoqinUserList;
import com.jieguanyi.R;
import com.priledor.view.chenghui.CHPLActivity;
import com.priledor.view.chenghui.CHZanActivity;
import com.priledor.view.kaoqin.KaoqinDetails;
import com.priledor.view.kaoqin.KaoqinGaiActivity;
import com.priledor.view.zhuguan.gongzuozhiying.GuideTestBase;
import com.priledor.view.zhuguan.gongzuozhiying.NoUpload.UploadMainActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Jobs 1 to 4 and 14 of the supervisor's work guide: the morning-meeting check-in, a day's shifts, registering a day, the month sheet, meeting comments. */
public class CHDJTest extends GuideTestBase {

	/**
	 * One shift group holding two people in deptId 8: dataId 51 with shiftId 61 and dataId 52 with
	 * shiftId 62. Both have signType 3, and only the second already has isPraise 1. Tests read
	 * these shiftIds, deptId and dates back from request fields. Other tests call replace on exact
	 * substrings of this text (the date, the signType pieces), so its spelling and key order must
	 * stay as they are.
	 */
	private static final String MEETINGS = "{\"code\":\"000000\",\"dateQuery\":\"2024-06-03\",\"dateShow\":\"06-03 周一\",\"dateNow\":\"2024-06-03\","
			+ "\"type\":2,\"hint\":\"\",\"dataList\":[{\"name\":\"早班\",\"dataList\":["
			+ "{\"dataId\":51,\"name\":\"孙丽\",\"deptId\":8,\"shiftId\":61,\"dateKaoqin\":\"2024-06-03\",\"signType\":3,\"isAllowEdit\":1,\"isAllowAdd\":1,"
			+ "\"praiseSum\":0,\"isPraise\":0,\"commentSum\":2,\"commentList\":[]},"
			+ "{\"dataId\":52,\"name\":\"周强\",\"deptId\":8,\"shiftId\":62,\"dateKaoqin\":\"2024-06-03\",\"signType\":3,\"isAllowEdit\":1,\"isAllowAdd\":1,"
			+ "\"praiseSum\":1,\"praiseRealNames\":\"孙丽\",\"isPraise\":1,\"commentSum\":0,\"commentList\":[]}]}]}";

	/**
	 * The main screen queries /app/zhuguanKaoqinQry while it opens, so the answer has to be in
	 * place before entry.
	 */
	private CHDJMainActivity meetings() throws Exception {
		server.setAnswer("/app/zhuguanKaoqinQry", MEETINGS);
		return entry(CHDJMainActivity.class);
	}

	/** The rows of the first shift group. */
	private View person(CHDJMainActivity screen, int position) {
		// Row 0 of the outer list is the only shift group in MEETINGS. position indexes its inner
		// list, so only 0 and 1 exist here.
		View group = row((ListView) screen.findViewById(R.id.listview), 0);
		return row((ListView) group.findViewById(R.id.chenhui_listview_item), position);
	}

	/**
	 * The first person gets a praise, and the second gets a message that is first refused while
	 * its text is empty.
	 */
	@Test
	public void meetingCheckInShowsTheShiftsAndSendsPraiseAndAMessage() throws Exception {
		CHDJMainActivity screen = meetings();
		assertEquals("06-03 周一", text(screen, R.id.tv_time));
		View group = row((ListView) screen.findViewById(R.id.listview), 0);
		assertEquals("早班", ((TextView) group.findViewById(R.id.chenhui_time)).getText().toString());
		assertEquals("周强", ((TextView) person(screen, 1).findViewById(R.id.chenhui_item_name)).getText().toString());

		person(screen, 0).findViewById(R.id.btn_praise).performClick();
		// A praise is posted as type 1, carrying the shiftId of the clicked person, 61 for row 0.
		Map<String, String> praise = awaitRequest("/app/kaoqinXiangguanAdd").fields();
		assertEquals("1", praise.get("type"));
		assertEquals("61", praise.get("shiftId"));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		// Clearing drops the praise request, which lets the requested check below see only what
		// the empty send did. MEETINGS is set again in case the list reloads after the praise.
		server.clear();
		server.setAnswer("/app/zhuguanKaoqinQry", MEETINGS);

		person(screen, 1).findViewById(R.id.btn_pl).performClick();
		// Sending with an empty text field shows a dialog and posts nothing.
		popup().findViewById(R.id.sendBtn).performClick();
		assertEquals("留言内容不能为空", awaitDialogMessage());
		assertFalse(requested("/app/kaoqinXiangguanAdd"));
		((EditText) popup().findViewById(R.id.contentEdit)).setText("今天到岗整齐");
		popup().findViewById(R.id.sendBtn).performClick();
		// A message is type 3 and carries the second person's shiftId 62 and deptId 8, plus the
		// dateQuery from MEETINGS.
		Map<String, String> message = awaitRequest("/app/kaoqinXiangguanAdd").fields();
		assertEquals("3", message.get("type"));
		assertEquals("今天到岗整齐", message.get("content"));
		assertEquals("62", message.get("shiftId"));
		assertEquals("8", message.get("deptId"));
		assertEquals("2024-06-03", message.get("dateQuery"));
		assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The later shift has ydSum 0 and sdSum 0, so its rest button is refused. The earlier one has
	 * ydSum 4 and is sent after a confirmation.
	 */
	@Test
	public void aDaysShiftsGoOnWholeShiftRest() throws Exception {
		CHDJMainActivity screen = meetings();
		// Set after meetings() but before the tv_time click, because the day screen asks for its
		// shifts as it opens.
		server.setAnswer("/app/zhuguanKaoqinBanci", "{\"code\":\"000000\",\"isAllowEdit\":1,\"banciList\":["
				+ "{\"shiftId\":61,\"name\":\"早班\",\"ydSum\":4,\"sdSum\":3,\"isShift\":0,\"shiftTime\":\"07:00-15:00\"},"
				+ "{\"shiftId\":62,\"name\":\"晚班\",\"ydSum\":0,\"sdSum\":0,\"isShift\":0,\"shiftTime\":\"15:00-23:00\"}]}");
		screen.findViewById(R.id.tv_time).performClick();
		KaoqinBanCiActivity day = follow(screen, KaoqinBanCiActivity.class);
		assertEquals("2024-06-03", text(day, R.id.dateNow));
		// The day screen asks with dateShift equal to the date the main screen showed.
		assertEquals("2024-06-03", awaitRequest("/app/zhuguanKaoqinBanci").fields().get("dateShift"));
		ListView shifts = (ListView) day.findViewById(R.id.bancilist);
		View late = row(shifts, 1);
		assertEquals("晚班", ((TextView) late.findViewById(R.id.kaoqin_tv_banci_name)).getText().toString());
		// Row 1 is the shift with no staff: the refusal comes as a dialog, and /app/kaoqinAddRest
		// is never called.
		late.findViewById(R.id.kaoqin_btn_banci_xiuxi).performClick();
		assertEquals("该班次下无员工，无法进行操作", awaitDialogMessage());
		assertFalse(requested("/app/kaoqinAddRest"));

		row(shifts, 0).findViewById(R.id.kaoqin_btn_banci_xiuxi).performClick();
		// Rest for a staffed shift waits for the yes button of the confirmation dialog.
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		Map<String, String> rest = awaitRequest("/app/kaoqinAddRest").fields();
		assertEquals("61", rest.get("shiftId"));
		assertEquals("2024-06-03", rest.get("dateShift"));
		assertEquals("调休成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The details answer has sum 0 and no dinggangUserList. The details screen and the edit screen
	 * both still open, each showing 0 in tv_jiaban.
	 */
	@Test
	public void aRegisteredShiftWithoutAStaffListOpensForEditing() throws Exception {
		KaoqinBanCiActivity day = registeredShift("{\"code\":\"000000\",\"shiftName\":\"早班\",\"shiftHour\":\"8\",\"expectSum\":4,\"sum\":0}");
		row((ListView) day.findViewById(R.id.bancilist), 0).findViewById(R.id.kaoqin_btn_banci_isShift).performClick();
		KaoqinDetails details = follow(day, KaoqinDetails.class);
		awaitRequest("/app/kaoqinOneDetails");
		assertEquals("0", text(details, R.id.tv_jiaban));
		details.getWindow().findViewById(R.id.top_caozuo).performClick();
		KaoqinGaiActivity edit = follow(details, KaoqinGaiActivity.class);
		assertEquals("0", text(edit, R.id.tv_jiaban));
	}

	@Test
	public void aRegisteredShiftWithARowWithoutHoursOpensForEditing() throws Exception {
		// The second row has empty hour and day with work_type 4. It still counts as one 上班, and
		// both rows reach the edit list.
		KaoqinBanCiActivity day = registeredShift("{\"code\":\"000000\",\"shiftName\":\"早班\",\"shiftHour\":\"8\",\"expectSum\":4,\"sum\":2,\"dinggangUserList\":["
				+ "{\"userId\":7,\"realName\":\"张保洁\",\"work_type\":1,\"workName\":\"加班\",\"hour\":\"8\",\"day\":\"1\",\"typeId\":1,\"type\":\"1\",\"description\":\"\"},"
				+ "{\"userId\":9,\"realName\":\"王保洁\",\"work_type\":4,\"workName\":\"上班\",\"hour\":\"\",\"day\":\"\",\"typeId\":0,\"type\":\"0\",\"description\":\"\"}]}");
		row((ListView) day.findViewById(R.id.bancilist), 0).findViewById(R.id.kaoqin_btn_banci_isShift).performClick();
		KaoqinDetails details = follow(day, KaoqinDetails.class);
		awaitRequest("/app/kaoqinOneDetails");
		assertEquals("1", text(details, R.id.tv_jiaban));
		assertEquals("1", text(details, R.id.tv_shangban));
		details.getWindow().findViewById(R.id.top_caozuo).performClick();
		KaoqinGaiActivity edit = follow(details, KaoqinGaiActivity.class);
		assertEquals("1", text(edit, R.id.tv_shangban));
		assertEquals(2, ((ListView) edit.findViewById(R.id.list)).getAdapter().getCount());
	}

	/** A day whose 早班 is registered; the stand-in answers the shift's details with the given text. */
	private KaoqinBanCiActivity registeredShift(String details) throws Exception {
		CHDJMainActivity screen = meetings();
		server.setAnswer("/app/zhuguanKaoqinBanci", "{\"code\":\"000000\",\"isAllowEdit\":1,\"banciList\":["
				+ "{\"shiftId\":61,\"name\":\"早班\",\"ydSum\":4,\"sdSum\":2,\"isShift\":1,\"shiftTime\":\"07:00-15:00\"}]}");
		server.setAnswer("/app/kaoqinOneDetails", details);
		screen.findViewById(R.id.tv_time).performClick();
		KaoqinBanCiActivity day = follow(screen, KaoqinBanCiActivity.class);
		// Waits for the shift-list request before returning, so callers act on a screen that has
		// asked for its rows.
		awaitRequest("/app/zhuguanKaoqinBanci");
		return day;
	}

	/**
	 * The second person already has isPraise 1, so the like line sends a type 2 request, which
	 * gets the 取消成功 toast. The comment line posts type 3 for the first person. Each screen
	 * finishes after its request succeeds.
	 */
	@Test
	public void aMeetingsLikesAndCommentLinesTakeALikeAndAComment() throws Exception {
		CHDJMainActivity screen = meetings();
		person(screen, 1).findViewById(R.id.chenhui_item_ly_praise).performClick();
		// CHZanActivity sends its request on its own, without any further click, as the
		// awaitRequest right after shows.
		CHZanActivity like = follow(screen, CHZanActivity.class);
		Map<String, String> liked = awaitRequest("/app/kaoqinXiangguanAdd").fields();
		assertEquals("2", liked.get("type"));
		assertEquals("62", liked.get("shiftId"));
		assertEquals("2024-06-03", liked.get("dateQuery"));
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertTrue(like.isFinishing());
		// Dropping the like request keeps the requested check at the comment step from seeing it.
		server.clear();

		person(screen, 0).findViewById(R.id.chenhui_item_ly_comment).performClick();
		// The comment line opens CHPLActivity, which keeps the first person's deptId 8 and shiftId
		// 61 for the message it sends.
		CHPLActivity comment = follow(screen, CHPLActivity.class);
		popup().findViewById(R.id.sendBtn).performClick();
		assertEquals("留言内容不能为空", awaitDialogMessage());
		assertFalse(requested("/app/kaoqinXiangguanAdd"));
		((EditText) popup().findViewById(R.id.contentEdit)).setText("早会准时");
		popup().findViewById(R.id.sendBtn).performClick();
		Map<String, String> sent = awaitRequest("/app/kaoqinXiangguanAdd").fields();
		assertEquals("3", sent.get("type"));
		assertEquals("8", sent.get("deptId"));
		assertEquals("61", sent.get("shiftId"));
		assertEquals("2024-06-03", sent.get("dateQuery"));
		assertEquals("早会准时", sent.get("content"));
		assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
		assertTrue(comment.isFinishing());
	}

	/**
	 * The area list opens a detail screen that sends the picked area's deptId in the same meeting
	 * query. The detail's comment button then sends type 3 like the main screen.
	 */
	@Test
	public void theAreasOpenAMeetingsDetailThatTakesAComment() throws Exception {
		CHDJMainActivity screen = meetings();
		// Two areas with deptId 8 and 9; row 1 is the one with deptId 9.
		server.setAnswer("/app/kaoqinQuyuQry", "{\"code\":\"000000\",\"name\":\"阳光小区\",\"dateQuery\":\"2024-06-03\",\"dateShow\":\"06-03\",\"dataList\":["
				+ "{\"name\":\"东区\",\"deptId\":8,\"dateKaoqin\":\"2024-06-03\",\"yjdSum\":1,\"jdAllSum\":2,\"dataList\":[]},"
				+ "{\"name\":\"西区\",\"deptId\":9,\"dateKaoqin\":\"2024-06-03\",\"yjdSum\":0,\"jdAllSum\":1,\"dataList\":[]}]}");
		screen.findViewById(R.id.btn_xmsk).performClick();
		CHDJQuYuActivity areas = follow(screen, CHDJQuYuActivity.class);
		assertEquals("阳光小区", text(areas, R.id.chenhui_my_quyu_Name));
		View west = row((ListView) areas.findViewById(R.id.standard_listview), 1);
		// Cleared after the area list has loaded, so the awaitRequest below is the detail screen's
		// query and not the main screen's.
		server.clear();
		server.setAnswer("/app/zhuguanKaoqinQry", MEETINGS);
		west.findViewById(R.id.chenhui_main_btn_more).performClick();
		ChenHuiMyDetailsActivity detail = follow(areas, ChenHuiMyDetailsActivity.class);
		assertEquals("9", awaitRequest("/app/zhuguanKaoqinQry").fields().get("deptId"));
		View group = row((ListView) detail.findViewById(R.id.listview), 0);
		// The detail also gets MEETINGS, so its second inner row carries shiftId 62.
		View second = row((ListView) group.findViewById(R.id.chenhui_listview_item), 1);
		second.findViewById(R.id.btn_pl).performClick();
		popup().findViewById(R.id.sendBtn).performClick();
		assertEquals("留言内容不能为空", awaitDialogMessage());
		assertFalse(requested("/app/kaoqinXiangguanAdd"));
		((EditText) popup().findViewById(R.id.contentEdit)).setText("西区辛苦");
		popup().findViewById(R.id.sendBtn).performClick();
		Map<String, String> sent = awaitRequest("/app/kaoqinXiangguanAdd").fields();
		assertEquals("3", sent.get("type"));
		assertEquals("62", sent.get("shiftId"));
		assertEquals("西区辛苦", sent.get("content"));
		assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * After stepping back a day, pausing and resuming the detail asks again for the day it now
	 * shows, with changeType 0, rather than stepping again.
	 */
	@Test
	public void aMeetingsDetailComesBackOnTheDayItShowed() throws Exception {
		CHDJMainActivity screen = meetings();
		server.setAnswer("/app/kaoqinQuyuQry", "{\"code\":\"000000\",\"name\":\"阳光小区\",\"dateQuery\":\"2024-06-03\",\"dateShow\":\"06-03\",\"dataList\":["
				+ "{\"name\":\"西区\",\"deptId\":9,\"dateKaoqin\":\"2024-06-03\",\"yjdSum\":0,\"jdAllSum\":1,\"dataList\":[]}]}");
		screen.findViewById(R.id.btn_xmsk).performClick();
		CHDJQuYuActivity areas = follow(screen, CHDJQuYuActivity.class);
		row((ListView) areas.findViewById(R.id.standard_listview), 0).findViewById(R.id.chenhui_main_btn_more).performClick();
		ChenHuiMyDetailsActivity detail = follow(areas, ChenHuiMyDetailsActivity.class);
		server.clear();
		// replace changes every occurrence of the date, so dateQuery, dateNow and each dateKaoqin
		// all become 2024-06-02 in the answer to the step.
		server.setAnswer("/app/zhuguanKaoqinQry", MEETINGS.replace("2024-06-03", "2024-06-02"));
		// tv_up asks for the previous day, sent as changeType -1.
		detail.findViewById(R.id.tv_up).performClick();
		assertEquals("-1", awaitRequest("/app/zhuguanKaoqinQry").fields().get("changeType"));
		// Clearing drops the -1 request, so the awaitRequest after the resume only matches the
		// query sent on resume.
		server.clear();
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnPause(detail);
		instrumentation.callActivityOnResume(detail);
		Map<String, String> again = awaitRequest("/app/zhuguanKaoqinQry").fields();
		assertEquals("2024-06-02", again.get("dateQuery"));
		assertEquals("0", again.get("changeType"));
	}

	/**
	 * A month with one shift (dataId 61) and two people with userId 71 and 72. The first person
	 * has a √ on 2024-06-01 and one piecework kind. The second person has 休 on 2024-06-01 and no
	 * piecework. Tests use 71 and 61 as the userId and shiftId that the register screen sends.
	 */
	private static final String MONTH = "{\"code\":\"000000\",\"title\":\"6\",\"dateQuery\":\"2024-06\",\"dateShow\":\"2024年06月\",\"isAllowEdit\":1,"
			+ "\"dateArr\":[\"28\",\"计件\"],\"banciList\":[{\"dataId\":61,\"name\":\"早班\"}],\"userList\":["
			+ "{\"userId\":71,\"realName\":\"孙丽\",\"kaoqinList\":[{\"dataId\":1,\"name\":\"√\",\"dateShift\":\"2024-06-01\"}],"
			+ "\"jijianList\":[{\"dataId\":41,\"name\":\"收垃圾\",\"count\":3}]},"
			+ "{\"userId\":72,\"realName\":\"周强\",\"kaoqinList\":[{\"dataId\":1,\"name\":\"休\",\"dateShift\":\"2024-06-01\"}],\"jijianList\":[]}]}";

	/**
	 * The month sheet is reached from the main screen's main_new_btn_ts button, so MEETINGS is
	 * needed first.
	 */
	private MonthExeclActivity month() throws Exception {
		CHDJMainActivity screen = meetings();
		server.setAnswer("/app/yuekaoqin", MONTH);
		screen.findViewById(R.id.main_new_btn_ts).performClick();
		return follow(screen, MonthExeclActivity.class);
	}

	/**
	 * Names sit in lv_left and the day cells in lv_data. Clicking tv_38 on a person's row opens an
	 * in-page dialog whose list has one entry, matching the one piecework kind of the first
	 * person.
	 */
	@Test
	public void theMonthSheetShowsEachPersonsDaysAndPiecework() throws Exception {
		MonthExeclActivity sheet = month();
		assertEquals("2024年06月", text(sheet, R.id.tv_time));
		assertEquals("早班", text(sheet, R.id.btn_banci));
		assertEquals("周强", ((TextView) row((ListView) sheet.findViewById(R.id.lv_left), 1).findViewById(R.id.tv_name)).getText().toString());
		// Row 0 of lv_data belongs to the first person, whose day cell tv_1 shows √.
		View sun = row((ListView) sheet.findViewById(R.id.lv_data), 0);
		assertEquals("√", ((TextView) sun.findViewById(R.id.tv_1)).getText().toString());
		sun.findViewById(R.id.tv_38).performClick();
		assertEquals(View.VISIBLE, sheet.findViewById(R.id.dialog_ly).getVisibility());
		assertEquals(1, ((ListView) sheet.findViewById(R.id.dialog_listview)).getAdapter().getCount());
	}

	/**
	 * The first person's day is registered with counts for two piecework kinds. One count is left
	 * empty and is sent as 0.
	 */
	@Test
	public void aPersonsDayIsRegisteredWithPiecework() throws Exception {
		MonthExeclActivity sheet = month();
		server.setAnswer("/app/oneKaoqinDetails", "{\"code\":\"000000\",\"title\":\"06-01 早班\",\"workHour\":\"8\",\"typeList\":[{\"dataId\":6}],"
				+ "\"userList\":[{\"userId\":71,\"realName\":\"孙丽\",\"workSum1\":1,\"jijianList\":["
				+ "{\"dataId\":41,\"name\":\"收垃圾\",\"count\":0,\"unit\":\"车\"},{\"dataId\":42,\"name\":\"擦玻璃\",\"count\":0,\"unit\":\"块\"}]}]}");
		// The tv_1 cell of row 0 asks for userId 71 on 2024-06-01 with shiftId 61, the dataId of
		// the only shift in MONTH.
		row((ListView) sheet.findViewById(R.id.lv_data), 0).findViewById(R.id.tv_1).performClick();
		RegisterActivity day = follow(sheet, RegisterActivity.class);
		Map<String, String> asked = awaitRequest("/app/oneKaoqinDetails").fields();
		assertEquals("71", asked.get("userId"));
		assertEquals("2024-06-01", asked.get("dateShift"));
		assertEquals("61", asked.get("shiftId"));
		assertEquals("孙丽", text(day, R.id.tv_name));

		day.findViewById(R.id.btn_ly_jijian).performClick();
		// In this layout, children 0 and 2 of addLinear1 are the two kinds' rows, and child 1 of
		// each row is its count field.
		LinearLayout kinds = (LinearLayout) day.findViewById(R.id.addLinear1);
		((EditText) ((LinearLayout) kinds.getChildAt(0)).getChildAt(1)).setText("3");
		((EditText) ((LinearLayout) kinds.getChildAt(2)).getChildAt(1)).setText("");
		((EditText) day.findViewById(R.id.dialog_description3)).setText("下午加收一车");
		day.findViewById(R.id.yes3).performClick();
		// The total adds 3 and the empty field, read as 0, giving 3.
		assertEquals("总数：3", text(day, R.id.tv_jijian_sum));
		day.findViewById(R.id.btn_go).performClick();
		Map<String, String> sent = awaitRequest("/app/addKaoqin").fields();
		assertEquals("71,", sent.get("userIdStr"));
		// Each person's values are joined with trailing commas and closed with a bar. For userId
		// 71 the counts come out as 3,0,| and the kind ids as 41,42,| in the same order.
		assertEquals("3,0,|", sent.get("jijianStr"));
		assertEquals("41,42,|", sent.get("jijianIdStr"));
		assertEquals("下午加收一车||", sent.get("jijianBzStr"));
		assertEquals("2024-06-01", sent.get("dateShift"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(day.isFinishing());
	}

	/**
	 * With workHour 8, stored workSum3 3 and time off of 2 hours picked, the submit sends
	 * tiaoxiuStr 2.0, and chuqinStr 3.0 as the remaining attendance.
	 */
	@Test
	public void aPersonsTimeOffBesideStoredLeaveLeavesTheRestAsAttendance() throws Exception {
		MonthExeclActivity sheet = month();
		server.setAnswer("/app/oneKaoqinDetails", "{\"code\":\"000000\",\"title\":\"06-01 早班\",\"workHour\":\"8\",\"typeList\":[{\"dataId\":4}],"
				+ "\"tiaoxiuList\":[{\"dataId\":81,\"name\":\"调休\"}],\"tiaoxiuScList\":[{\"dataId\":91,\"hour\":2}],"
				+ "\"userList\":[{\"userId\":71,\"realName\":\"孙丽\",\"workSum1\":5,\"workSum3\":3,\"workTypeId3\":21,\"restSum\":4,\"jijianList\":[]}]}");
		row((ListView) sheet.findViewById(R.id.lv_data), 0).findViewById(R.id.tv_1).performClick();
		RegisterActivity day = follow(sheet, RegisterActivity.class);
		awaitRequest("/app/oneKaoqinDetails");
		day.findViewById(R.id.btn_ly_tiaoxiu).performClick();
		ListView kinds = (ListView) day.findViewById(R.id.dialog_listview);
		// Picks kind dataId 81 from the time-off list, then the 2-hour entry from the hours grid,
		// and confirms with yes.
		kinds.performItemClick(row(kinds, 0), 0, 0);
		AdapterView<?> hours = (AdapterView<?>) day.findViewById(R.id.dialog_gridview);
		hours.performItemClick(row(hours, 0), 0, 0);
		day.findViewById(R.id.yes).performClick();
		day.findViewById(R.id.btn_go).performClick();
		Map<String, String> sent = awaitRequest("/app/addKaoqin").fields();
		assertEquals("2.0,", sent.get("tiaoxiuStr"));
		assertEquals("3.0,", sent.get("chuqinStr"));
	}

	/**
	 * Only the second person's signType becomes 1, because the replaced text includes shiftId 62.
	 * That person's status button then opens the check-in screen for today.
	 */
	@Test
	public void todaysShiftIsCheckedInWithoutPhotos() throws Exception {
		server.setAnswer("/app/zhuguanKaoqinQry", MEETINGS.replace("\"shiftId\":62,\"dateKaoqin\":\"2024-06-03\",\"signType\":3",
				"\"shiftId\":62,\"dateKaoqin\":\"2024-06-03\",\"signType\":1"));
		CHDJMainActivity screen = entry(CHDJMainActivity.class);
		server.setAnswer("/app/kaoqinDengji", "{\"code\":\"000000\",\"shiftName\":\"早班\",\"workShiduan\":\"07:00-15:00\",\"restHour\":\"1小时\","
				+ "\"workDay\":\"26\",\"workHour\":\"7\",\"isAllowAdd\":1,\"typeList\":[{\"dataId\":1},{\"dataId\":6}]}");
		person(screen, 1).findViewById(R.id.chenhui_item_status).performClick();
		KaoqinAddActivity checkIn = follow(screen, KaoqinAddActivity.class);
		assertEquals("62", awaitRequest("/app/kaoqinDengji").fields().get("shiftId"));
		assertEquals("早班", text(checkIn, R.id.tv_banci));
		((EditText) checkIn.findViewById(R.id.ed_description)).setText("全员到岗");
		// With no photo taken, ok shows a confirmation and posts nothing until its yes button is
		// clicked.
		checkIn.findViewById(R.id.ok).performClick();
		assertEquals("无考勤照片，是否不拍照提交?", awaitDialogMessage());
		assertFalse(requested("/app/addKaoqin"));
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		Map<String, String> sent = awaitRequest("/app/addKaoqin").fields();
		// The check-in is posted as type 1 with the person's shiftId, the date from MEETINGS, and
		// the typed text in descriptions.
		assertEquals("1", sent.get("type"));
		assertEquals("62", sent.get("shiftId"));
		assertEquals("2024-06-03", sent.get("dateShift"));
		assertEquals("全员到岗", sent.get("descriptions"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The shift screen loads its people with a type 2 option request. The batch screen's choice of
	 * people and pieceworks comes back to it as an activity result. The data is only posted when
	 * btn_submit is clicked.
	 */
	@Test
	public void aShiftIsRegisteredInABatch() throws Exception {
		CHDJMainActivity screen = meetings();
		server.setAnswer("/app/kaoqinOption", "{\"code\":\"000000\",\"title\":\"早班\",\"workHour\":\"8\",\"typeList\":[{\"dataId\":1},{\"dataId\":6}],"
				+ "\"jijianList\":[{\"dataId\":41,\"name\":\"收垃圾\",\"unit\":\"车\"}],"
				+ "\"userList\":[{\"userId\":71,\"realName\":\"孙丽\",\"workSum1\":8,\"jijianList\":[]},"
				+ "{\"userId\":72,\"realName\":\"周强\",\"workSum1\":8,\"jijianList\":[]}]}");
		person(screen, 0).findViewById(R.id.chenhui_item_status).performClick();
		KaoqinSetActivity shift = follow(screen, KaoqinSetActivity.class);
		assertEquals("2", awaitRequest("/app/kaoqinOption").fields().get("type"));

		shift.findViewById(R.id.top_caozuo).performClick();
		// The batch screen is opened from the intent the shift screen started, so that the same
		// intent can carry the batch result back later.
		Intent toBatch = shadowOf(shift).getNextStartedActivity();
		BatchActivity batch = open(BatchActivity.class, toBatch);
		batch.findViewById(R.id.btn_go).performClick();
		// Confirming a batch with nobody chosen is refused with a dialog.
		assertEquals("请选择人员", awaitDialogMessage());

		batch.findViewById(R.id.btn_choose_again).performClick();
		Intent toPeople = shadowOf(batch).getNextStartedActivity();
		ChoosePeopleActivity people = open(ChoosePeopleActivity.class, toPeople);
		ListView list = (ListView) people.findViewById(R.id.people_listview);
		assertEquals("周强", ((TextView) row(list, 1).findViewById(R.id.tv_realName)).getText().toString());
		list.performItemClick(row(list, 1), 1, 1);
		people.findViewById(R.id.btn_go).performClick();
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		// The chooser's result code and intent are handed to the batch screen by the test itself
		// through receiveResult.
		shadowOf(batch).receiveResult(toPeople, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
		assertEquals("已选人员：1", text(batch, R.id.user_sum));

		batch.findViewById(R.id.btn_ly_jijian).performClick();
		LinearLayout kinds = (LinearLayout) batch.findViewById(R.id.addLinear1);
		((EditText) ((LinearLayout) kinds.getChildAt(0)).getChildAt(1)).setText("2");
		batch.findViewById(R.id.yes3).performClick();
		batch.findViewById(R.id.btn_go).performClick();
		// The batch result reaches the shift screen, and the assertion that follows shows that
		// nothing is posted until btn_submit.
		shadowOf(shift).receiveResult(toBatch, shadowOf(batch).getResultCode(), shadowOf(batch).getResultIntent());
		assertFalse(requested("/app/addKaoqin"));
		shift.findViewById(R.id.btn_submit).performClick();
		Map<String, String> sent = awaitRequest("/app/addKaoqin").fields();
		// Both people are sent, but only the chosen second person has a count. The first person's
		// part is empty, so jijianStr is |2,| and jijianIdStr is |41,|.
		assertEquals("71,72,", sent.get("userIdStr"));
		assertEquals("|2,|", sent.get("jijianStr"));
		assertEquals("|41,|", sent.get("jijianIdStr"));
		assertEquals("61", sent.get("shiftId"));
		assertEquals("2024-06-03", sent.get("dateShift"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The shift is 8 hours long. The first time off, kind 81 for 2 hours, is accepted. The second,
	 * kind 82 for 9 hours, is refused with a dialog, and the result still carries the first
	 * choice.
	 */
	@Test
	public void aBatchsTimeOffOverTheShiftKeepsTheOneSavedBefore() throws Exception {
		CHDJMainActivity screen = meetings();
		server.setAnswer("/app/kaoqinOption", "{\"code\":\"000000\",\"title\":\"早班\",\"workHour\":\"8\",\"typeList\":[{\"dataId\":1},{\"dataId\":4}],"
				+ "\"tiaoxiuList\":[{\"dataId\":81,\"name\":\"倒休\"},{\"dataId\":82,\"name\":\"补休\"}],"
				+ "\"tiaoxiuScList\":[{\"dataId\":91,\"hour\":2},{\"dataId\":92,\"hour\":9}],"
				+ "\"userList\":[{\"userId\":71,\"realName\":\"孙丽\",\"workSum1\":8,\"restSum\":10,\"jijianList\":[]}]}");
		person(screen, 0).findViewById(R.id.chenhui_item_status).performClick();
		KaoqinSetActivity shift = follow(screen, KaoqinSetActivity.class);
		shift.findViewById(R.id.top_caozuo).performClick();
		BatchActivity batch = open(BatchActivity.class, shadowOf(shift).getNextStartedActivity());
		batch.findViewById(R.id.btn_choose_again).performClick();
		Intent toPeople = shadowOf(batch).getNextStartedActivity();
		ChoosePeopleActivity people = open(ChoosePeopleActivity.class, toPeople);
		// btn_choose_all picks the only person in the answer before the chooser's result is handed
		// back.
		people.findViewById(R.id.btn_choose_all).performClick();
		people.findViewById(R.id.btn_go).performClick();
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		shadowOf(batch).receiveResult(toPeople, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());

		// The same list and grid views are reused both times the time-off dialog opens.
		AdapterView<?> kinds = (AdapterView<?>) batch.findViewById(R.id.dialog_listview);
		AdapterView<?> hours = (AdapterView<?>) batch.findViewById(R.id.dialog_gridview);
		batch.findViewById(R.id.btn_ly_tiaoxiu).performClick();
		kinds.performItemClick(row(kinds, 0), 0, 0);
		hours.performItemClick(row(hours, 0), 0, 0);
		batch.findViewById(R.id.yes).performClick();
		batch.findViewById(R.id.btn_ly_tiaoxiu).performClick();
		kinds.performItemClick(row(kinds, 1), 1, 1);
		hours.performItemClick(row(hours, 1), 1, 1);
		batch.findViewById(R.id.yes).performClick();
		assertEquals("时长不能超过该班次的工作时长，请重新输入", awaitDialogMessage());
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		batch.findViewById(R.id.btn_go).performClick();
		// The result intent's userList extra is read directly rather than passing it back to the
		// shift screen.
		KaoqinUserList sent = ((List<KaoqinUserList>) shadowOf(batch).getResultIntent().getSerializableExtra("userList")).get(0);
		assertEquals(2.0, sent.getWorkSum4(), 0);
		assertEquals(81, sent.getWorkTypeId4());
	}

	/**
	 * The other-areas view lists regions, each holding groups. Clicking a group opens a detail
	 * screen that queries with the group's deptId, and its comment button sends type 3.
	 */
	@Test
	public void anotherAreasMeetingDetailTakesAComment() throws Exception {
		CHDJMainActivity screen = meetings();
		server.setAnswer("/app/kaoqinOtherQuyuQry", "{\"code\":\"000000\",\"dateQuery\":\"2024-06-03\",\"dateShow\":\"06-03\",\"dataList\":["
				+ "{\"name\":\"南区\",\"nameList\":[{\"deptId\":31,\"name\":\"南区一组\"},{\"deptId\":32,\"name\":\"南区二组\"}]},"
				+ "{\"name\":\"北区\",\"nameList\":[]}]}");
		screen.findViewById(R.id.btn_xmsk).performClick();
		CHDJQuYuActivity areas = follow(screen, CHDJQuYuActivity.class);
		// ly_region_other switches the area screen to this list, which is queried on the switch.
		areas.findViewById(R.id.ly_region_other).performClick();
		awaitRequest("/app/kaoqinOtherQuyuQry");
		View south = row((ListView) areas.findViewById(R.id.standard_listview), 0);
		assertEquals("南区", ((TextView) south.findViewById(R.id.regoin_name)).getText().toString());
		ListView groups = (ListView) south.findViewById(R.id.standard_listview_lv);
		server.clear();
		server.setAnswer("/app/zhuguanKaoqinQry", MEETINGS);
		// Row 1 of the south region's inner list is the group with deptId 32.
		groups.performItemClick(row(groups, 1), 1, 1);
		ChenHuiOtherDeatilsActivity detail = follow(areas, ChenHuiOtherDeatilsActivity.class);
		assertEquals("32", awaitRequest("/app/zhuguanKaoqinQry").fields().get("deptId"));
		View group = row((ListView) detail.findViewById(R.id.listview), 0);
		row((ListView) group.findViewById(R.id.chenhui_listview_item), 0).findViewById(R.id.btn_pl).performClick();
		popup().findViewById(R.id.sendBtn).performClick();
		assertEquals("留言内容不能为空", awaitDialogMessage());
		assertFalse(requested("/app/kaoqinXiangguanAdd"));
		((EditText) popup().findViewById(R.id.contentEdit)).setText("南区做得好");
		popup().findViewById(R.id.sendBtn).performClick();
		Map<String, String> sent = awaitRequest("/app/kaoqinXiangguanAdd").fields();
		assertEquals("3", sent.get("type"));
		assertEquals("61", sent.get("shiftId"));
		assertEquals("南区做得好", sent.get("content"));
		assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
	}

	/** The meetings where both people's shifts are to be checked in today; the check-in of the person at the position. */
	private KaoqinAddActivity checkIn(int position) throws Exception {
		server.setAnswer("/app/zhuguanKaoqinQry", MEETINGS.replace("\"signType\":3", "\"signType\":1"));
		CHDJMainActivity screen = entry(CHDJMainActivity.class);
		server.setAnswer("/app/kaoqinDengji", "{\"code\":\"000000\",\"shiftName\":\"早班\",\"workShiduan\":\"07:00-15:00\",\"restHour\":\"1小时\","
				+ "\"workDay\":\"26\",\"workHour\":\"7\",\"isAllowAdd\":1,\"typeList\":[{\"dataId\":1},{\"dataId\":6}]}");
		person(screen, position).findViewById(R.id.chenhui_item_status).performClick();
		return follow(screen, KaoqinAddActivity.class);
	}

	/**
	 * With no active network, each of the two check-ins is saved locally after two confirmations,
	 * and the unsent list then shows both entries.
	 */
	@Test
	public void twoShiftsCheckedInWithoutANetworkAreBothKeptToSendLater() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int position = 0; position < 2; position++) {
			KaoqinAddActivity checkIn = checkIn(position);
			checkIn.findViewById(R.id.ok).performClick();
			// The first yes accepts going without photos. The next dialog offers to save and send
			// later.
			awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
			assertEquals("网络信号差，保存并延后发送？", awaitDialogMessage());
			awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
			assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		}
		// Opening UploadMainActivity directly shows the saved check-ins, and the second save has
		// not replaced the first.
		UploadMainActivity unsent = open(UploadMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), UploadMainActivity.class));
		assertEquals(2, ((ListView) unsent.findViewById(R.id.list_kaoqin)).getAdapter().getCount());
	}

	@Test
	public void aCheckInWhosePhotoCannotBeReadAsksToGoWithoutPhotos() throws Exception {
		KaoqinAddActivity checkIn = checkIn(1);
		// img1 starts an activity for a result, and its intent is kept so the result can be handed
		// back.
		checkIn.findViewById(R.id.img1).performClick();
		Intent camera = shadowOf(checkIn).getNextStartedActivityForResult().intent;
		// the camera hands back no picture that can be read
		new File(Environment.getExternalStorageDirectory(), "photo1.jpg").delete();
		// RESULT_OK with no data, after the file is deleted, gives the screen no photo to read.
		shadowOf(checkIn).receiveResult(camera, Activity.RESULT_OK, null);
		// Lets pending work finish before ok is clicked.
		settle();
		checkIn.findViewById(R.id.ok).performClick();
		assertEquals("无考勤照片，是否不拍照提交?", awaitDialogMessage());
		assertFalse(requested("/app/addKaoqin"));
	}

	@Test
	public void aCheckInOpensNoCameraWithoutTheCameraPermission() throws Exception {
		KaoqinAddActivity checkIn = checkIn(1);
		// Denying all three permissions makes the img1 click request them instead of opening the
		// camera.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		checkIn.findViewById(R.id.img1).performClick();
		ShadowActivity.PermissionsRequest asked = shadowOf(checkIn).getLastRequestedPermission();
		// the request is interrupted, then the user allows the storage but not the camera
		checkIn.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[0]);
		// Storage is granted but the camera is denied in this second answer.
		checkIn.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		// Drains every started intent; none of them may be an image capture.
		for (Intent next; (next = shadowOf(checkIn).getNextStartedActivity()) != null; ) {
			assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, next.getAction());
		}
		// A dialog asks the user to enable the permissions in settings by hand.
		assertEquals("拍照所需权限被禁止，请手动到设置去开启权限", awaitDialogMessage());
	}
}
