/*
 * Exercises the HR screens reached from the manager's menu grid. Each test logs in, opens one list
 * and walks it into add, detail, edit or picker screens against scripted answers, then reads back
 * the form fields the server received. person builds the staff record that every list answer
 * reuses with its own id, name and mobile. page and tapNextPageAfterRefresh cover the paging order
 * shared by the entry and leaving lists: load page 2, pull to refresh, load page 2 again, then
 * open a row from it. Validation cases expect a toast and no request.
 */
package com.priledor.view.renshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jieguanyi.ApprovalTestBase;
import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.MainNewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** HR (jobs 10-15): staff entry, leaving, records, insurance reminders, blacklist, posts; reached from the login's menuList1. */
public class RenshiTest extends ApprovalTestBase {

	/**
	 * One staff record as the lists and details read it. The id comes back as the userId that edit
	 * forms send (502 and 802 below), and join_date is the date the insurance list shows.
	 */
	static String person(int id, String name, String mobile) {
		return "{\"id\":" + id + ",\"real_name\":\"" + name + "\",\"u_name\":\"u" + id + "\",\"sex\":1,\"mobile\":\"" + mobile
				+ "\",\"identity_card\":\"11010119900101" + id + "\",\"d_name\":\"保洁二部\",\"workName\":\"保洁员\",\"postName\":\"保洁员\","
				+ "\"addTime\":\"2024-06-01 08:00:00\",\"join_date\":\"2024-06-01\",\"birthday\":\"1990-01-01\",\"status\":2,\"statusStr\":\"已通过\",\"colorValue\":\"#2E9E4F\","
				+ "\"isAllowEdit\":1,\"isAllowExamine\":0,\"examineList\":[],"
				+ "\"otherList\":[{\"isMust\":1,\"name\":\"学历\",\"descriptions\":\"高中\"}]}";
	}

	/** Logs in as the manager, whose home screen shows menuList1, and opens the menu item at the position. */
	private <T extends Activity> T menu(int position, Class<T> screen) throws Exception {
		MainNewActivity home = login("guanli", MainNewActivity.class);
		// Grid positions as the tests use them: 0 entry, 1 leaving, 2 records, 3 insurance, 5
		// blacklist.
		tapRow((GridView) home.findViewById(R.id.main_gv_menu1), position);
		return follow(home, screen);
	}

	@Test
	public void staffEntryIsListedAddedOpenedAndEdited() throws Exception {
		server.setAnswer("/app/ruzhiQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"statusList\":[],\"renshiList\":["
				+ person(501, "陈新人", "13800000001") + "," + person(502, "林新人", "13800000002") + "]}");
		Ruzhi list = menu(0, Ruzhi.class);
		ListView rows = list.findViewById(R.id.list);
		// On this list the two people sit at positions 1 and 2, unlike the insurance list, where
		// they start at 0.
		assertTrue(rowText(rows, 1).contains("陈新人"));
		assertTrue(rowText(rows, 2).contains("林新人"));

		list.getWindow().findViewById(R.id.top_caozuo).performClick();
		RuzhiAddActivity add = follow(list, RuzhiAddActivity.class);
		((EditText) add.findViewById(R.id.ed_identity_card)).setText("110101199202020022");
		// Only the identity card is filled, so the submit must stop at the name check with a toast
		// and send nothing.
		add.getWindow().findViewById(R.id.top_caozuo).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/ruzhiAdd"));
		((EditText) add.findViewById(R.id.ed_real_name)).setText("黄新人");
		// rb_woman makes the sent sex 2.
		add.findViewById(R.id.rb_woman).performClick();
		add.getWindow().findViewById(R.id.top_caozuo).performClick();
		Map<String, String> sent = awaitRequest("/app/ruzhiAdd").fields();
		// A new entry is sent with userId 0. Edits of an existing record use the same path with
		// that person's id.
		assertEquals("0", sent.get("userId"));
		assertEquals("黄新人", sent.get("real_name"));
		assertEquals("2", sent.get("sex"));
		assertEquals("110101199202020022", sent.get("identity_card"));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// Clearing forgets the add request, so the awaitRequest below can only be met by the
		// edit's own submit.
		server.clear();
		// Row 2 is person 502, so the edit form starts with that name and must send userId 502
		// with the new mobile.
		tapRow(rows, 2);
		RuzhiDetails details = follow(list, RuzhiDetails.class);
		details.getWindow().findViewById(R.id.top_caozuo).performClick();
		RuzhiGai edit = follow(details, RuzhiGai.class);
		assertEquals("林新人", text(edit, R.id.ed_real_name));
		((EditText) edit.findViewById(R.id.ed_mobile)).setText("13900000009");
		edit.getWindow().findViewById(R.id.top_caozuo).performClick();
		sent = awaitRequest("/app/ruzhiAdd").fields();
		assertEquals("502", sent.get("userId"));
		assertEquals("13900000009", sent.get("mobile"));
	}

