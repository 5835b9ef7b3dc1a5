/*
 * Covers the approvals desk and the approval lists it opens. The desk's count badges and row
 * visibility come from examineCountQry. In each list the second row is opened and decided, mostly
 * via SubmitActivity and a confirm, and the test reads back which path was called with which id,
 * type, status and reason. Across these tests status 3 is sent for an approval and 2 for a
 * rejection, and type tells kinds apart on shared paths. The shared STEPS array gives details a
 * two-step trail. Later tests check paging after a failed page and after a refresh.
 */
package com.priledor.view.shenhetai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.ApprovalTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.ShenhetaiMainActivity;
import com.priledor.view.qingjia.QingjiaExamine;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The approvals desk and the approvals that it opens: HR, attendance, materials. */
public class ShenhetaiTest extends ApprovalTestBase {

	/**
	 * Two-step trail reused in several answers. The steps screen must show one row per entry.
	 */
	private static final String STEPS = "\"examineList\":[{\"examineRealName\":\"王管理\",\"examineStatus\":\"已通过\",\"examineTime\":\"2024-06-01 09:00\","
			+ "\"colorValue\":\"#2E9E4F\"},{\"examineRealName\":\"赵总\",\"examineStatus\":\"待审批\",\"examineTime\":\"\",\"colorValue\":\"#FF8800\"}]";

	@Test
	public void theDeskShowsItsCountsAndOpensItsRows() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		// qianpiExamineCount 150 must show as "99+", and rzExamineCount 0 hides its badge. With
		// isOpenType1 1 and isOpenType2 0, the test expects shenhe_ly4 hidden and shenhe_ly9
		// shown.
		server.setAnswer("/app/examineCountQry", "{\"code\":\"000000\",\"feeExamineCount\":3,\"qingjiaExamineCount\":5,"
				+ "\"rzExamineCount\":0,\"qianpiExamineCount\":150,\"bkExamineCount\":2,\"isOpenType1\":1,\"isOpenType2\":0}");
		home.findViewById(R.id.gzt_ly_shenhe).performClick();
		ShenhetaiMainActivity desk = follow(home, ShenhetaiMainActivity.class);
		assertEquals("3", text(desk, R.id.feeExamineCount));
		assertEquals("5", text(desk, R.id.qingjiaExamineCount));
		assertEquals("99+", text(desk, R.id.count_13));
		assertEquals("2", text(desk, R.id.count_9));
		assertEquals(View.GONE, desk.findViewById(R.id.rzExamineCount).getVisibility());
		assertEquals(View.GONE, desk.findViewById(R.id.shenhe_ly4).getVisibility());
		assertEquals(View.VISIBLE, desk.findViewById(R.id.shenhe_ly9).getVisibility());
		desk.findViewById(R.id.shenhe_ly3).performClick();
		// Rows are checked by the activity they start, read from the shadow's started queue rather
		// than followed.
		assertEquals(QingjiaExamine.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());
		desk.findViewById(R.id.shenhe_ly9).performClick();
		assertEquals(BukaExamine.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedCountRequestShowsItsMessage() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		// A failing code puts the answer's msg into a dialog.
		server.setAnswer("/app/examineCountQry", "{\"code\":\"100001\",\"msg\":\"统计暂不可用\"}");
		home.findViewById(R.id.gzt_ly_shenhe).performClick();
		follow(home, ShenhetaiMainActivity.class);
		assertEquals("统计暂不可用", awaitDialogMessage());
	}

