/*
 * Drives the leave screens against canned server answers: the filer's list opens one leave and its
 * step list, the add form is checked field by field before any request goes out, and the approvals
 * desk decides one leave. leave() builds one row of JSON, and answerLeaves() wraps two such rows
 * into the list answer. Because answerLeaves() takes isAllowExamine as an argument, the same rows
 * serve both the filer's list (0) and the approver's list (1). The second test checks paging:
 * after a pull-down refresh, the next scroll must ask for page 2 again.
 */
package com.priledor.view.qingjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.jieguanyi.ApprovalTestBase;
import com.jieguanyi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Leave: its approval steps, filing one from 我的请假, approving one and rejecting one. */
public class QingjiaTest extends ApprovalTestBase {

	/**
	 * Gives both id and dataId the same value, so the id sent with a decision can be matched to
	 * the tapped row. The examineList always holds the same two steps, and the step-list
	 * assertions rely on that.
	 */
	private static String leave(int id, String name, String type, int allowExamine) {
		return "{\"id\":" + id + ",\"dataId\":" + id + ",\"realName\":\"" + name + "\",\"typeName\":\"" + type
				+ "\",\"dateStart\":\"2024-06-03 09:00:00\",\"dateEnd\":\"2024-06-04 18:00:00\",\"day\":2,\"hour\":0,"
				+ "\"description\":\"回老家\",\"status\":1,\"statusStr\":\"待审批\",\"examineStatusDepict\":\"待审批\","
				+ "\"colorValue\":\"#FF8800\",\"isAllowEdit\":0,\"isAllowExamine\":" + allowExamine + ",\"isRead\":1,\"addTimeStr\":\"2024-06-01 08:00\","
				+ "\"imgList\":[],\"examineList\":[{\"examineRealName\":\"王管理\",\"examineStatus\":\"已通过\",\"examineTime\":\"2024-06-01 09:00\","
				+ "\"colorValue\":\"#2E9E4F\"},{\"examineRealName\":\"赵总\",\"examineStatus\":\"待审批\",\"examineTime\":\"\",\"colorValue\":\"#FF8800\"}]}";
	}

	/**
	 * Answers the leave query with two rows, 71 and 72, on one page (pageCount 1), and puts
	 * allowExamine into both rows.
	 */
	private void answerLeaves(int allowExamine) {
		server.setAnswer("/app/qingjiaQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,"
				+ "\"statusList\":[{\"dataId\":0,\"name\":\"全部\"},{\"dataId\":1,\"name\":\"待审批\"}],\"qingjiaList\":["
				+ leave(71, "孙保洁", "事假", allowExamine) + "," + leave(72, "周保洁", "病假", allowExamine) + "]}");
	}

	@Test
	public void aLeaveIsFiledItsStepsShownAndLeavesApprovedAndRejected() throws Exception {
		// isAllowExamine is 0 because this is the filer's own list, not an approver's.
		answerLeaves(0);
		Wodeqingjia list = fromWorkbench(R.id.gzt_ly_qingjia, Wodeqingjia.class);
		ListView rows = list.findViewById(R.id.list);
		// In this list the two leaves are expected at positions 1 and 2, whereas the step list
		// below starts at position 0.
		assertTrue(rowText(rows, 1).contains("孙保洁的请假"));
		assertTrue(rowText(rows, 2).contains("病假"));

		tapRow(rows, 1);
		QingjiaDetails leaveDetails = follow(list, QingjiaDetails.class);
		assertEquals("事假", text(leaveDetails, R.id.tv_typeName));
		leaveDetails.findViewById(R.id.shenhe_tv_liucheng).performClick();
		QShenHeLiuCheng steps = follow(leaveDetails, QShenHeLiuCheng.class);
		ListView stepRows = steps.findViewById(R.id.liucheng);
		// There are two rows, one for each entry of the examineList that leave() always includes.
		assertEquals(2, stepRows.getAdapter().getCount());
		assertTrue(rowText(stepRows, 0).contains("王管理"));
		assertTrue(rowText(stepRows, 1).contains("赵总"));

		// The add form needs the type list before its category picker can offer anything.
		// pickInPopup(1) below takes the second type, whose id 6 should come back as typeId.
		server.setAnswer("/app/qingjiaTypeQry", "{\"code\":\"000000\",\"typeList\":[{\"id\":5,\"name\":\"事假\"},{\"id\":6,\"name\":\"病假\"}],"
				+ "\"renshiList\":[{\"id\":1002,\"real_name\":\"李主管\"},{\"id\":1005,\"real_name\":\"张保洁\"}]}");
		list.getWindow().findViewById(R.id.top_caozuo).performClick();
		QingjiaAdd add = follow(list, QingjiaAdd.class);
		add.findViewById(R.id.send_button).performClick();
		// An empty form stops at the first check, the category.
		assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.leixing).performClick();
		pickInPopup(1);
		assertEquals("病假", text(add, R.id.leixing));
		add.findViewById(R.id.date_start).performClick();
		awaitDialog().findViewById(R.id.custom_date_picker_ok).performClick();
		// Clears Robolectric's record of shown dialogs, so the next awaitDialog cannot hand back
		// the picker that was just confirmed.
		ShadowDialog.reset();
		add.findViewById(R.id.date_end).performClick();
		awaitDialog().findViewById(R.id.custom_date_picker_ok).performClick();
		ShadowDialog.reset();
		((EditText) add.findViewById(R.id.ed_day)).setText("1");
		add.findViewById(R.id.send_button).performClick();
		// Type, dates and days are filled by now, so the missing reason is the check that still
		// fails, and no add request has gone out.
		assertEquals("请输入请假事由", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/qingjiaAdd"));

		((EditText) add.findViewById(R.id.description)).setText("发烧就医");
		add.findViewById(R.id.send_button).performClick();
		confirm();
		Map<String, String> sent = awaitRequest("/app/qingjiaAdd").fields();
		assertEquals("6", sent.get("typeId"));
		assertEquals("1", sent.get("daySum"));
		assertEquals("发烧就医", sent.get("description"));
		// Both pickers were confirmed without any change, so start and end carry the same value.
		assertEquals(sent.get("dateStart"), sent.get("dateEnd"));
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());

