/*
 * Exercises the supervisor's report screen, reached through the workbench's 管理仓 tile. At the
 * opening level, a tapped rank row starts nothing. After the area button re-sends the rank query
 * with lookType 2, a tapped row opens PzRankDetailActivity. That screen asks for the area's
 * projects by the row's dataId and the report's month. The second test covers three things. It
 * checks the own-statistics proportion list. It checks that the up step on the project tab
 * re-sends only the rank query. It checks the staff-analysis post list.
 */
package com.priledor.view.baobiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.Manage.ManagerTestBase;

import org.junit.Test;

import standin.StandInServer;

/** The supervisor's reports, through the workbench's 管理仓 tile. */
public class BaobiaoTest extends ManagerTestBase {

	@Test
	public void qualityRanksByAreaOpenAnAreasProjects() throws Exception {
		GongzuotaiMainActivity workbench = login("gongzuotai", GongzuotaiMainActivity.class);
		workbench.findViewById(R.id.gzt_ly_guanli).performClick();
		NewGuanLiMainActivity reports = follow(workbench, NewGuanLiMainActivity.class);
		ListView rank = reports.findViewById(R.id.pztj_gs_listview);
		// No rank answer is set in this test, yet three rows are expected and the second must read
		// 保洁二部.
		assertEquals(3, rank.getAdapter().getCount());
		assertEquals("保洁二部", rowText(row(rank, 1), R.id.rank_item_name));
		// At the opening level a tapped row must not start any activity.
		tapRow(rank, 1);
		assertNull(shadowOf(reports).getNextStartedActivity());

		reports.findViewById(R.id.pztj_ly_btn_qy).performClick();
		// last reads the most recent rank query, so this proves the area button sent it again with
		// lookType 2.
		assertEquals("2", last("/app/zhuguanPzRankQry").fields().get("lookType"));
		server.setAnswer("/app/zhuguanPzRankDetails", "{\"code\":\"000000\",\"rankList\":["
				+ "{\"dataId\":21,\"rank\":1,\"name\":\"阳光花园\",\"count\":20,\"score\":95},{\"dataId\":22,\"rank\":2,\"name\":\"滨江花园\",\"count\":18,\"score\":93}]}");
		tapRow(rank, 1);
		PzRankDetailActivity area = follow(reports, PzRankDetailActivity.class);
		StandInServer.Request request = awaitRequest("/app/zhuguanPzRankDetails");
		// dataId 12 and the month are not in this answer, whose own rows carry 21 and 22, so they
		// come from the tapped row and the report screen.
		assertEquals("12", request.fields().get("dataId"));
		assertEquals("2024-05", request.fields().get("dateQuery"));
		assertEquals("保洁二部", text(area, R.id.pz_rank_detail_quyu_name));
		assertEquals(2, ((ListView) area.findViewById(R.id.pztj_detail_listview)).getAdapter().getCount());
	}

	@Test
	public void ownChartsAndStaffAnalysisShowTheirData() throws Exception {
		GongzuotaiMainActivity workbench = login("gongzuotai", GongzuotaiMainActivity.class);
		workbench.findViewById(R.id.gzt_ly_guanli).performClick();
		NewGuanLiMainActivity reports = follow(workbench, NewGuanLiMainActivity.class);
		// every check of the month passed: the first proportion list has its total and one part
		server.setAnswer("/app/zhuguanPzTongji", "{\"code\":\"000000\",\"dateQuery\":\"2024-05\",\"dateShow\":\"2024年05月\",\"propList1\":["
				+ "{\"name\":\"检查总数\",\"count\":12,\"prop\":0,\"colorValue\":\"#333333\"},{\"name\":\"合格\",\"count\":12,\"prop\":100,\"colorValue\":\"#4CAF50\"}]}");
		reports.findViewById(R.id.pztj_btn_my).performClick();
		awaitRequest("/app/zhuguanPzTongji");
		// Two rows: the total (prop 0) and the one passed part (prop 100, 12 of 12).
		assertEquals(2, ((ListView) reports.findViewById(R.id.pirChart_lv1)).getAdapter().getCount());

		// back on the project tab, a step moves the project list that shows
		reports.findViewById(R.id.baobiao_btn_zytj).performClick();
		reports.findViewById(R.id.baobiao_btn_pztj).performClick();
		settle();
		server.clear();
		reports.findViewById(R.id.pztj_btn_up).performClick();
		// The step sends changeType -1 to the rank query alone; the own-statistics query must not
		// go out again, which the clear above makes checkable.
		assertEquals("-1", awaitRequest("/app/zhuguanPzRankQry").fields().get("changeType"));
		assertFalse(requested("/app/zhuguanPzTongji"));

		// count1 of count2 gives prop: 18 of 20 is 90.
		server.setAnswer("/app/zhuguanYgZpFenxi", "{\"code\":\"000000\",\"myAvgAge\":\"41\",\"companyAvgAge\":\"43\",\"postCategoryList\":["
				+ "{\"name\":\"保洁员\",\"count1\":18,\"count2\":20,\"prop\":90,\"colorValue\":\"#333333\"},"
				+ "{\"name\":\"合计\",\"count1\":18,\"count2\":20,\"prop\":90,\"colorValue\":\"#333333\"}]}");
		reports.findViewById(R.id.baobiao_btn_ygfz).performClick();
		awaitRequest("/app/zhuguanYgZpFenxi");
		ListView posts = reports.findViewById(R.id.ygfx_postCategoryList);
		// The post list must be visible once the analysis answer arrives, and its first row names
		// the first post category.
		assertEquals(View.VISIBLE, posts.getVisibility());
		assertEquals("保洁员", rowText(row(posts, 0), R.id.ygfx_item_tv1));
	}
}
