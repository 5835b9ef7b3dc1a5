/*
 * Checks the management desk and the screens its menus open, using a test server with canned JSON
 * replies for each path. Each test sets the replies, opens the desk, taps a menu row and follows
 * the screen it starts. It then checks both what the screen shows and the form fields the app
 * sent. The replies carry dataId or deptId values that the tests expect back in later requests, so
 * each tap is proven by the id it sends. For example, tapping the second project row (deptId 12)
 * must send deptId "12". Tests for paging or retrying set a new answer before they scroll. Others
 * send failing codes or leave out arrays to check that the screens keep working.
 */
package com.priledor.view.Manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.Manage.XianChang.LiveAllDetailsActivity;
import com.priledor.view.Manage.XianChang.LiveMainActivity;
import com.priledor.view.Manage.Analysis.AnalysisActivity;
import com.priledor.view.Manage.Analysis.DistributionMapActivity;
import com.priledor.view.Manage.CostProfit.CostChartActivity;
import com.priledor.view.Manage.CostProfit.CostProfitActivity;
import com.priledor.view.Manage.CostProfit.CostProfitDetailsActivity;
import com.priledor.view.Manage.MingXi.JianChaDetailedActivity;
import com.priledor.view.Manage.ServiceAnalysis.Tousu.TousuRankActivity;
import com.priledor.view.Manage.ServiceAnalysis.Tousu.TousuRankMonthDetailsActivity;
import com.priledor.view.Manage.WaiQinManage.AllWorkActivity;
import com.priledor.view.Manage.WaiQinManage.AllWorkMonthActivity;
import com.priledor.view.Manage.WaiQinManage.DeptDetailsActivity;
import com.priledor.view.Manage.WaiQinManage.ZhuGuanWorkActivity;
import com.widget.SExpandableListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The management desk and the screens its menus open (jobs 1-7 of the manager's area). */
public class ManageTest extends ManagerTestBase {

	/**
	 * Project-live reply shared by two tests: two areas, the first holding two projects (deptId 11
	 * with peopleSum 12, and deptId 12) and the second holding none. So the outer list has 2 rows
	 * and the first row's nested list has 2.
	 */
	private static final String LIVE = "{\"code\":\"000000\","
				+ "\"areaList\":[{\"dataId\":1,\"name\":\"东区\"},{\"dataId\":2,\"name\":\"西区\"}],"
				+ "\"dataList\":[{\"dataId\":1,\"name\":\"东区\",\"realName\":\"周经理\",\"userId\":7,\"isAllowClick\":1,"
				+ "\"nameList\":[{\"deptId\":11,\"deptName\":\"阳光花园\",\"realName\":\"李主管\",\"peopleSum\":12},{\"deptId\":12,\"deptName\":\"滨江花园\",\"peopleSum\":8}]},"
				+ "{\"dataId\":2,\"name\":\"西区\",\"realName\":\"吴经理\",\"nameList\":[]}]}";

	/**
	 * The work menu has three rows and its second is not open yet. Tapping it must only show a
	 * toast and start nothing, while the first live menu row still opens the live screen.
	 */
	@Test
	public void theDeskShowsItsMenusAndAClosedOneTellsWhy() throws Exception {
		// Set before desk() so the live screen followed at the end finds a reply.
		server.setAnswer("/app/xiangMuShiKuang", LIVE);
		ManagesMainActivity desk = desk();
		ListView work = desk.findViewById(R.id.lv_menu2);
		assertEquals(3, work.getAdapter().getCount());
		assertEquals("主管工作", rowText(row(work, 0), R.id.tv_name));
		// With the default desk menus, both ly_6 and the no-permission view stay hidden.
		assertEquals(View.GONE, desk.findViewById(R.id.ly_6).getVisibility());
		assertEquals(View.GONE, desk.findViewById(R.id.no_quanxian).getVisibility());
		tapRow(work, 1);
		assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
		// A null next activity proves the closed row only showed a toast.
		assertNull(shadowOf(desk).getNextStartedActivity());
		tapRow((ListView) desk.findViewById(R.id.lv_menu1), 0);
		follow(desk, LiveMainActivity.class);
	}

	@Test
	public void projectLiveSearchesAndOpensAProject() throws Exception {
		server.setAnswer("/app/xiangMuShiKuang", LIVE);
		ManagesMainActivity desk = desk();
		tapRow((ListView) desk.findViewById(R.id.lv_menu1), 0);
		LiveMainActivity live = follow(desk, LiveMainActivity.class);
		ListView areas = live.findViewById(R.id.live_listview);
		assertEquals(2, areas.getAdapter().getCount());
		View east = row(areas, 0);
		assertEquals("周经理", rowText(east, R.id.tv_realName));
		// The project list sits inside the area row and reuses the id live_listview, so it is
		// looked up from the row view, not from the activity.
		ListView projects = east.findViewById(R.id.live_listview);
		// The first project's peopleSum of 12 is shown after its label prefix.
		assertEquals("保洁编制：12", rowText(row(projects, 0), R.id.tv_peopleSum));

		((EditText) live.findViewById(R.id.ed_search)).setText("滨江");
		// Typing into the search box is enough to send a new query: the last request carries the
		// typed text as keyword, with no search button pressed.
		assertEquals("滨江", last("/app/xiangMuShiKuang").fields().get("keyword"));

		// Taps row 1 of the list nested in area row 0, which is the project with deptId 12, so the
		// details request must send "12".
		tapInner(areas, 0, R.id.live_listview, 1);
		follow(live, LiveAllDetailsActivity.class);
		assertEquals("12", awaitRequest("/app/xiangMuZhuGuanDetails").fields().get("deptId"));
	}

	@Test
	public void supervisorsWorkStepsADayAndOpensAnInspection() throws Exception {
		// Two supervisors, the first with two entries; child 0 of group 0 is the type-3 entry with
		// dataId 301, which the inspection request must send back.
		server.setAnswer("/app/allZhuGuanDetails", "{\"code\":\"000000\",\"deptId\":1,\"dateQuery\":\"2024-05-20\",\"dateShow\":\"2024-05-20\",\"pageCount\":1,"
				+ "\"areaList\":[{\"dataId\":1,\"name\":\"东区\"},{\"dataId\":2,\"name\":\"西区\"}],"
				+ "\"userList\":[{\"userId\":5,\"realName\":\"李主管\",\"deptName\":\"阳光花园\",\"dateShow\":\"05-20\",\"weeks\":\"周一\","
				+ "\"dataList2\":[{\"type\":3,\"dataId\":301,\"name\":\"大堂检查\",\"addTime\":\"09:10\"},{\"type\":1,\"dataId\":302,\"name\":\"上班打卡\",\"addTime\":\"08:00\"}]},"
				+ "{\"userId\":6,\"realName\":\"王主管\",\"deptName\":\"滨江花园\",\"dataList2\":[]}]}");
		ManagesMainActivity desk = desk();
		tapRow((ListView) desk.findViewById(R.id.lv_menu2), 0);
		ZhuGuanWorkActivity work = follow(desk, ZhuGuanWorkActivity.class);
		ExpandableListView people = work.findViewById(R.id.ex_listview_zg);
		ExpandableListAdapter adapter = people.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		// getChildView builds the first child row straight from the adapter, so its details button
		// can be clicked without expanding the group.
		View inspection = adapter.getChildView(0, 0, false, null, people);
		assertEquals("大堂检查", rowText(inspection, R.id.tv_name));

		// The right arrow steps the shown day; the reload marks this with changeType "1".
		work.findViewById(R.id.btn_right).performClick();
		assertEquals("1", last("/app/allZhuGuanDetails").fields().get("changeType"));

		// Set before the click so the inspection screen gets an empty list.
		server.setAnswer("/app/jianchaOneDetails", "{\"code\":\"000000\",\"jianchaList\":[]}");
		inspection.findViewById(R.id.btn_details).performClick();
		follow(work, JianChaDetailedActivity.class);
		assertEquals("301", awaitRequest("/app/jianchaOneDetails").fields().get("dataId"));
	}

	@Test
	public void supervisorsWorkReplacesRowsForAnAreaAndPagesTheShownDay() throws Exception {
		// The %d fills pageCount. It is 1 at first, so nothing more is loaded, and 2 after the day
		// step, so reaching the end then asks for page 2.
		String day = "{\"code\":\"000000\",\"deptId\":1,\"dateQuery\":\"2024-05-20\",\"dateShow\":\"2024-05-20\",\"pageCount\":%d,\"currentPage\":1,"
				+ "\"areaList\":[{\"dataId\":1,\"name\":\"东区\"},{\"dataId\":2,\"name\":\"西区\"}],"
				+ "\"userList\":[{\"userId\":5,\"realName\":\"李主管\",\"deptName\":\"阳光花园\",\"dataList2\":[]},{\"userId\":6,\"realName\":\"王主管\",\"deptName\":\"滨江花园\",\"dataList2\":[]}]}";
		server.setAnswer("/app/allZhuGuanDetails", String.format(day, 1));
		ManagesMainActivity desk = desk();
		tapRow((ListView) desk.findViewById(R.id.lv_menu2), 0);
		ZhuGuanWorkActivity work = follow(desk, ZhuGuanWorkActivity.class);
		SExpandableListView people = work.findViewById(R.id.ex_listview_zg);
		// Scrolling to the end happens before the area pick, yet the area reload must replace the
		// rows: the count stays 2, not 4.
		scrollToEnd(people);
		// Row 1 of the area list is the second area, so the reload sends dataId "2".
		tapRow((ListView) work.findViewById(R.id.lv_status), 1);
		assertEquals("2", last("/app/allZhuGuanDetails").fields().get("dataId"));
		assertEquals(2, people.getExpandableListAdapter().getGroupCount());

		server.setAnswer("/app/allZhuGuanDetails", String.format(day, 2));
		work.findViewById(R.id.btn_right).performClick();
		assertEquals("1", last("/app/allZhuGuanDetails").fields().get("changeType"));
		// After the day step, paging asks for currentPage 2 with changeType "0", so it reloads the
		// day now shown instead of stepping again.
		scrollToEnd(people);
		StandInServer.Request more = last("/app/allZhuGuanDetails");
		assertEquals("2", more.fields().get("currentPage"));
		assertEquals("0", more.fields().get("changeType"));
	}

	@Test
	public void fieldVisitsOpenAProjectAndAMonth() throws Exception {
		// Two managers: the first has two projects (deptId 11 with jcSum 3, and deptId 12), the
		// second has none.
		server.setAnswer("/app/allXingChengDetails", "{\"code\":\"000000\",\"dateQuery\":\"2024-05-20\",\"dateShow\":\"2024-05-20\",\"pageCount\":1,\"currentPage\":1,"
				+ "\"areaList\":[{\"dataId\":1,\"name\":\"东区\"},{\"dataId\":2,\"name\":\"西区\"}],"
				+ "\"userList\":[{\"userId\":7,\"realName\":\"周经理\",\"dateShow\":\"05-20\",\"weeks\":\"周一\","
				+ "\"dataList\":[{\"deptId\":11,\"deptName\":\"阳光花园\",\"yjcSum\":5,\"jcSum\":3,\"bjScore\":80},{\"deptId\":12,\"deptName\":\"滨江花园\",\"yjcSum\":2,\"jcSum\":2,\"bjScore\":50}]},"
				+ "{\"userId\":8,\"realName\":\"吴经理\",\"dataList\":[]}]}");
		ManagesMainActivity desk = desk();
		tapRow((ListView) desk.findViewById(R.id.lv_menu2), 2);
		AllWorkActivity visits = follow(desk, AllWorkActivity.class);
		// The third work row (index 2) opens field visits, and its request sends type "2".
		assertEquals("2", awaitRequest("/app/allXingChengDetails").fields().get("type"));
		ListView people = visits.findViewById(R.id.work_list);
		// The list has header views, so the first data row sits at getHeaderViewsCount(), not at
		// 0.
		View manager = row(people, people.getHeaderViewsCount());
		assertEquals("周经理", rowText(manager, R.id.tv_realName));
		ListView records = manager.findViewById(R.id.item_record_list);
		// jcSum 3 is shown inside the checked-count label.
		assertEquals("已检：3项", rowText(row(records, 0), R.id.record_tv_jcSum));

		server.setAnswer("/app/xiangMuXunCha", "{\"code\":\"000000\",\"deptName\":\"滨江花园\",\"baoJieShi\":[],\"jianchaList\":[]}");
		// Record row 1 is deptId 12, which the patrol request must send; the month button after it
		// sends the manager's userId 7.
		tapRow(records, 1);
		follow(visits, DeptDetailsActivity.class);
		assertEquals("12", awaitRequest("/app/xiangMuXunCha").fields().get("deptId"));
		manager.findViewById(R.id.btn_month_details).performClick();
		follow(visits, AllWorkMonthActivity.class);
		assertEquals("7", awaitRequest("/app/xingChengMonthlyDetails").fields().get("userId"));
	}

	@Test
	public void fieldVisitsMonthWithoutDaysShowsNoRowsOfThePreviousMonth() throws Exception {
		// Month reply template filled with dateQuery, dateShow and the dayList body; an empty
		// third argument gives a month with no days.
		String month = "{\"code\":\"000000\",\"dateQuery\":\"%s\",\"dateShow\":\"%s\",\"isAllowClick\":1,\"pageCount\":1,\"currentPage\":1,\"dayList\":[%s]}";
		server.setAnswer("/app/xingChengMonthlyDetails", String.format(month, "2024-05", "2024年05月",
				"{\"userId\":7,\"realName\":\"周经理\",\"dateShow\":\"05月20日\",\"weeks\":\"星期一\",\"dataList\":[]}"));
		login("gongzuotai", GongzuotaiMainActivity.class);
		// Opens the month screen directly with extras for type, userId and month, after logging in
		// to the workbench.
		AllWorkMonthActivity schedule = open(AllWorkMonthActivity.class, new Intent(RuntimeEnvironment.getApplication(), AllWorkMonthActivity.class)
				.putExtra("type", 2).putExtra("userId", 7).putExtra("dateQuery", "2024-05"));
		ListView days = schedule.findViewById(R.id.work_list);
		assertEquals(1, rows(days));

		// The next month's reply has no days. The list must drop to 0 rows instead of keeping the
		// earlier one, while the month label still updates.
		server.setAnswer("/app/xingChengMonthlyDetails", String.format(month, "2024-06", "2024年06月", ""));
		schedule.findViewById(R.id.btn_right).performClick();
		assertEquals("1", last("/app/xingChengMonthlyDetails").fields().get("changeType"));
		assertEquals("2024年06月", text(schedule, R.id.tv_dateShow));
		assertEquals(0, rows(days));
	}

	@Test
	public void complaintAnalysisSortsAndOpensAProject() throws Exception {
		// Complaint home reply: a total of 9, two types for the pie chart, and two ranked projects
		// with counts 6 and 3.
		server.setAnswer("/app/touSuHome", "{\"code\":\"000000\",\"year\":\"2024年\",\"month\":\"05\",\"tsSum\":9,\"averageZgTime\":2.5,"
				+ "\"typeList\":[{\"dataId\":1,\"name\":\"卫生\",\"score\":60,\"colorValue\":\"#ff0000\"},{\"dataId\":2,\"name\":\"服务\",\"score\":40,\"colorValue\":\"#00ff00\"}],"
				+ "\"rankList\":[{\"dataId\":11,\"rank\":1,\"name\":\"阳光花园\",\"count\":6},{\"dataId\":12,\"rank\":2,\"name\":\"滨江花园\",\"count\":3}],"
				+ "\"areaList\":[{\"dataId\":1,\"name\":\"东区\"},{\"dataId\":2,\"name\":\"西区\"}]}");
		ManagesMainActivity desk = desk();
		tapRow((ListView) desk.findViewById(R.id.lv_menu3), 1);
		TousuRankActivity complaints = follow(desk, TousuRankActivity.class);
		assertEquals("总有效投诉：9项", text(complaints, R.id.tv_tsSum));
		// The two types become two pie x values.
		assertEquals(2, ((PieChart) complaints.findViewById(R.id.pieChart)).getData().getXVals().size());
		ListView rank = complaints.findViewById(R.id.list_rank);
		assertEquals("6项", rowText(row(rank, 0), R.id.tv_count));

		// The count sort button reloads the data with sortType "2".
		complaints.findViewById(R.id.btn_count).performClick();
		assertEquals("2", last("/app/touSuHome").fields().get("sortType"));

		server.setAnswer("/app/touSuXiangMuInfo", "{\"code\":\"000000\",\"deptName\":\"滨江花园\",\"year\":\"2024年\",\"tsSum\":3}");
		// Rank row 1 is dataId 12. The project request sends it as deptId, together with the month
		// taken from the home reply.
		tapRow(rank, 1);
		TousuRankMonthDetailsActivity project = follow(complaints, TousuRankMonthDetailsActivity.class);
		StandInServer.Request detail = awaitRequest("/app/touSuXiangMuInfo");
		assertEquals("12", detail.fields().get("deptId"));
		assertEquals("05", detail.fields().get("month"));
		assertEquals("总有效投诉：3项", text(project, R.id.tv_tsSum));
	}

	@Test
	public void complaintAnalysisAfterAFailedLoadKeepsItsAreaButtonAndSendsAPickedYear() throws Exception {
		// A failing code leaves the screen with no area list. The area button must still take a
		// click, and the year picker must still send a four-digit year as dateQuery.
		server.setAnswer("/app/touSuHome", "{\"code\":\"100002\",\"msg\":\"暂无数据\"}");
		ManagesMainActivity desk = desk();
		tapRow((ListView) desk.findViewById(R.id.lv_menu3), 1);
		TousuRankActivity complaints = follow(desk, TousuRankActivity.class);
		complaints.findViewById(R.id.btn_area_show).performClick();

		complaints.findViewById(R.id.btn_year_show).performClick();
		// Confirming the picker unchanged sends whatever year it shows, so only the format of the
		// value is checked.
		awaitDialog().findViewById(R.id.btn_datetime_sure).performClick();
		String year = last("/app/touSuHome").fields().get("dateQuery");
		assertTrue(year, year.matches("\\d{4}"));
	}

	@Test
	public void staffingAnalysisNarrowsToAnAreaAndOpensAProjectsAges() throws Exception {
		// Staffing reply: 120 people, two areas and two ranked projects; the second project's prop
		// of 4.5 is shown as "4.5%".
		server.setAnswer("/app/workAnalysis", "{\"code\":\"000000\",\"dateQuery\":\"2024-05\",\"dateShow\":\"2024年05月\",\"isAllowClick\":1,"
				+ "\"sum\":120,\"leaveRate\":3.5,\"averageAge\":48.2,"
				+ "\"areaList\":[{\"dataId\":1,\"name\":\"东区\"},{\"dataId\":2,\"name\":\"西区\"}],"
				+ "\"rankList\":[{\"dataId\":11,\"name\":\"阳光花园\",\"count\":60,\"score\":47.5,\"prop\":2.5},{\"dataId\":12,\"name\":\"滨江花园\",\"count\":60,\"score\":49,\"prop\":4.5}]}");
		server.setAnswer("/app/leaveRateAndAgeAnalysis", "{\"code\":\"000000\",\"deptName\":\"滨江花园\",\"peopleSum\":60,"
				+ "\"leaveList\":[],\"ageList\":[{\"dataId\":10,\"count\":3,\"prop\":5},{\"dataId\":11,\"count\":2,\"prop\":3}]}");
		ManagesMainActivity desk = desk();
		tapRow((ListView) desk.findViewById(R.id.lv_menu4), 0);
		AnalysisActivity staffing = follow(desk, AnalysisActivity.class);
		assertEquals("当前在职：120人", text(staffing, R.id.tv_sum));
		ListView rank = staffing.findViewById(R.id.list_rank);
		assertEquals("4.5%", rowText(row(rank, 1), R.id.tv_prop));

		// Picking the second area relabels the area button and reloads the data with dataId "2".
		tapRow((ListView) staffing.findViewById(R.id.lv_status), 1);
		assertEquals("西区", text(staffing, R.id.btn_show_area));
		assertEquals("2", last("/app/workAnalysis").fields().get("dataId"));

		// Rank row 1 is dataId 12. The ages request sends it as deptId along with the analysis
		// month, and the age entry with count 3 appears as "3人".
		tapRow(rank, 1);
		DistributionMapActivity ages = follow(staffing, DistributionMapActivity.class);
		StandInServer.Request request = awaitRequest("/app/leaveRateAndAgeAnalysis");
		assertEquals("12", request.fields().get("deptId"));
		assertEquals("2024-05", request.fields().get("dateQuery"));
		assertEquals("3人", text(ages, R.id.tv_60_65_num));
	}

	@Test
	public void staffingAnalysisOpensAProjectWhoseReplyHasNoAges() throws Exception {
		// A single ranked project and no area list; the ages reply below leaves out ageList, and
		// the ages screen must still show the staff count of 60.
		server.setAnswer("/app/workAnalysis", "{\"code\":\"000000\",\"dateQuery\":\"2024-05\",\"dateShow\":\"2024年05月\",\"isAllowClick\":1,\"sum\":60,"
				+ "\"rankList\":[{\"dataId\":12,\"name\":\"滨江花园\",\"count\":60,\"score\":49,\"prop\":4.5}]}");
		server.setAnswer("/app/leaveRateAndAgeAnalysis", "{\"code\":\"000000\",\"deptName\":\"滨江花园\",\"peopleSum\":60,\"leaveList\":[]}");
		ManagesMainActivity desk = desk();
		tapRow((ListView) desk.findViewById(R.id.lv_menu4), 0);
		AnalysisActivity staffing = follow(desk, AnalysisActivity.class);
		tapRow((ListView) staffing.findViewById(R.id.list_rank), 0);
		DistributionMapActivity ages = follow(staffing, DistributionMapActivity.class);
		assertEquals("12", awaitRequest("/app/leaveRateAndAgeAnalysis").fields().get("deptId"));
		assertEquals("编制：60", text(ages, R.id.tv_peopleSum));
	}

	@Test
	public void costAndProfitOpenAProjectsYearAndItsChart() throws Exception {
		// Two projects in the cost list; the assertion expects the second one, dataId 12, at row
		// index 2.
		server.setAnswer("/app/costProfitDetails", "{\"code\":\"000000\",\"pageCount\":1,\"currentPage\":1,\"dateQuery\":\"2024-05\",\"dateShow\":\"2024年05月\","
				+ "\"areaList\":[{\"dataId\":1,\"name\":\"东区\"},{\"dataId\":2,\"name\":\"西区\"}],"
				+ "\"costList\":[{\"dataId\":11,\"deptName\":\"阳光花园\",\"billingAmount\":\"5000\",\"cost\":\"4000\",\"profit\":\"1000\",\"profitRate\":\"20\",\"colorValue\":\"#333333\"},"
				+ "{\"dataId\":12,\"deptName\":\"滨江花园\",\"billingAmount\":\"8000\",\"cost\":\"7000\",\"profit\":\"1000\",\"profitRate\":\"12.5\",\"colorValue\":\"#333333\"}]}");
		// The overview cost of 84000 appears as "84000元", and the overview's dateQuery is what the
		// chart request sends.
		server.setAnswer("/app/deptCostProfitDetail", "{\"code\":\"000000\",\"deptName\":\"滨江花园\",\"realName\":\"李主管\",\"areaRealName\":\"周经理\",\"type\":2,"
				+ "\"overview\":{\"dateQuery\":\"2024\",\"dateShow\":\"2024年\",\"profit\":\"12000\",\"profitRate\":\"12.5\",\"rateColorValue\":\"#333333\","
				+ "\"arrearsColorValue\":\"#333333\",\"costColorValue\":\"#333333\",\"cost\":\"84000\"}}");
		// Two billing months produce two bar-chart x values.
		server.setAnswer("/app/deptCostProfitYearReport", "{\"code\":\"000000\",\"deptName\":\"滨江花园\",\"dateQuery\":\"2024\",\"dateShow\":\"2024年\",\"rateDesc\":\"利润率\","
				+ "\"billingList\":[{\"name\":\"1月\",\"shichang\":\"8000\",\"colorValue\":\"#3399ff\"},{\"name\":\"2月\",\"shichang\":\"7500\",\"colorValue\":\"#3399ff\"}]}");
		ManagesMainActivity desk = desk();
		tapRow((ListView) desk.findViewById(R.id.lv_menu5), 0);
		CostProfitActivity costs = follow(desk, CostProfitActivity.class);
		ListView list = costs.findViewById(R.id.lv_data);
		assertEquals("滨江花园", rowText(row(list, 2), R.id.tv_deptName));

		tapRow(list, 2);
		CostProfitDetailsActivity project = follow(costs, CostProfitDetailsActivity.class);
		StandInServer.Request request = awaitRequest("/app/deptCostProfitDetail");
		assertEquals("12", request.fields().get("dataId"));
		assertEquals("2024-05", request.fields().get("dateQuery"));
		assertEquals("84000元", text(project, R.id.tv_cost_year));

		// The chart request sends the project's dataId 12 and the year from the detail overview,
		// not the list's month.
		project.findViewById(R.id.btn_year_cost_chart).performClick();
		CostChartActivity chart = follow(project, CostChartActivity.class);
		request = awaitRequest("/app/deptCostProfitYearReport");
		assertEquals("12", request.fields().get("dataId"));
		assertEquals("2024", request.fields().get("dateQuery"));
		assertEquals(2, ((BarChart) chart.findViewById(R.id.barChart_billing)).getData().getXVals().size());
	}

	@Test
	public void costAndProfitDetailsWithoutExtrasCloses() throws Exception {
		// Opened with no extras, the details screen must finish itself and send no request.
		CostProfitDetailsActivity project = open(CostProfitDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), CostProfitDetailsActivity.class));
		assertTrue(project.isFinishing());
		assertFalse(requested("/app/deptCostProfitDetail"));
	}

	/** Opens cost and profit from the desk, on the first of two pages with one row. */
	private ListView costsFirstOfTwoPages() throws Exception {
		// Page 1 of 2 with one row, so reaching the end asks for page 2.
		server.setAnswer("/app/costProfitDetails", "{\"code\":\"000000\",\"pageCount\":2,\"currentPage\":1,\"dateQuery\":\"2024-05\",\"dateShow\":\"2024年05月\","
				+ "\"costList\":[{\"dataId\":11,\"deptName\":\"阳光花园\",\"billingAmount\":\"5000\",\"cost\":\"4000\",\"profit\":\"1000\",\"profitRate\":\"20\",\"colorValue\":\"#333333\"}]}");
		ManagesMainActivity desk = desk();
		tapRow((ListView) desk.findViewById(R.id.lv_menu5), 0);
		CostProfitActivity costs = follow(desk, CostProfitActivity.class);
		return costs.findViewById(R.id.lv_data);
	}

	@Test
	public void costAndProfitLoadsANextPageWithoutRows() throws Exception {
		ListView list = costsFirstOfTwoPages();
		// Page 2 comes back with no costList, and the list keeps its single row.
		server.setAnswer("/app/costProfitDetails", "{\"code\":\"000000\",\"pageCount\":2,\"currentPage\":2}");
		scrollToEnd(list);
		assertEquals("2", last("/app/costProfitDetails").fields().get("currentPage"));
		assertEquals(1, rows(list));
	}

	@Test
	public void costAndProfitPagesOnAfterAFailedPage() throws Exception {
		ListView list = costsFirstOfTwoPages();
		// Page 2 fails and shows the reply's message; the next scroll must ask for page 2 again,
		// not page 3, and then append its row for a total of 2.
		server.clear();
		server.setAnswer("/app/costProfitDetails", "{\"code\":\"100002\",\"msg\":\"网络繁忙\"}");
		scrollToEnd(list);
		assertEquals("2", awaitRequest("/app/costProfitDetails").fields().get("currentPage"));
		assertEquals("网络繁忙", awaitDialogMessage());

		server.clear();
		server.setAnswer("/app/costProfitDetails", "{\"code\":\"000000\",\"pageCount\":2,\"currentPage\":2,"
				+ "\"costList\":[{\"dataId\":12,\"deptName\":\"滨江花园\",\"billingAmount\":\"8000\",\"cost\":\"7000\",\"profit\":\"1000\",\"profitRate\":\"12.5\",\"colorValue\":\"#333333\"}]}");
		scrollToEnd(list);
		assertEquals("2", awaitRequest("/app/costProfitDetails").fields().get("currentPage"));
		assertEquals(2, rows(list));
	}

	@Test
	public void aDeskWithoutMenusSaysSoAndAFailedLoadShowsItsMessage() throws Exception {
		// The reply has hasMenu 0 and all six menu lists empty. The desk must show the
		// no-permission view and hide ly_1 and lv_menu5.
		server.setAnswer("/app/guanlicang", "{\"code\":\"000000\",\"hasMenu\":0,\"menuList1\":[],\"menuList2\":[],"
				+ "\"menuList3\":[],\"menuList4\":[],\"menuList5\":[],\"menuList6\":[]}");
		// The desk is reached through the workbench's management tile, with isUseNewGuanLiCang set
		// to 1.
		GongzuotaiMainActivity workbench = workbench("isUseNewGuanLiCang", 1);
		workbench.findViewById(R.id.gzt_ly_guanli).performClick();
		ManagesMainActivity desk = follow(workbench, ManagesMainActivity.class);
		assertEquals(View.VISIBLE, desk.findViewById(R.id.no_quanxian).getVisibility());
		assertEquals(View.GONE, desk.findViewById(R.id.ly_1).getVisibility());
		assertEquals(View.GONE, desk.findViewById(R.id.lv_menu5).getVisibility());

		// A failing code still opens the desk, which shows the reply's msg in a dialog.
		server.setAnswer("/app/guanlicang", "{\"code\":\"100002\",\"msg\":\"暂无权限\"}");
		workbench.findViewById(R.id.gzt_ly_guanli).performClick();
		follow(workbench, ManagesMainActivity.class);
		assertEquals("暂无权限", awaitDialogMessage());
	}
}
