/*
 * Drives the manager's ranking screen, reached from the workbench's 管理仓 tile, and checks what each
 * tab shows and which requests it sends. Each test first queues JSON answers on the server for the
 * ranking endpoints. It then clicks through the workbench, takes the ranking activity that was
 * opened, and inspects list rows or the fields of recorded requests. Answers must be queued before
 * the click that triggers their request, because the screen loads as soon as it opens. Together
 * the tests show that a detail, a region choice or a sort reuses the period the last answer
 * returned, not the period first shown.
 */
package com.priledor.view.jl.guanlicang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.Manage.ManagerTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The manager's rankings and their details, through the workbench's 管理仓 tile. */
public class JLGuanliTest extends ManagerTestBase {

	/**
	 * On the first tab a row shows counts but opens nothing. After switching tabs, a row opens a
	 * detail built from that row's id and from the switched answer's period.
	 */
	@Test
	public void theRankingsSwitchToMorningMeetingsAndOpenAProject() throws Exception {
		// Three answers are queued up front: the first tab's ranking, the second tab's ranking for
		// a different period, and the detail that a second-tab row opens.
		server.setAnswer("/app/jingliRankQry", "{\"code\":\"000000\",\"dateQuery\":\"2024-05\",\"dateShow\":\"2024年05月\",\"rankList\":["
				+ "{\"dataId\":11,\"rank\":1,\"name\":\"阳光花园\",\"count1\":5,\"count2\":6,\"count3\":1,\"prop\":83.3},"
				+ "{\"dataId\":12,\"rank\":2,\"name\":\"滨江花园\",\"count1\":3,\"count2\":6,\"count3\":3,\"prop\":50}]}");
		// This answer's dateQuery differs from the first answer's, so the later detail request
		// shows which answer the period was taken from.
		server.setAnswer("/app/jingliChRankQry", "{\"code\":\"000000\",\"dateQuery\":\"2024-04\",\"dateShow\":\"2024年04月\",\"rankList\":["
				+ "{\"dataId\":21,\"rank\":1,\"name\":\"阳光花园\",\"count\":22},{\"dataId\":22,\"rank\":2,\"name\":\"滨江花园\",\"count\":18}]}");
		server.setAnswer("/app/jingliChRankDetails", "{\"code\":\"000000\",\"name\":\"滨江花园\",\"dateShow\":\"2024年04月\",\"rankList\":["
				+ "{\"dataId\":31,\"rank\":1,\"name\":\"早班\",\"count\":10},{\"dataId\":32,\"rank\":2,\"name\":\"中班\",\"count\":8}]}");
		GongzuotaiMainActivity workbench = workbench("roleType", 1);
		workbench.findViewById(R.id.gzt_ly_guanli).performClick();
		JLGuanliMainActivity ranks = follow(workbench, JLGuanliMainActivity.class);
		ListView list = ranks.findViewById(R.id.listview);
		// count1_2 joins the row's count1 and count2 with a slash, so 5 and 6 give "5/6".
		assertEquals("5/6", rowText(row(list, 0), R.id.count1_2));
		tapRow(list, 1);
		// A first-tab row tap starts no activity at all.
		assertNull(shadowOf(ranks).getNextStartedActivity());

		ranks.findViewById(R.id.btn_chdj).performClick();
		// The list is read only after the second tab's request was served, so row 1's count of 18
		// comes from the new answer.
		awaitRequest("/app/jingliChRankQry");
		assertEquals("18", rowText(row(list, 1), R.id.count));
		tapRow(list, 1);
		CHDJRankDetailActivity project = follow(ranks, CHDJRankDetailActivity.class);
		StandInServer.Request request = awaitRequest("/app/jingliChRankDetails");
		// Row index 1 sends dataId 22, which is the second-tab answer's second row and not the
		// first tab's 12.
		assertEquals("22", request.fields().get("dataId"));
		// The period comes from the second tab's answer, and its dateShow is echoed into the
		// detail's time field.
		assertEquals("2024-04", request.fields().get("dateQuery"));
		assertEquals("2024年04月", text(project, R.id.tv_time));
	}

