/*
 * Tests OA sign-off requests against a test server. They cover the own list opened from the
 * workbench, the menu and form for filing a request, the approver and copy pickers, and the review
 * desk's detail screen with approve and reject. request builds one list row whose dataId and names
 * the tests look for in rows and in sent fields. The paging and failure tests clear the server,
 * set the next answer, then scroll to the end and check the currentPage that was sent.
 */
package com.priledor.view.OAQP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.ApprovalTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.shenhetai.QianPieExamineActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** OA sign-off requests: filing a custom one with its approver, approving and rejecting one from the desk. */
public class QPTest extends ApprovalTestBase {

	/**
	 * One request row with fixed status, colour and apply time; only the id, type name and
	 * applicant vary.
	 */
	private static String request(int id, String type, String who) {
		return "{\"dataId\":" + id + ",\"isRead\":1,\"typeName\":\"" + type + "\",\"name\":\"" + who
				+ "\",\"examineStatusStr\":\"审批中\",\"colorValue\":\"#FF8800\",\"applyDateStr\":\"2024-06-01 10:00\",\"isAllowExamine\":1,\"isAllowEdit\":0}";
	}

	@Test
	public void aCustomRequestIsFiledAndOneApprovedAndRejected() throws Exception {
		server.setAnswer("/app/qianpiListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"dateQuery\":\"2024-06\",\"typeList\":[],\"statusList\":[],"
				+ "\"dataList\":[" + request(801, "用章申请", "孙保洁") + "," + request(802, "通用审批", "周保洁") + "]}");
		QPMainActivity main = fromWorkbench(R.id.gzt_ly_oaqianpi, QPMainActivity.class);
		ListView rows = main.findViewById(R.id.list);
		// rowText index 1 holds the first request, so these rows are counted from 1.
		assertTrue(rowText(rows, 1).contains("用章申请"));
		assertTrue(rowText(rows, 2).contains("通用审批"));

		server.setAnswer("/app/qianpiTypeListQry", "{\"code\":\"000000\",\"typeList1\":[{\"dataId\":1,\"name\":\"用章申请\"},{\"dataId\":2,\"name\":\"付款申请\"}],"
				+ "\"typeList2\":[{\"dataId\":5,\"name\":\"通用审批\"},{\"dataId\":6,\"name\":\"外出申请\"}]}");
		main.findViewById(R.id.qianpi_btn_add).performClick();
		QPMenuActivity menu = follow(main, QPMenuActivity.class);
		// Grid row 1 is the second entry of typeList2 (dataId 6), so the filed request sends type
		// "2" and typeId "6".
		tapRow((GridView) menu.findViewById(R.id.gv_copy), 1);
		QPAddActivity add = follow(menu, QPAddActivity.class);
		assertEquals("外出申请", text(add, R.id.tv_name));
		((TextView) add.findViewById(R.id.tv_descriptions)).setText("去甲方开会");
		// Saving with no approver only shows a toast and sends nothing.
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("审批人不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/qianpiNewAdd"));

		server.setAnswer("/app/qianpiUserListQry", "{\"code\":\"000000\",\"userList\":[{\"dataId\":1001,\"name\":\"王管理\"},{\"dataId\":1009,\"name\":\"赵总\"}]}");
		add.findViewById(R.id.btn_examine).performClick();
		QPExamineUserActivity picker = follow(add, QPExamineUserActivity.class);
		// User row 1 is dataId 1009, which the form later sends as examineUserIdStr.
		tapRow((ListView) picker.findViewById(R.id.lv_user), 1);
		picker.findViewById(R.id.btn_save).performClick();
		// receiveResult passes the picker's result code and intent into the form's activity-result
		// handling.
		shadowOf(add).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		add.findViewById(R.id.btn_save).performClick();
		Map<String, String> sent = awaitRequest("/app/qianpiNewAdd").fields();
		assertEquals("2", sent.get("type"));
		assertEquals("6", sent.get("typeId"));
		assertEquals("去甲方开会", sent.get("descriptions"));
		assertEquals("1009", sent.get("examineUserIdStr"));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