	@Test
	public void aRegularisationIsApprovedAndRejectedFromTheHrDesk() throws Exception {
		server.setAnswer("/app/ruzhiExamineQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"renshiList\":["
				+ "{\"id\":301,\"real_name\":\"吴新人\",\"u_name\":\"wuxr\",\"d_name\":\"保洁二部\",\"workName\":\"保洁员\",\"addTime\":\"2024-06-01 08:00:00\",\"isAllowExamine\":1,\"status\":1,\"statusStr\":\"待审核\",\"colorValue\":\"#FF8800\"},"
				+ "{\"id\":302,\"real_name\":\"郑新人\",\"u_name\":\"zhengxr\",\"d_name\":\"保洁二部\",\"workName\":\"领班\",\"addTime\":\"2024-06-02 08:00:00\",\"isAllowExamine\":1,\"status\":1,\"statusStr\":\"待审核\",\"colorValue\":\"#FF8800\"}]}");
		// shenhe_ly14 leads to the HR approvals hub, which in turn opens the regularisation and
		// leaving lists.
		RenshiShenHeActivity hr = fromDesk(R.id.shenhe_ly14, RenshiShenHeActivity.class);
		hr.findViewById(R.id.zhuanzheng_shenhe).performClick();
		ZhuanZhengShenhe list = follow(hr, ZhuanZhengShenhe.class);
		ListView rows = list.findViewById(R.id.list);
		// Rows read as the person's name followed by the regularisation-request label, and show
		// the workName.
		assertTrue(rowText(rows, 1).contains("吴新人的转正申请"));
		assertTrue(rowText(rows, 2).contains("领班"));
		tapRow(rows, 2);
		ZhuanZhengDetailsShehe details = follow(list, ZhuanZhengDetailsShehe.class);
		// The approve fields come first and the reject fields second. Both go to userExamineAdd,
		// where type 1 marks a regularisation and status 3 or 2 the outcome.
		Map<String, String>[] sent = approveAndReject(details, R.id.yes, R.id.no, "/app/userExamineAdd", "提交成功！");
		assertEquals("302", sent[0].get("userId"));
		assertEquals("1", sent[0].get("type"));
		assertEquals("3", sent[0].get("status"));
		assertEquals("2", sent[1].get("status"));
		assertEquals("材料不全", sent[1].get("examine_description"));
		// The detail closes itself after deciding.
		assertTrue(details.isFinishing());
	}

	@Test
	public void anAttendanceMakeUpIsApprovedRejectedAndShowsItsSteps() throws Exception {
		server.setAnswer("/app/bukaExamineListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"examineList\":["
				+ "{\"dataId\":401,\"examineId\":41,\"realName\":\"钱保洁\",\"typeName\":\"上班补卡\",\"addTime\":\"2024-06-01 08:00:00\",\"statusStr\":\"待审批\",\"colorValue\":\"#FF8800\",\"isRead\":1,\"isAllowExamine\":1," + STEPS + "},"
				+ "{\"dataId\":402,\"examineId\":42,\"realName\":\"冯保洁\",\"typeName\":\"下班补卡\",\"addTime\":\"2024-06-02 08:00:00\",\"statusStr\":\"待审批\",\"colorValue\":\"#FF8800\",\"isRead\":1,\"isAllowExamine\":1," + STEPS + "}]}");
		BukaExamine list = fromDesk(R.id.shenhe_ly9, BukaExamine.class);
		ListView rows = list.findViewById(R.id.list);
		assertTrue(rowText(rows, 1).contains("钱保洁"));
		assertTrue(rowText(rows, 2).contains("下班补卡"));
		tapRow(rows, 2);
		BuKaExamineDetails details = follow(list, BuKaExamineDetails.class);
		assertEquals("冯保洁", text(details, R.id.tv_realName));
		details.findViewById(R.id.shenhe_tv_liucheng).performClick();
		BKShenHeLiuCheng steps = follow(details, BKShenHeLiuCheng.class);
		// One steps row per STEPS entry.
		assertEquals(2, ((ListView) steps.findViewById(R.id.liucheng)).getAdapter().getCount());
		// Both decisions go to kaoqinExamineAdd with type 3 for a make-up. The approval carries
		// the helper's default note and the rejection its reason, both in descriptions.
		Map<String, String>[] sent = approveAndReject(details, R.id.yes, R.id.no, "/app/kaoqinExamineAdd", "审核成功！");
		assertEquals("402", sent[0].get("dataId"));
		assertEquals("3", sent[0].get("type"));
		assertEquals("3", sent[0].get("status"));
		assertEquals("同意办理", sent[0].get("descriptions"));
		assertEquals("2", sent[1].get("status"));
		assertEquals("材料不全", sent[1].get("descriptions"));
	}