	/**
	 * Feeds a down, two moves and an up, 10 ms apart, through 20,20 then 60,40 then 100,30. This
	 * is a stroke the signature pad can record, and the leaving form refuses to submit without
	 * one.
	 */
	private static void draw(android.view.View pad) {
		long t = android.os.SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20, 20, 0));
		pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 100, 30, 0));
		pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 100, 30, 0));
	}

	@Test
	public void aLeavingIsListedOpenedAndFiledWithASignature() throws Exception {
		server.setAnswer("/app/lizhiQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"statusList\":[],\"renshiList\":["
				+ person(601, "何离职", "13800000011") + "," + person(602, "吕离职", "13800000012") + "]}");
		Lizhi list = menu(1, Lizhi.class);
		ListView rows = list.findViewById(R.id.list);
		assertTrue(rowText(rows, 1).contains("何离职"));
		assertTrue(rowText(rows, 2).contains("吕离职"));
		tapRow(rows, 2);
		LizhiDetails details = follow(list, LizhiDetails.class);
		assertEquals("吕离职", text(details, R.id.lizhi_detail_name));

		server.setAnswer("/app/branchUserList", "{\"code\":\"000000\",\"renshiList\":[" + person(701, "苏员工", "13800000021") + ","
				+ person(702, "许员工", "13800000022") + "]}");
		// With this reason answer a signature is required, as the first submit below shows.
		// nameList ids 7 and 8 are the reasons the popup offers.
		server.setAnswer("/app/leaveReasonQry", "{\"code\":\"000000\",\"isShowLeaveSign\":1,\"isMustInputLeavSign\":1,"
				+ "\"nameList\":[{\"id\":7,\"name\":\"个人原因\"},{\"id\":8,\"name\":\"家庭原因\"}],\"blackList\":[]}");
		list.getWindow().findViewById(R.id.top_caozuo).performClick();
		LizhiAdd add = follow(list, LizhiAdd.class);
		add.findViewById(R.id.tv_choose).performClick();
		// tv_choose opens a search dialog over branchUserList. Row 1 is the second person, 702,
		// whose name must then fill the field.
		tapRow((ListView) awaitDialog().findViewById(R.id.search_select_list), 1);
		// Resetting makes the date dialog opened next the latest one that awaitDialog returns.
		org.robolectric.shadows.ShadowDialog.reset();
		assertEquals("许员工", text(add, R.id.tv_choose));
		// The leave-date field reacts to a raw touch-down, which opens its date dialog. Confirming
		// keeps whatever date the dialog offers, so date_leave is later compared with the field's
		// text rather than a fixed value.
		add.findViewById(R.id.lizhishijian).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		awaitDialog().findViewById(R.id.btn_datetime_sure).performClick();
		org.robolectric.shadows.ShadowDialog.reset();
		add.findViewById(R.id.lizhileixing).performClick();
		// Popup position 1 is the second reason, so leave_id is sent as 8.
		pickInPopup(1);
		((EditText) add.findViewById(R.id.lizhishuoming)).setText("回老家照顾老人");
		add.findViewById(R.id.ok).performClick();
		assertEquals("请员工手写签名", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/lizhiAdd"));

		draw(add.findViewById(R.id.mPathView));
		add.findViewById(R.id.ok).performClick();
		// After the stroke, ok asks for confirmation first. Only the confirmed submit sends
		// lizhiAdd, with the signature in a file field.
		confirm();
		Map<String, String> sent = awaitRequest("/app/lizhiAdd").fields();
		assertEquals("702", sent.get("userId"));
		assertEquals("8", sent.get("leave_id"));
		assertEquals("回老家照顾老人", sent.get("description"));
		assertEquals(text(add, R.id.lizhishijian), sent.get("date_leave"));
		assertTrue(sent.containsKey("file"));
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aStaffRecordIsListedOpenedAndEdited() throws Exception {
		server.setAnswer("/app/renshiQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"statusList\":[],\"renshiList\":["
				+ person(801, "曹员工", "13800000031") + "," + person(802, "邓员工", "13800000032") + "]}");
		// The edit screen also asks for ruzhiOption4. This answer lists two options, one marked
		// isMust and one not.
		server.setAnswer("/app/ruzhiOption4", "{\"code\":\"000000\",\"ruZhiList\":[{\"dataId\":0,\"isMust\":1},{\"dataId\":1,\"isMust\":0}],\"liZhiList\":[]}");
		userQuery list = menu(2, userQuery.class);
		ListView rows = list.findViewById(R.id.list);
		assertTrue(rowText(rows, 1).contains("曹员工"));
		assertTrue(rowText(rows, 2).contains("邓员工"));
		tapRow(rows, 2);
		userQueryDetails details = follow(list, userQueryDetails.class);
		assertEquals("邓员工", text(details, R.id.tv_xingming));
		details.getWindow().findViewById(R.id.top_caozuo).performClick();
		userEdit edit = follow(details, userEdit.class);
		assertEquals("修改员工资料", text(edit, R.id.top_title));
		((EditText) edit.findViewById(R.id.ed_real_name)).setText("");
		edit.getWindow().findViewById(R.id.top_caozuo).performClick();
		// Clearing the name must block the save with the name toast, and no request is sent.
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/ruzhiAdd"));
		((EditText) edit.findViewById(R.id.ed_real_name)).setText("邓大员");
		((EditText) edit.findViewById(R.id.ed_bank)).setText("建设银行");
		edit.getWindow().findViewById(R.id.top_caozuo).performClick();
		Map<String, String> sent = awaitRequest("/app/ruzhiAdd").fields();
		assertEquals("802", sent.get("userId"));
		assertEquals("邓大员", sent.get("real_name"));
		assertEquals("建设银行", sent.get("bank"));
		// The mobile was not touched, so the record's own number is sent back unchanged next to
		// the edited fields.
		assertEquals("13800000032", sent.get("mobile"));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aStaffRecordScreenWithoutItsPersonCloses() throws Exception {
		// Opened with no extras, the record screen has no person to show and finishes at once.
		assertTrue(open(userQueryDetails.class, new Intent(RuntimeEnvironment.getApplication(), userQueryDetails.class)).isFinishing());
	}

	@Test
	public void insuranceRemindersListWhoHasNoInsurance() throws Exception {
		server.setAnswer("/app/notBuySecureQry", "{\"code\":\"000000\",\"renshiList\":[" + person(901, "严未保", "13800000041") + ","
				+ person(902, "韩未保", "13800000042") + "]}");
		NotBuySecure list = menu(3, NotBuySecure.class);
		ListView rows = list.findViewById(R.id.list);
		// This list has no extra leading row: two people give a count of 2 at positions 0 and 1.
		// Each row shows join_date followed by the joined label.
		assertEquals(2, rows.getAdapter().getCount());
		assertTrue(rowText(rows, 0).contains("严未保"));
		assertTrue(rowText(rows, 1).contains("2024-06-01入职"));
	}

	@Test
	public void aPersonIsTakenOffTheBlacklist() throws Exception {
		// Inserts isAddBlacklist, userId and a status text before isAllowEdit, making the person a
		// blacklisted leaver.
		String black = person(951, "秦黑名", "13800000051").replace("\"isAllowEdit\"", "\"isAddBlacklist\":1,\"userId\":951,"
				+ "\"examineStatusDepict\":\"已离职\",\"isAllowEdit\"");
		server.setAnswer("/app/lizhiQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"renshiList\":[" + black + ","
				+ black.replace("951", "952").replace("秦黑名", "尤黑名") + "]}");
		BlacklistActivity list = menu(5, BlacklistActivity.class);
		ListView rows = list.findViewById(R.id.list);
		assertTrue(rowText(rows, 1).contains("秦黑名"));
		assertTrue(rowText(rows, 2).contains("尤黑名"));
		server.clear();
		// A fresh row view for position 2 is built and its view9 clicked. That button must send
		// the row's userId, 952.
		rows.getAdapter().getView(2, null, rows).findViewById(R.id.view9).performClick();
		assertEquals("952", awaitRequest("/app/removeBlacklist").fields().get("userId"));
		assertEquals("解除成功！", ShadowToast.getTextOfLatestToast());
		// Clearing dropped the first list request, so seeing lizhiQry again proves the list
		// reloads after a removal.
		assertTrue(requested("/app/lizhiQry"));
	}

	@Test
	public void aPostIsAddedAndChosen() throws Exception {
		login("guanli", MainNewActivity.class);
		server.setAnswer("/app/gangweiOption", "{\"code\":\"000000\",\"nameList\":[{\"dataId\":31,\"name\":\"保洁员\"},{\"dataId\":32,\"name\":\"领班\"}]}");
		android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChoosePostActivity.class);
		// postId 0 means nothing is chosen yet, so set first gives the choose-a-post toast. s_id
		// 77 is what the add screen later sends as dataId.
		intent.putExtra("postId", 0L);
		intent.putExtra("s_id", 77L);
		ChoosePostActivity choose = open(ChoosePostActivity.class, intent);
		ListView posts = choose.findViewById(R.id.banci_list);
		assertTrue(rowText(posts, 0).contains("保洁员"));
		assertTrue(rowText(posts, 1).contains("领班"));
		choose.getWindow().findViewById(R.id.set).performClick();
		assertEquals("请选择岗位", ShadowToast.getTextOfLatestToast());

		choose.findViewById(R.id.btn_add).performClick();
		AddPostActivity add = follow(choose, AddPostActivity.class);
		add.getWindow().findViewById(R.id.set).performClick();
		assertEquals("请输入岗位名称", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/gangweiAdd"));
		((EditText) add.findViewById(R.id.ed_post_name)).setText("绿化工");
		server.setAnswer("/app/gangweiAdd", "{\"code\":\"000000\",\"postId\":33}");
		add.getWindow().findViewById(R.id.set).performClick();
		Map<String, String> sent = awaitRequest("/app/gangweiAdd").fields();
		assertEquals("77", sent.get("dataId"));
		assertEquals("绿化工", sent.get("postName"));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		server.setAnswer("/app/gangweiOption", "{\"code\":\"000000\",\"nameList\":[{\"dataId\":31,\"name\":\"保洁员\"},{\"dataId\":32,\"name\":\"领班\"},"
				+ "{\"dataId\":33,\"name\":\"绿化工\"}]}");
		// Hands the add screen's result back to ChoosePostActivity as if it had returned, after
		// which the options reload. The id 33 matches both the postId answered by the add and the
		// new row, and set returns it with no row tapped.
		org.robolectric.Shadows.shadowOf(choose).receiveResult(add.getIntent(), org.robolectric.Shadows.shadowOf(add).getResultCode(),
				org.robolectric.Shadows.shadowOf(add).getResultIntent());
		settle();
		assertEquals(3, posts.getAdapter().getCount());
		choose.getWindow().findViewById(R.id.set).performClick();
		android.content.Intent chosen = org.robolectric.Shadows.shadowOf(choose).getResultIntent();
		assertEquals(33L, chosen.getLongExtra("postId", 0));
		assertEquals("绿化工", chosen.getStringExtra("name"));
	}

	private static String page(int page, String... people) {
		// Every page claims three pages, so scrolling to the end after page 1 or 2 still asks for
		// more.
		return "{\"code\":\"000000\",\"currentPage\":" + page + ",\"pageCount\":3,\"statusList\":[],\"renshiList\":[" + String.join(",", people) + "]}";
	}

	/** Loads page 2, pulls the list down to page 1, loads the next page again and taps its row (row 3). */
	private void tapNextPageAfterRefresh(ListView rows, String path, String first, String second) throws Exception {
		// Each step clears and answers again, so every awaitRequest below is met by the request
		// that step caused. The refresh is sent with symbol 1, and the list must then ask for page
		// 2 again, not page 3.
		server.clear();
		server.setAnswer(path, second);
		scrollToEnd(rows);
		assertEquals("2", awaitRequest(path).fields().get("currentPage"));
		server.clear();
		server.setAnswer(path, first);
		pullDown(rows);
		assertEquals("1", awaitRequest(path).fields().get("symbol"));
		server.clear();
		server.setAnswer(path, second);
		scrollToEnd(rows);
		assertEquals("2", awaitRequest(path).fields().get("currentPage"));
		// Row 3 follows the two page-1 people, so it is the single person of the reloaded page 2.
		tapRow(rows, 3);
	}

	@Test
	public void afterARefreshTheNextEntryPageOpensItsOwnPerson() throws Exception {
		String first = page(1, person(501, "陈新人", "13800000001"), person(502, "林新人", "13800000002"));
		server.setAnswer("/app/ruzhiQry", first);
		Ruzhi list = menu(0, Ruzhi.class);
		tapNextPageAfterRefresh(list.findViewById(R.id.list), "/app/ruzhiQry", first, page(2, person(503, "黄新人", "13800000003")));
		// The detail must show the page-2 person, not a row left from before the refresh.
		assertEquals("黄新人", text(follow(list, RuzhiDetails.class), R.id.tv_xingming));
	}

	@Test
	public void afterARefreshTheNextLeavingPageOpensItsOwnPerson() throws Exception {
		String first = page(1, person(601, "何离职", "13800000011"), person(602, "吕离职", "13800000012"));
		server.setAnswer("/app/lizhiQry", first);
		Lizhi list = menu(1, Lizhi.class);
		tapNextPageAfterRefresh(list.findViewById(R.id.list), "/app/lizhiQry", first, page(2, person(603, "施离职", "13800000013")));
		assertEquals("施离职", text(follow(list, LizhiDetails.class), R.id.lizhi_detail_name));
	}

	@Test
	public void editingALeavingWithNoStoredSignatureAsksForOne() throws Exception {
		// An empty quit_sign_img means no stored signature, so saving the edit must still ask for
		// one.
		server.setAnswer("/app/lizhiQry", page(1, person(601, "何离职", "13800000011").replace("\"isAllowEdit\"",
				"\"date_leave\":\"2024-06-30\",\"leave_id\":7,\"quit_sign_img\":\"\",\"quit_xieyi_img\":\"\",\"isAllowEdit\"")));
		Lizhi list = menu(1, Lizhi.class);
		tapRow((ListView) list.findViewById(R.id.list), 1);
		LizhiDetails details = follow(list, LizhiDetails.class);
		server.setAnswer("/app/leaveReasonQry", "{\"code\":\"000000\",\"isShowLeaveSign\":1,\"isMustInputLeavSign\":1,"
				+ "\"nameList\":[{\"id\":7,\"name\":\"个人原因\"}],\"blackList\":[]}");
		details.getWindow().findViewById(R.id.top_caozuo).performClick();
		LizhiEdit edit = follow(details, LizhiEdit.class);
		edit.findViewById(R.id.ok).performClick();
		assertEquals("请员工手写签名", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aBlacklistRefreshAfterACancelledDepartmentPickKeepsItsDepartment() throws Exception {
		String black = person(951, "秦黑名", "13800000051").replace("\"isAllowEdit\"", "\"isAddBlacklist\":1,\"userId\":951,\"isAllowEdit\"");
		// The list answer names department 12, which the list then keeps as its filter.
		String answer = "{\"code\":\"000000\",\"deptId\":12,\"deptName\":\"保洁二部\",\"currentPage\":1,\"pageCount\":1,\"renshiList\":[" + black + "]}";
		server.setAnswer("/app/lizhiQry", answer);
		BlacklistActivity list = menu(5, BlacklistActivity.class);
		server.setAnswer("/app/quyuListQry", "{\"code\":\"000000\",\"quyuList\":[{\"dataId\":1,\"name\":\"浦东区域\","
				+ "\"deptList\":[{\"dataId\":11,\"name\":\"阳光花园项目\"}]}]}");
		list.findViewById(R.id.btn_dept).performClick();
		awaitRequest("/app/quyuListQry");
		tapRow((ListView) list.findViewById(R.id.listview2), 0);
		// A region row is tapped in the picker, then btn_no cancels. The cancel must leave
		// department 12 in place for the refresh below.
		list.findViewById(R.id.btn_no).performClick();
		server.clear();
		server.setAnswer("/app/lizhiQry", answer);
		pullDown(list.findViewById(R.id.list));
		assertEquals("12", awaitRequest("/app/lizhiQry").fields().get("deptId"));
	}
}
