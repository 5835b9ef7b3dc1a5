package com.priledor.view.baobiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.Manage.ManagerTestBase;

import org.junit.Test;

import standin.StandInServer;

/** The supervisor's reports (job 8 of the manager's area), through the workbench's 管理仓 tile. */
public class BaobiaoTest extends ManagerTestBase {

	@Test
	public void qualityRanksByAreaOpenAnAreasProjects() throws Exception {
		GongzuotaiMainActivity workbench = login("gongzuotai", GongzuotaiMainActivity.class);
		workbench.findViewById(R.id.gzt_ly_guanli).performClick();
		NewGuanLiMainActivity reports = follow(workbench, NewGuanLiMainActivity.class);
		ListView rank = reports.findViewById(R.id.pztj_gs_listview);
		assertEquals(3, rank.getAdapter().getCount());
		assertEquals("保洁二部", rowText(row(rank, 1), R.id.rank_item_name));
		tapRow(rank, 1);
		assertNull(shadowOf(reports).getNextStartedActivity());

		reports.findViewById(R.id.pztj_ly_btn_qy).performClick();
		assertEquals("2", last("/app/zhuguanPzRankQry").fields().get("lookType"));
		server.setAnswer("/app/zhuguanPzRankDetails", "{\"code\":\"000000\",\"rankList\":["
				+ "{\"dataId\":21,\"rank\":1,\"name\":\"阳光花园\",\"count\":20,\"score\":95},{\"dataId\":22,\"rank\":2,\"name\":\"滨江花园\",\"count\":18,\"score\":93}]}");
		tapRow(rank, 1);
		PzRankDetailActivity area = follow(reports, PzRankDetailActivity.class);
		StandInServer.Request request = awaitRequest("/app/zhuguanPzRankDetails");
		assertEquals("12", request.fields().get("dataId"));
		assertEquals("2024-05", request.fields().get("dateQuery"));
		assertEquals("保洁二部", text(area, R.id.pz_rank_detail_quyu_name));
		assertEquals(2, ((ListView) area.findViewById(R.id.pztj_detail_listview)).getAdapter().getCount());
	}
}