	@Test
	public void aMaterialsRequestIsApprovedWithItsQuantitiesAndRejectedWithAReason() throws Exception {
		server.setAnswer("/app/wuliaoExamineListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"wuliaoList\":["
				+ "{\"odd_num\":5001,\"d_name\":\"保洁一部\",\"statusStr\":\"待审批\",\"colorValue\":\"#FF8800\",\"addTime\":\"2024-06-01 08:00:00\",\"isRead\":1,\"isAllowExamine\":1},"
				+ "{\"odd_num\":5002,\"d_name\":\"保洁二部\",\"statusStr\":\"待审批\",\"colorValue\":\"#FF8800\",\"addTime\":\"2024-06-02 08:00:00\",\"isRead\":1,\"isAllowExamine\":1}]}");
		server.setAnswer("/app/lingyongOneQry", "{\"code\":\"000000\",\"realName\":\"李主管\",\"useYearMonth\":\"2024-06\",\"ysMoney\":\"800\",\"sqMoney\":\"300\","
				+ "\"bdMoney\":\"120\",\"addTime\":\"2024-06-02 08:00:00\",\"isExistRecord\":0,\"listItem\":["
				+ "{\"id\":61,\"m_name\":\"垃圾袋\",\"unitName\":\"卷\",\"stock_sum\":50,\"use_sum\":10,\"examine_sum\":10},"
				+ "{\"id\":62,\"m_name\":\"洗洁精\",\"unitName\":\"瓶\",\"stock_sum\":20,\"use_sum\":4,\"examine_sum\":4}]}");
		WuliaoExamine list = fromDesk(R.id.shenhe_ly5, WuliaoExamine.class);
		ListView rows = list.findViewById(R.id.list);
		// Rows show the odd number with a QG prefix, so 5001 reads QG5001.
		assertTrue(rowText(rows, 1).contains("QG5001"));
		assertTrue(rowText(rows, 2).contains("保洁二部"));
		tapRow(rows, 2);
		WuliaoExamineDetails details = follow(list, WuliaoExamineDetails.class);
		assertEquals("李主管", text(details, R.id.realName));
		LinearLayout lines = details.findViewById(R.id.addLinear);
		List<EditText> sums = new ArrayList<>();
		for (int i = 0; i < lines.getChildCount(); i++) {
			// Each item line is a LinearLayout whose seventh child is the approved quantity field.
			// Other children of addLinear are skipped, and the answer's two items give two fields.
			if (lines.getChildAt(i) instanceof LinearLayout) {
				sums.add((EditText) ((LinearLayout) lines.getChildAt(i)).getChildAt(6));
			}
		}
		assertEquals(2, sums.size());
		sums.get(0).setText("");
		sums.get(1).setText("");
		// With both quantities empty, the action must show a dialog asking for at least one and
		// start nothing.
		details.findViewById(R.id.top_caozuo).performClick();
		assertEquals("至少有一项输入", awaitDialogMessage());
		assertNull(shadowOf(details).getNextStartedActivity());
		ShadowDialog.reset();

		// Only the second item gets a value, so only id 62 with quantity 3 is sent, each list
		// ending in a comma.
		sums.get(1).setText("3");
		details.findViewById(R.id.top_caozuo).performClick();
		SubmitActivity approve = follow(details, SubmitActivity.class);
		approve.findViewById(R.id.ok).performClick();
		confirm();
		Map<String, String> sent = awaitRequest("/app/wuliaoExamineAdd").fields();
		assertEquals("62,", sent.get("Str1"));
		assertEquals("3,", sent.get("Str2"));
		// type 1 marks an approval on this path. The rejection below uses a path of its own.
		assertEquals("1", sent.get("type"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

		// top_cancel opens the same SubmitActivity for a rejection, which must refuse an empty
		// reason with a toast.
		details.findViewById(R.id.top_cancel).performClick();
		SubmitActivity reject = follow(details, SubmitActivity.class);
		reject.findViewById(R.id.ok).performClick();
		assertEquals("理由不能为空，请输入", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/wuliaoExamineReject"));
		((TextView) reject.findViewById(R.id.description)).setText("超出预算");
		reject.findViewById(R.id.ok).performClick();
		confirm();
		sent = awaitRequest("/app/wuliaoExamineReject").fields();
		// The rejection names the request by its odd number, 5002 for the second row.
		assertEquals("5002", sent.get("oddNum"));
		assertEquals("超出预算", sent.get("examineDescription"));
	}

	private static String attendance(int id, String who) {
		// examineId equals dataId here, so a decision's dataId is the row's own id.
		return "{\"dataId\":" + id + ",\"examineId\":" + id + ",\"realName\":\"" + who + "\",\"deptName\":\"保洁二部\",\"typeName\":\"加班\",\"addTime\":\"2024-06-01 08:00:00\","
				+ "\"statusStr\":\"待审批\",\"colorValue\":\"#FF8800\",\"isRead\":1,\"isAllowExamine\":1," + STEPS + "}";
	}

	/** Opens the desk list from its row of the desk, taps the list's second row, decides it through SubmitActivity and returns the request's fields. */
	private Map<String, String> decideSecondRow(int deskRow, Class<? extends android.app.Activity> deskList,
			Class<? extends android.app.Activity> detail, int button, String reason) throws Exception {
		// Both the overtime and the temporary-labour lists are opened after this answer, and the
		// overtime decision is expected to carry row 452.
		server.setAnswer("/app/yonggongExamineListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"examineList\":["
				+ attendance(451, "秦保洁") + "," + attendance(452, "尤保洁") + "]}");
		android.app.Activity list = fromDesk(deskRow, deskList);
		tapRow((ListView) list.findViewById(R.id.list), 2);
		android.app.Activity details = follow(list, detail);
		// button is yes or no on the detail. Either one leads to SubmitActivity, where the reason
		// is typed before ok and the confirm.
		details.findViewById(button).performClick();
		SubmitActivity submit = follow(details, SubmitActivity.class);
		((TextView) submit.findViewById(R.id.description)).setText(reason);
		submit.findViewById(R.id.ok).performClick();
		confirm();
		Map<String, String> sent = awaitRequest("/app/kaoqinExamineAdd").fields();
		// Clearing after reading lets a second call start with no answers or requests left from
		// the first.
		server.clear();
		return sent;
	}

	@Test
	public void overtimeAndTemporaryLabourDecisionsCarryTheirOwnType() throws Exception {
		// An approval with an empty note is allowed, and overtime is sent as type 2.
		Map<String, String> overtime = decideSecondRow(R.id.shenhe_ly8, JiaBanExamine.class, JiaBanExamineDetails.class, R.id.yes, "");
		assertEquals("2", overtime.get("type"));
		assertEquals("452", overtime.get("dataId"));
		assertEquals("3", overtime.get("status"));
		// Temporary labour is type 1, and its rejection sends the typed reason.
		Map<String, String> labour = decideSecondRow(R.id.shenhe_ly10, LSGExamine.class, LSGExamineDetails.class, R.id.no, "人数已满");
		assertEquals("1", labour.get("type"));
		assertEquals("2", labour.get("status"));
		assertEquals("人数已满", labour.get("descriptions"));
	}

	@Test
	public void aRepairIsApprovedAndItsRejectionNeedsANote() throws Exception {
		String repair = "{\"dataId\":551,\"oddNum\":\"WX551\",\"name\":\"洗地机\",\"num\":\"1\",\"realName\":\"钱保洁\",\"deptName\":\"保洁二部\","
				+ "\"addTime\":\"2024-06-01 08:00:00\",\"estimatePrice\":\"300\",\"description\":\"刷盘损坏\",\"statusStr\":\"待审批\",\"colorValue\":\"#FF8800\","
				+ "\"isRead\":1,\"isAllowExamine\":1,\"imgList\":[]," + STEPS + "}";
		server.setAnswer("/app/weixiuExamineListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"jiqiList\":[" + repair + ","
				+ repair.replace("551", "552").replace("洗地机", "吸尘器") + "]}");
		WeiXiuShenHeActivity list = fromDesk(R.id.shenhe_ly7, WeiXiuShenHeActivity.class);
		ListView rows = list.findViewById(R.id.list);
		assertTrue(rowText(rows, 1).contains("WX551"));
		assertTrue(rowText(rows, 2).contains("WX552"));
		tapRow(rows, 2);
		WeiXiuDetailsShehe details = follow(list, WeiXiuDetailsShehe.class);
		assertEquals("吸尘器", text(details, R.id.name));
		// Rejecting straight from the detail with no note gives a toast and sends nothing.
		details.findViewById(R.id.no).performClick();
		assertEquals("请输入审核说明", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/weixiuExamineAdd"));
		((TextView) details.findViewById(R.id.examine_description)).setText("先送修");
		// Approval here is the detail's own ok, with no SubmitActivity, and it carries the note
		// typed into examine_description.
		details.findViewById(R.id.ok).performClick();
		Map<String, String> sent = awaitRequest("/app/weixiuExamineAdd").fields();
		assertEquals("552", sent.get("dataId"));
		assertEquals("3", sent.get("status"));
		assertEquals("先送修", sent.get("examine_description"));
		assertEquals("审核成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLeavingApprovalIsSentAsTheLeavingType() throws Exception {
		String leaver = "{\"id\":351,\"real_name\":\"蒋离职\",\"u_name\":\"jiang\",\"d_name\":\"保洁二部\",\"workName\":\"保洁员\","
				+ "\"addTime\":\"2024-06-01 08:00:00\",\"date_leave\":\"2024-06-30\",\"join_date\":\"2024-01-01\",\"birthday\":\"1990-01-01\",\"contractDateEnd\":\"2025-01-01\",\"statusStr\":\"待审核\",\"colorValue\":\"#FF8800\","
				+ "\"isRead\":1,\"isAllowExamine\":1,\"status\":1," + STEPS + "}";
		server.setAnswer("/app/lizhiExamineQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"renshiList\":[" + leaver + ","
				+ leaver.replace("351", "352").replace("蒋离职", "沈离职") + "]}");
		RenshiShenHeActivity hr = fromDesk(R.id.shenhe_ly14, RenshiShenHeActivity.class);
		hr.findViewById(R.id.lizhi_shenhe).performClick();
		LizhiShenhe list = follow(hr, LizhiShenhe.class);
		ListView rows = list.findViewById(R.id.list);
		assertTrue(rowText(rows, 2).contains("沈离职"));
		tapRow(rows, 2);
		LizhiDetailsShenhe details = follow(list, LizhiDetailsShenhe.class);
		details.findViewById(R.id.yes).performClick();
		SubmitActivity submit = follow(details, SubmitActivity.class);
		submit.findViewById(R.id.ok).performClick();
		confirm();
		Map<String, String> sent = awaitRequest("/app/userExamineAdd").fields();
		assertEquals("352", sent.get("userId"));
		// On userExamineAdd a leaving is type 2, against type 1 for a regularisation. An approval
		// with no reason still goes through after the confirm.
		assertEquals("2", sent.get("type"));
		assertEquals("3", sent.get("status"));
		assertTrue(details.isFinishing());
	}

	@Test
	public void aMakeUpPunchRejectionNeedsAReasonAndIsSent() throws Exception {
		String punch = "{\"dataId\":471,\"realName\":\"褚保洁\",\"d_name\":\"保洁二部\",\"shiftName\":\"早班\",\"shiftTime\":\"07:00-15:00\","
				+ "\"fillDescriptions\":\"忘记打卡\",\"addTime\":\"2024-06-01 08:00:00\",\"status\":1,\"statusStr\":\"待审批\",\"colorValue\":\"#FF8800\","
				+ "\"examineRealName\":\"李主管\",\"sex\":1}";
		server.setAnswer("/app/fillClockExamineQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"fillClockList\":[" + punch + ","
				+ punch.replace("471", "472").replace("褚保洁", "卫保洁") + "]}");
		BuKaShenhe list = fromDesk(R.id.shenhe_ly4, BuKaShenhe.class);
		ListView rows = list.findViewById(R.id.list);
		assertTrue(rowText(rows, 2).contains("卫保洁"));
		tapRow(rows, 2);
		BuKaDetailShenhe details = follow(list, BuKaDetailShenhe.class);
		details.findViewById(R.id.no).performClick();
		SubmitActivity submit = follow(details, SubmitActivity.class);
		submit.findViewById(R.id.ok).performClick();
		// An empty reason is refused before any request is made.
		assertEquals("理由不能为空，请输入", ShadowToast.getTextOfLatestToast());
		((TextView) submit.findViewById(R.id.description)).setText("无考勤记录");
		submit.findViewById(R.id.ok).performClick();
		confirm();
		Map<String, String> sent = awaitRequest("/app/fillClockExamineAdd").fields();
		assertEquals("472", sent.get("dataId"));
		// The punch decision uses its own path and sends the reason as examine_description with
		// status 2.
		assertEquals("2", sent.get("status"));
		assertEquals("无考勤记录", sent.get("examine_description"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMaterialsApprovalAboveTheRequestedQuantityIsNotSent() throws Exception {
		server.setAnswer("/app/wuliaoExamineListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"wuliaoList\":["
				+ "{\"odd_num\":5001,\"d_name\":\"保洁一部\",\"statusStr\":\"待审批\",\"colorValue\":\"#FF8800\",\"addTime\":\"2024-06-01 08:00:00\",\"isRead\":1,\"isAllowExamine\":1}]}");
		server.setAnswer("/app/lingyongOneQry", "{\"code\":\"000000\",\"realName\":\"李主管\",\"useYearMonth\":\"2024-06\",\"addTime\":\"2024-06-01 08:00:00\",\"isExistRecord\":0,"
				+ "\"listItem\":[{\"id\":61,\"m_name\":\"垃圾袋\",\"unitName\":\"卷\",\"stock_sum\":50,\"use_sum\":10,\"examine_sum\":10}]}");
		WuliaoExamine list = fromDesk(R.id.shenhe_ly5, WuliaoExamine.class);
		tapRow((ListView) list.findViewById(R.id.list), 1);
		WuliaoExamineDetails details = follow(list, WuliaoExamineDetails.class);
		LinearLayout line = (LinearLayout) ((LinearLayout) details.findViewById(R.id.addLinear)).getChildAt(0);
		((EditText) line.getChildAt(6)).setText("12");
		details.findViewById(R.id.top_caozuo).performClick();
		assertEquals("申请数量不能大于原数量", awaitDialogMessage());
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	private static String materials(int page, int... oddNums) {
		StringBuilder rows = new StringBuilder();
		for (int oddNum : oddNums) {
			// The first row gets no leading comma and later ones do, so the rows join into a valid
			// JSON array.
			rows.append(rows.length() == 0 ? "" : ",").append("{\"odd_num\":").append(oddNum).append(",\"d_name\":\"保洁二部\",\"statusStr\":\"待审批\","
					+ "\"colorValue\":\"#FF8800\",\"addTime\":\"2024-06-01 08:00:00\",\"isRead\":1,\"isAllowExamine\":1}");
		}
		// pageCount 3 keeps pages 1 and 2 short of the last, so scrolling keeps asking for more.
		return "{\"code\":\"000000\",\"currentPage\":" + page + ",\"pageCount\":3,\"wuliaoList\":[" + rows + "]}";
	}

	@Test
	public void theMaterialsListPagesOnAfterAFailedPageAndAfterARefresh() throws Exception {
		server.setAnswer("/app/wuliaoExamineListQry", materials(1, 5001, 5002));
		WuliaoExamine list = fromDesk(R.id.shenhe_ly5, WuliaoExamine.class);
		ListView rows = list.findViewById(R.id.list);
		server.clear();
		// The page-2 request fails, and the dialog shows its msg.
		server.setAnswer("/app/wuliaoExamineListQry", "{\"code\":\"100001\",\"msg\":\"系统繁忙\"}");
		scrollToEnd(rows);
		assertEquals("2", awaitRequest("/app/wuliaoExamineListQry").fields().get("currentPage"));
		assertEquals("系统繁忙", awaitDialogMessage());
		ShadowDialog.reset();

		server.clear();
		server.setAnswer("/app/wuliaoExamineListQry", materials(2, 5003));
		scrollToEnd(rows);
		// After the failure, the next scroll asks for page 2 again, not page 3. Its row lands at
		// position 3, after the two page-1 rows.
		assertEquals("2", awaitRequest("/app/wuliaoExamineListQry").fields().get("currentPage"));
		assertTrue(rowText(rows, 3).contains("QG5003"));

		server.clear();
		server.setAnswer("/app/wuliaoExamineListQry", materials(1, 5001, 5002));
		pullDown(rows);
		// A refresh sends symbol 1 and restarts paging, so the next scroll asks for page 2 once
		// more.
		assertEquals("1", awaitRequest("/app/wuliaoExamineListQry").fields().get("symbol"));
		server.clear();
		server.setAnswer("/app/wuliaoExamineListQry", materials(2, 5003));
		scrollToEnd(rows);
		assertEquals("2", awaitRequest("/app/wuliaoExamineListQry").fields().get("currentPage"));
	}

	private static String labour(int page, int pages, String rows) {
		return "{\"code\":\"000000\",\"currentPage\":" + page + ",\"pageCount\":" + pages + ",\"examineList\":[" + rows + "]}";
	}

	@Test
	public void aRefreshedTemporaryLabourListPagesOnThroughThePagesTheRefreshCounts() throws Exception {
		server.setAnswer("/app/yonggongExamineListQry", labour(1, 1, attendance(461, "秦保洁") + "," + attendance(462, "尤保洁")));
		LSGExamine list = fromDesk(R.id.shenhe_ly10, LSGExamine.class);
		ListView rows = list.findViewById(R.id.list);
		// more applications came in meanwhile: the refresh counts two pages
		server.clear();
		// The refreshed answer raises pageCount from 1 to 2, and only that lets the next scroll
		// load page 2.
		server.setAnswer("/app/yonggongExamineListQry", labour(1, 2, attendance(461, "秦保洁") + "," + attendance(462, "尤保洁")));
		pullDown(rows);
		assertEquals("1", awaitRequest("/app/yonggongExamineListQry").fields().get("symbol"));

		server.clear();
		server.setAnswer("/app/yonggongExamineListQry", labour(2, 2, attendance(463, "韩保洁")));
		scrollToEnd(rows);
		assertEquals("2", awaitRequest("/app/yonggongExamineListQry").fields().get("currentPage"));
		// Two refreshed rows plus one from page 2 give 3.
		assertEquals(3, rows(rows));

		server.clear();
		server.setAnswer("/app/yonggongExamineListQry", labour(3, 2, ""));
		scrollToEnd(rows);
		// Page 3 is still requested though pageCount is 2. Its empty list must leave the count at
		// 3.
		assertEquals("3", awaitRequest("/app/yonggongExamineListQry").fields().get("currentPage"));
		assertEquals(3, rows(rows));
	}

	private static String punch(int id, String who) {
		return "{\"dataId\":" + id + ",\"realName\":\"" + who + "\",\"d_name\":\"保洁二部\",\"shiftName\":\"早班\",\"shiftTime\":\"07:00-15:00\","
				+ "\"fillDescriptions\":\"忘记打卡\",\"addTime\":\"2024-06-01 08:00:00\",\"status\":1,\"statusStr\":\"待审批\",\"colorValue\":\"#FF8800\","
				+ "\"examineRealName\":\"李主管\",\"sex\":1}";
	}

	@Test
	public void aRefreshedMakeUpPunchListPagesOnAndOpensTheTappedRow() throws Exception {
		// pageCount 2 leaves room for one more page after the refresh.
		String firstPage = "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":2,\"fillClockList\":[" + punch(471, "褚保洁") + "," + punch(472, "卫保洁") + "]}";
		server.setAnswer("/app/fillClockExamineQry", firstPage);
		BuKaShenhe list = fromDesk(R.id.shenhe_ly4, BuKaShenhe.class);
		ListView rows = list.findViewById(R.id.list);
		server.clear();
		server.setAnswer("/app/fillClockExamineQry", firstPage);
		pullDown(rows);
		assertEquals("1", awaitRequest("/app/fillClockExamineQry").fields().get("symbol"));
		// The refresh replaces the two rows rather than adding to them, so the count stays 2.
		assertEquals(2, rows(rows));

		server.clear();
		server.setAnswer("/app/fillClockExamineQry", "{\"code\":\"000000\",\"currentPage\":2,\"pageCount\":2,\"fillClockList\":[" + punch(473, "韩保洁") + "]}");
		scrollToEnd(rows);
		assertEquals("2", awaitRequest("/app/fillClockExamineQry").fields().get("currentPage"));
		// Row 3 is the page-2 person, whose name the detail must show.
		tapRow(rows, 3);
		BuKaDetailShenhe details = follow(list, BuKaDetailShenhe.class);
		assertEquals("韩保洁", text(details, R.id.buka_detail_shenqing_name));
	}
}