		server.clear();
		// server.clear() drops the filing step's state. The approver's rows are then answered
		// again with isAllowExamine 1, so the details screen offers the decision buttons.
		answerLeaves(1);
		QingjiaExamine desk = fromDesk(R.id.shenhe_ly3, QingjiaExamine.class);
		rows = desk.findViewById(R.id.list);
		assertTrue(rowText(rows, 2).contains("周保洁"));
		tapRow(rows, 2);
		QingjiaExamineDetails details = follow(desk, QingjiaExamineDetails.class);
		assertEquals("周保洁", text(details, R.id.tv_realName));
		// Passes the yes and no buttons, the decision path and the expected success toast. The two
		// captured decision requests come back as an array, which is read below by index.
		Map<String, String>[] decided = approveAndReject(details, R.id.yes, R.id.no, "/app/qingjiaExamineAdd", "审核成功！");
		assertEquals("72", decided[0].get("id"));
		assertEquals("3", decided[0].get("status"));
		assertEquals("同意办理", decided[0].get("examine_description"));
		assertEquals("2", decided[1].get("status"));
		assertEquals("材料不全", decided[1].get("examine_description"));
	}

	/**
	 * Wraps the given rows into a list answer for the given page. With pageCount fixed at 3, a
	 * further page always remains to load.
	 */
	private static String leavePage(int page, String... rows) {
		return "{\"code\":\"000000\",\"currentPage\":" + page + ",\"pageCount\":3,\"statusList\":[{\"dataId\":0,\"name\":\"全部\"}],"
				+ "\"qingjiaList\":[" + String.join(",", rows) + "]}";
	}

	@Test
	public void afterARefreshTheNextPageIsPageTwoAndItsRowsOpenTheirOwnLeave() throws Exception {
		server.setAnswer("/app/qingjiaQry", leavePage(1, leave(71, "孙保洁", "事假", 0), leave(72, "周保洁", "病假", 0)));
		Wodeqingjia list = fromWorkbench(R.id.gzt_ly_qingjia, Wodeqingjia.class);
		ListView rows = list.findViewById(R.id.list);
		server.clear();
		server.setAnswer("/app/qingjiaQry", leavePage(2, leave(73, "吴保洁", "婚假", 0)));
		// Scrolling to the end should ask for page 2, the page after the one already loaded.
		scrollToEnd(rows);
		assertEquals("2", awaitRequest("/app/qingjiaQry").fields().get("currentPage"));
		server.clear();
		server.setAnswer("/app/qingjiaQry", leavePage(1, leave(71, "孙保洁", "事假", 0), leave(72, "周保洁", "病假", 0)));
		// The pull-down request is marked with symbol 1. After the refresh, the next scroll must
		// again ask for page 2, which shows that the page counter went back to the first page.
		pullDown(rows);
		assertEquals("1", awaitRequest("/app/qingjiaQry").fields().get("symbol"));
		server.clear();
		server.setAnswer("/app/qingjiaQry", leavePage(2, leave(73, "吴保洁", "婚假", 0)));
		scrollToEnd(rows);
		assertEquals("2", awaitRequest("/app/qingjiaQry").fields().get("currentPage"));
		// Position 3 is the row appended from page 2, after the first page's rows at 1 and 2. Only
		// page 2 carries that leave type, so the details screen proves the tap opened this row's
		// own leave.
		tapRow(rows, 3);
		assertEquals("婚假", text(follow(list, QingjiaDetails.class), R.id.tv_typeName));
	}
}
