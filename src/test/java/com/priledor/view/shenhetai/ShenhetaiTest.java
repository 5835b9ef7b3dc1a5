package com.priledor.view.shenhetai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jieguanyi.ApprovalTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.ShenhetaiMainActivity;
import com.priledor.view.qingjia.QingjiaExamine;

import org.junit.Test;

import java.util.Map;

/** The approvals desk (job 1) and the approvals that it opens: HR (job 7), attendance (job 8), materials (job 9). */
public class ShenhetaiTest extends ApprovalTestBase {

	private static final String STEPS = "\"examineList\":[{\"examineRealName\":\"王管理\",\"examineStatus\":\"已通过\",\"examineTime\":\"2024-06-01 09:00\","
			+ "\"colorValue\":\"#2E9E4F\"},{\"examineRealName\":\"赵总\",\"examineStatus\":\"待审批\",\"examineTime\":\"\",\"colorValue\":\"#FF8800\"}]";

	@Test
	public void theDeskShowsItsCountsAndOpensItsRows() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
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
		assertEquals(QingjiaExamine.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());
		desk.findViewById(R.id.shenhe_ly9).performClick();
		assertEquals(BukaExamine.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRegularisationIsApprovedAndRejectedFromTheHrDesk() throws Exception {
		server.setAnswer("/app/ruzhiExamineQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"renshiList\":["
				+ "{\"id\":301,\"real_name\":\"吴新人\",\"u_name\":\"wuxr\",\"d_name\":\"保洁二部\",\"workName\":\"保洁员\",\"addTime\":\"2024-06-01 08:00:00\",\"isAllowExamine\":1,\"status\":1,\"statusStr\":\"待审核\",\"colorValue\":\"#FF8800\"},"
				+ "{\"id\":302,\"real_name\":\"郑新人\",\"u_name\":\"zhengxr\",\"d_name\":\"保洁二部\",\"workName\":\"领班\",\"addTime\":\"2024-06-02 08:00:00\",\"isAllowExamine\":1,\"status\":1,\"statusStr\":\"待审核\",\"colorValue\":\"#FF8800\"}]}");
		RenshiShenHeActivity hr = openAsWorkbench(RenshiShenHeActivity.class);
		hr.findViewById(R.id.zhuanzheng_shenhe).performClick();
		ZhuanZhengShenhe list = follow(hr, ZhuanZhengShenhe.class);
		ListView rows = list.findViewById(R.id.list);
		assertTrue(rowText(rows, 1).contains("吴新人的转正申请"));
		assertTrue(rowText(rows, 2).contains("领班"));
		tapRow(rows, 2);
		ZhuanZhengDetailsShehe details = follow(list, ZhuanZhengDetailsShehe.class);
		Map<String, String>[] sent = approveAndReject(details, R.id.yes, R.id.no, "/app/userExamineAdd", "提交成功！");
		assertEquals("302", sent[0].get("userId"));
		assertEquals("1", sent[0].get("type"));
		assertEquals("3", sent[0].get("status"));
		assertEquals("2", sent[1].get("status"));
		assertEquals("材料不全", sent[1].get("examine_description"));
		assertTrue(details.isFinishing());
	}

	@Test
	public void anAttendanceMakeUpIsApprovedRejectedAndShowsItsSteps() throws Exception {
		server.setAnswer("/app/bukaExamineListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"examineList\":["
				+ "{\"dataId\":401,\"examineId\":41,\"realName\":\"钱保洁\",\"typeName\":\"上班补卡\",\"addTime\":\"2024-06-01 08:00:00\",\"statusStr\":\"待审批\",\"colorValue\":\"#FF8800\",\"isRead\":1,\"isAllowExamine\":1," + STEPS + "},"
				+ "{\"dataId\":402,\"examineId\":42,\"realName\":\"冯保洁\",\"typeName\":\"下班补卡\",\"addTime\":\"2024-06-02 08:00:00\",\"statusStr\":\"待审批\",\"colorValue\":\"#FF8800\",\"isRead\":1,\"isAllowExamine\":1," + STEPS + "}]}");
		BukaExamine list = openAsWorkbench(BukaExamine.class);
		ListView rows = list.findViewById(R.id.list);
		assertTrue(rowText(rows, 1).contains("钱保洁"));
		assertTrue(rowText(rows, 2).contains("下班补卡"));
		tapRow(rows, 2);
		BuKaExamineDetails details = follow(list, BuKaExamineDetails.class);
		assertEquals("冯保洁", text(details, R.id.tv_realName));
		details.findViewById(R.id.shenhe_tv_liucheng).performClick();
		BKShenHeLiuCheng steps = follow(details, BKShenHeLiuCheng.class);
		assertEquals(2, ((ListView) steps.findViewById(R.id.liucheng)).getAdapter().getCount());
		Map<String, String>[] sent = approveAndReject(details, R.id.yes, R.id.no, "/app/kaoqinExamineAdd", "审核成功！");
		assertEquals("402", sent[0].get("dataId"));
		assertEquals("3", sent[0].get("type"));
		assertEquals("3", sent[0].get("status"));
		assertEquals("同意办理", sent[0].get("descriptions"));
		assertEquals("2", sent[1].get("status"));
		assertEquals("材料不全", sent[1].get("descriptions"));
	}
}