		server.clear();
		server.setAnswer("/app/qianpiExamineListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"typeList\":[],\"statusList\":[],"
				+ "\"qianpiList\":[" + request(801, "用章申请", "孙保洁") + "," + request(802, "通用审批", "周保洁") + "]}");
		server.setAnswer("/app/qianpiInfoDetail", "{\"code\":\"000000\",\"dataId\":802,\"type\":2,\"typeName\":\"通用审批\",\"applyDateStr\":\"2024-06-01 10:00\","
				+ "\"oddNum\":802,\"descriptions\":\"外出开会\",\"isAllowEdit\":0,\"imgList\":[],\"examineList\":[],\"ncopyUserList\":[]}");
		QianPieExamineActivity desk = fromDesk(R.id.shenhe_ly13, QianPieExamineActivity.class);
		rows = desk.findViewById(R.id.list);
		assertTrue(rowText(rows, 1).contains("孙保洁"));
		tapRow(rows, 2);
		QPDetailActivity details = follow(desk, QPDetailActivity.class);
		assertEquals("外出开会", text(details, R.id.tv_descriptions));
		// The first decision (pass) sends status "2" for dataId 802; the second (reject) sends
		// status "1" with the typed reason.
		Map<String, String>[] decided = approveAndReject(details, R.id.btn_pass, R.id.btn_cancel, "/app/qianpiExamine?", "审核成功！");
		assertEquals("802", decided[0].get("dataId"));
		assertEquals("2", decided[0].get("status"));
		assertEquals("1", decided[1].get("status"));
		assertEquals("材料不全", decided[1].get("examineDescription"));
	}

	@Test
	public void aRequestWithoutPhotosOpensOnTheDesk() throws Exception {
		server.setAnswer("/app/qianpiExamineListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"typeList\":[],\"statusList\":[],"
				+ "\"qianpiList\":[" + request(801, "用章申请", "孙保洁") + "," + request(802, "通用审批", "周保洁") + "]}");
		// the server leaves out the image list of a request that has no photos
		server.setAnswer("/app/qianpiInfoDetail", "{\"code\":\"000000\",\"dataId\":802,\"type\":2,\"typeName\":\"通用审批\",\"applyDateStr\":\"2024-06-01 10:00\","
				+ "\"oddNum\":802,\"descriptions\":\"外出开会\",\"isAllowEdit\":0,\"examineList\":[],\"ncopyUserList\":[]}");
		QianPieExamineActivity desk = fromDesk(R.id.shenhe_ly13, QianPieExamineActivity.class);
		tapRow(desk.findViewById(R.id.list), 2);
		QPDetailActivity details = follow(desk, QPDetailActivity.class);
		assertEquals("外出开会", text(details, R.id.tv_descriptions));
		assertEquals(android.view.View.GONE, details.findViewById(R.id.imgListview).getVisibility());
	}

	@Test
	public void theNextPageOfOwnAndDeskRequestsIsAppended() throws Exception {
		server.setAnswer("/app/qianpiListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":2,\"typeList\":[],\"statusList\":[],"
				+ "\"dataList\":[" + request(801, "用章申请", "孙保洁") + "," + request(802, "通用审批", "周保洁") + "]}");
		QPMainActivity main = fromWorkbench(R.id.gzt_ly_oaqianpi, QPMainActivity.class);
		ListView rows = main.findViewById(R.id.list);
		server.clear();
		// Page 2 holds one row, which must be appended as row 3 after the two from page 1; the
		// desk list below is checked the same way.
		server.setAnswer("/app/qianpiListQry", "{\"code\":\"000000\",\"currentPage\":2,\"pageCount\":2,\"dataList\":[" + request(803, "外出申请", "吴保洁") + "]}");
		scrollToEnd(rows);
		assertEquals("2", awaitRequest("/app/qianpiListQry?").fields().get("currentPage"));
		assertTrue(rowText(rows, 3).contains("外出申请"));

		server.setAnswer("/app/qianpiExamineListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":2,\"typeList\":[],\"statusList\":[],"
				+ "\"qianpiList\":[" + request(811, "用章申请", "孙保洁") + "," + request(812, "通用审批", "周保洁") + "]}");
		QianPieExamineActivity desk = fromDesk(R.id.shenhe_ly13, QianPieExamineActivity.class);
		rows = desk.findViewById(R.id.list);
		server.clear();
		server.setAnswer("/app/qianpiExamineListQry", "{\"code\":\"000000\",\"currentPage\":2,\"pageCount\":2,\"qianpiList\":[" + request(813, "外出申请", "吴保洁") + "]}");
		scrollToEnd(rows);
		assertEquals("2", awaitRequest("/app/qianpiExamineListQry").fields().get("currentPage"));
		assertTrue(rowText(rows, 3).contains("吴保洁"));
	}

	@Test
	public void afterARefusedPageTheOwnListAsksForThatPageAgain() throws Exception {
		server.setAnswer("/app/qianpiListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":2,\"typeList\":[],\"statusList\":[],"
				+ "\"dataList\":[" + request(801, "用章申请", "孙保洁") + "," + request(802, "通用审批", "周保洁") + "]}");
		QPMainActivity main = fromWorkbench(R.id.gzt_ly_oaqianpi, QPMainActivity.class);
		ListView rows = main.findViewById(R.id.list);
		server.clear();
		// A refused page shows its msg; after the dialog is confirmed, the next scroll must ask
		// for page 2 again.
		server.setAnswer("/app/qianpiListQry", "{\"code\":\"000001\",\"msg\":\"服务繁忙\"}");
		scrollToEnd(rows);
		assertEquals("服务繁忙", awaitDialogMessage());
		confirm();
		server.clear();
		server.setAnswer("/app/qianpiListQry", "{\"code\":\"000000\",\"currentPage\":2,\"pageCount\":2,\"dataList\":[" + request(803, "外出申请", "吴保洁") + "]}");
		scrollToEnd(rows);
		assertEquals("2", awaitRequest("/app/qianpiListQry?").fields().get("currentPage"));
	}

	@Test
	public void thePickersShowAndDropTheChosenWhenNoEarlierPicksArePassed() throws Exception {
		server.setAnswer("/app/qianpiUserListQry", "{\"code\":\"000000\",\"userList\":[{\"dataId\":1001,\"name\":\"王管理\"},{\"dataId\":1009,\"name\":\"赵总\"}]}");
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		// Opened with no earlier picks, each picker adds a tapped user to its chosen list, and
		// tapping that entry removes it, leaving 0.
		QPCopyUserActivity copy = open(QPCopyUserActivity.class, new Intent(home, QPCopyUserActivity.class));
		tapRow((ListView) copy.findViewById(R.id.lv_user), 1);
		GridView copied = copy.findViewById(R.id.gv_choose_user);
		assertTrue(rowText(copied, 0).contains("赵总"));
		tapRow(copied, 0);
		assertEquals(0, copied.getAdapter().getCount());

		QPExamineUserActivity examine = open(QPExamineUserActivity.class, new Intent(home, QPExamineUserActivity.class));
		tapRow((ListView) examine.findViewById(R.id.lv_user), 0);
		ListView approvers = examine.findViewById(R.id.gv_choose_user);
		assertTrue(rowText(approvers, 0).contains("王管理"));
		tapRow(approvers, 0);
		assertEquals(0, approvers.getAdapter().getCount());
	}
}