	@Test
	public void theStaffingRegionsOpenOnceLoadedAndAChoiceKeepsThePeriodShown() throws Exception {
		// A non-success code shows the answer's msg in a dialog, and the region button clicked
		// afterwards must not fail while no region list exists.
		server.setAnswer("/app/jingliRlzRankQry", "{\"code\":\"100002\",\"msg\":\"暂无数据\"}");
		GongzuotaiMainActivity workbench = workbench("roleType", 1);
		workbench.findViewById(R.id.gzt_ly_guanli).performClick();
		JLGuanliMainActivity ranks = follow(workbench, JLGuanliMainActivity.class);
		ranks.findViewById(R.id.baobiao_btn2).performClick();
		assertEquals("暂无数据", awaitDialogMessage());
		ranks.findViewById(R.id.btn_all).performClick();

		server.setAnswer("/app/jingliRlzRankQry", "{\"code\":\"000000\",\"dateQuery\":\"2024-04\",\"dateShow\":\"2024年04月\","
				+ "\"rankList\":[{\"dataId\":11,\"rank\":1,\"name\":\"阳光花园\"}],\"nameList\":[{\"dataId\":1,\"name\":\"东区\"},{\"dataId\":2,\"name\":\"西区\"}]}");
		// btn_up steps the period back and sends changeType -1. Its answer also brings the
		// nameList that fills the region popup.
		ranks.findViewById(R.id.btn_up).performClick();
		assertEquals("-1", last("/app/jingliRlzRankQry").fields().get("changeType"));
		ranks.findViewById(R.id.btn_all).performClick();
		// The region list is the content of the latest popup window. Row 1 is the nameList entry
		// with dataId 2.
		ListView regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_pop);
		tapRow(regions, 1);
		StandInServer.Request chosen = last("/app/jingliRlzRankQry");
		assertEquals("2", chosen.fields().get("dataId"));
		assertEquals("2024-04", chosen.fields().get("dateQuery"));
		// A region choice sends changeType 0 together with the dateQuery of the last answer, so
		// choosing a region keeps the period that was stepped to.
		assertEquals("0", chosen.fields().get("changeType"));
	}

	@Test
	public void anInspectionRankingsDetailSortsThePeriodShown() throws Exception {
		server.setAnswer("/app/jingliRankQry", "{\"code\":\"000000\",\"dateQuery\":\"2024-05\",\"dateShow\":\"2024年05月\",\"rankList\":["
				+ "{\"dataId\":1,\"rank\":1,\"name\":\"东区\",\"count1\":5,\"count2\":6,\"count3\":1,\"prop\":83.3}]}");
		server.setAnswer("/app/jingliRankDetails", "{\"code\":\"000000\",\"name\":\"东区\",\"dateQuery\":\"2024-04\",\"dateShow\":\"2024年04月\",\"rankList\":[]}");
		GongzuotaiMainActivity workbench = workbench("roleType", 1);
		workbench.findViewById(R.id.gzt_ly_guanli).performClick();
		JLGuanliMainActivity ranks = follow(workbench, JLGuanliMainActivity.class);
		ranks.findViewById(R.id.btn_qy).performClick();
		// settle runs pending work so the list reflects the btn_qy click before a row is tapped.
		settle();
		tapRow((ListView) ranks.findViewById(R.id.listview), 0);
		WSJCRankDetailActivity area = follow(ranks, WSJCRankDetailActivity.class);
		area.findViewById(R.id.btn_up).performClick();
		// The detail's own btn_up sends changeType -1 as well.
		assertEquals("-1", last("/app/jingliRankDetails").fields().get("changeType"));
		area.findViewById(R.id.wsjc_doing).performClick();
		StandInServer.Request sorted = last("/app/jingliRankDetails");
		// wsjc_doing re-queries with sortType 2 and changeType 0, using the dateQuery the detail
		// answer returned, so sorting does not move the period again.
		assertEquals("2", sorted.fields().get("sortType"));
		assertEquals("2024-04", sorted.fields().get("dateQuery"));
		assertEquals("0", sorted.fields().get("changeType"));
	}
}
