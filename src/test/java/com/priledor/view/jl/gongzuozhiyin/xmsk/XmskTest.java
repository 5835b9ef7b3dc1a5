/*
 * Drives the manager's work guide screens against canned JSON replies after logging in as
 * "guanli". It covers the project live meetings with their comments, paging and area statistics, a
 * project's inspection tabs, patrols and trip plans, acceptances waiting, morning meeting scoring,
 * the manager's inspection with its camera permissions, and month statistics. guide() logs in and
 * opens an item of the home page's guide grid by position. Other tests open a screen directly with
 * the extras its calling screen would pass, or through an ActivityController when the test must
 * pause and resume it. Each step sets the reply before the tap that sends the request, then checks
 * the sent fields, the shown texts and the dialogs or toasts. Where a form must refuse input,
 * requested() confirms that nothing went out.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.control.diy.RefreshListView;
import com.jieguanyi.R;
import com.priledor.view.Manage.ManagerTestBase;
import com.priledor.view.jl.gongzuozhiyin.wdxc.JLXCDeptActivity;
import com.priledor.view.jl.gongzuozhiyin.wdxc.JLXCSetActivity;
import com.priledor.view.jl.gongzuozhiyin.wdxc.WYMYDActivity;
import com.priledor.view.jl.gongzuozhiyin.wdxc.XunChaDetailsActivity;
import com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui.CHPFAddActivity;
import com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui.ChenHuiMonthTongJiActivity;
import com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui.JLChenHuiPingFenActivity;
import com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui.JLJianchaAddActivity;
import com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc.JLYSActivity;
import com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc.WSJCQuYuDeatilsActivity;
import com.priledor.view.zhuguan.gongzuozhiying.MainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/** The manager's project live and work guide (jobs 10-13 of the manager's area). */
public class XmskTest extends ManagerTestBase {

	/** Logs in as the manager and taps the item of the home page's 经理工作指引. */
	private <T extends Activity> T guide(int position, Class<T> screen) throws Exception {
		// The manager's login lands on the home page that holds the guide grid.
		MainNewActivity home = login("guanli", MainNewActivity.class);
		// The manager's guide section must be visible before its grid is tapped.
		assertEquals(View.VISIBLE, home.findViewById(R.id.main_ly_jl).getVisibility());
		tapRow((android.widget.AdapterView<?>) home.findViewById(R.id.main_gv_jl), position);
		return follow(home, screen);
	}

	@Test
	public void projectLiveTakesACommentAndOpensAnAreasMonth() throws Exception {
		// Project live is item 0 of the home page's menu11 grid, not of the guide grid.
		MainNewActivity home = login("guanli", MainNewActivity.class);
		tapRow((android.widget.AdapterView<?>) home.findViewById(R.id.main_gv_menu11), 0);
		ProjectMainActivity live = follow(home, ProjectMainActivity.class);
		ListView meetings = live.findViewById(R.id.jl_xmsk_listview);
		// Header views come first, so header count + 1 is the second meeting row.
		View meeting = row(meetings, meetings.getHeaderViewsCount() + 1);
		assertEquals("登记人：周班长", rowText(meeting, R.id.chenhui_item_actionRealName));

		meeting.findViewById(R.id.btn_pl).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Sending the popup while it is empty shows the empty-content dialog and sends nothing.
		popup.findViewById(R.id.sendBtn).performClick();
		assertEquals("留言内容不能为空", awaitDialogMessage());
		assertFalse(requested("/app/kaoqinXiangguanAdd"));
		((EditText) popup.findViewById(R.id.contentEdit)).setText("人员到齐，点名规范");
		popup.findViewById(R.id.sendBtn).performClick();
		StandInServer.Request comment = awaitRequest("/app/kaoqinXiangguanAdd");
		// The comment goes out as type 3, with the typed content.
		assertEquals("3", comment.fields().get("type"));
		assertEquals("人员到齐，点名规范", comment.fields().get("content"));
		assertEquals("留言成功", ShadowToast.getTextOfLatestToast());

		// Two areas: 东区 (dataId 1) with two projects, and 西区 (dataId 2) with one.
		server.setAnswer("/app/kaoqinJingliOtherQuyu", "{\"code\":\"000000\",\"dateQuery\":\"2024-05-20\",\"dateShow\":\"2024年05月20日\",\"dataList\":["
				+ "{\"dataId\":1,\"name\":\"东区\",\"nameList\":[{\"deptId\":11,\"name\":\"阳光花园项目\"},{\"deptId\":12,\"name\":\"滨江花园项目\"}]},"
				+ "{\"dataId\":2,\"name\":\"西区\",\"nameList\":[{\"deptId\":13,\"name\":\"金桥大厦项目\"}]}]}");
		server.setAnswer("/app/kaoqinStatistics", "{\"code\":\"000000\",\"name\":\"西区晨会统计\",\"dateQuery\":\"2024-05\",\"dateShow\":\"2024年05月\","
				+ "\"statisticsList1\":[],\"statisticsList2\":[]}");
		// The area button lists the two areas in jl_xmsk_ls.
		live.findViewById(R.id.jl_xmsk_btn_my_quyu).performClick();
		awaitRequest("/app/kaoqinJingliOtherQuyu");
		ListView areas = live.findViewById(R.id.jl_xmsk_ls);
		assertEquals(2, areas.getAdapter().getCount());
		// Tapping the name at area position 1 opens its month statistics, asked with that area's
		// dataId 2.
		row(areas, 1).findViewById(R.id.regoin_name).performClick();
		ChenHuiMonthTongJiActivity month = follow(live, ChenHuiMonthTongJiActivity.class);
		assertEquals("2", awaitRequest("/app/kaoqinStatistics").fields().get("dataId"));
		// tv_time shows the reply's dateShow.
		assertEquals("2024年05月", text(month, R.id.tv_time));
	}

	/** A page of the project live's meetings, as /app/kaoqinAllQry answers it. */
	private static String meetingsPage(int page, long first) {
		// Each page has pageCount 3 and two meetings with consecutive ids: meetingsPage(2, 803)
		// gives 803 and 804.
		return "{\"code\":\"000000\",\"pageCount\":3,\"currentPage\":" + page + ",\"dateQuery\":\"2024-05-20\",\"dateShow\":\"2024年05月20日\",\"dataList\":["
				+ "{\"dataId\":" + first + ",\"name\":\"早班晨会\",\"actionRealName\":\"李主管\",\"imgList\":[]},"
				+ "{\"dataId\":" + (first + 1) + ",\"name\":\"中班晨会\",\"actionRealName\":\"周班长\",\"imgList\":[]}]}";
	}

	@Test
	public void projectLivesMeetingsPageOnAfterARefreshAndAfterAFailedPage() throws Exception {
		server.setAnswer("/app/kaoqinAllQry", meetingsPage(1, 801));
		MainNewActivity home = login("guanli", MainNewActivity.class);
		tapRow((android.widget.AdapterView<?>) home.findViewById(R.id.main_gv_menu11), 0);
		ProjectMainActivity live = follow(home, ProjectMainActivity.class);
		RefreshListView list = live.findViewById(R.id.jl_xmsk_listview);
		server.clear();
		server.setAnswer("/app/kaoqinAllQry", meetingsPage(2, 803));
		// From page 1, scrolling asks for page 2 and appends its two rows, for 4 in all.
		scrollToEnd(list);
		assertEquals("2", awaitRequest("/app/kaoqinAllQry").fields().get("currentPage"));
		assertEquals(4, rows(list));

		server.clear();
		server.setAnswer("/app/kaoqinAllQry", meetingsPage(1, 801));
		// The pull-down sends symbol 1 and replaces the rows with the first page's two.
		pullDown(list);
		assertEquals("1", awaitRequest("/app/kaoqinAllQry").fields().get("symbol"));
		assertEquals(2, rows(list));
		server.clear();
		// A failing reply whose msg must appear in a dialog.
		server.setAnswer("/app/kaoqinAllQry", "{\"code\":\"100002\",\"msg\":\"网络繁忙\"}");
		scrollToEnd(list);
		// After the refresh, paging starts over at page 2.
		assertEquals("2", awaitRequest("/app/kaoqinAllQry").fields().get("currentPage"));
		assertEquals("网络繁忙", awaitDialogMessage());

		server.clear();
		server.setAnswer("/app/kaoqinAllQry", meetingsPage(2, 803));
		// The failed page is asked for again as page 2, not skipped to 3, and its rows then bring
		// the count to 4.
		scrollToEnd(list);
		assertEquals("2", awaitRequest("/app/kaoqinAllQry").fields().get("currentPage"));
		assertEquals(4, rows(list));
	}

	@Test
	public void projectLivesMeetingsLoadANextPageWithoutRows() throws Exception {
		server.setAnswer("/app/kaoqinAllQry", meetingsPage(1, 801));
		MainNewActivity home = login("guanli", MainNewActivity.class);
		tapRow((android.widget.AdapterView<?>) home.findViewById(R.id.main_gv_menu11), 0);
		ProjectMainActivity live = follow(home, ProjectMainActivity.class);
		RefreshListView list = live.findViewById(R.id.jl_xmsk_listview);
		server.clear();
		// A page 2 reply with no dataList must leave the two rows in place.
		server.setAnswer("/app/kaoqinAllQry", "{\"code\":\"000000\",\"pageCount\":3,\"currentPage\":2}");
		scrollToEnd(list);
		assertEquals("2", awaitRequest("/app/kaoqinAllQry").fields().get("currentPage"));
		assertEquals(2, rows(list));
	}

	@Test
	public void aProjectsInspectionsShowTheReviewTableAndKeepRoleAndPeriodAcrossTabs() throws Exception {
		login("guanli", MainNewActivity.class);
		// Empty inspection lists, so only the sent fields and the statistics table are checked.
		server.setAnswer("/app/jianchaAllQry", "{\"code\":\"000000\",\"deptName\":\"阳光花园项目\",\"pageCount\":1,\"currentPage\":1,\"jianchaList\":[]}");
		server.setAnswer("/app/jianchaZgDetails", "{\"code\":\"000000\",\"deptName\":\"阳光花园项目\",\"pageCount\":1,\"currentPage\":1,\"jianchaList\":[]}");
		server.setAnswer("/app/xiangmuPinzhiStatistics", "{\"code\":\"000000\",\"name\":\"阳光花园项目\",\"dateQuery\":\"2024-05\",\"dateShow\":\"2024年05月\","
				+ "\"statisticsList1\":[],\"statisticsList2\":[{\"name\":\"合计\",\"sum1\":\"3\"}],\"statisticsList3\":[]}");
		// as the area view (JLWSJCMainAdapter) opens it
		WSJCQuYuDeatilsActivity project = open(WSJCQuYuDeatilsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WSJCQuYuDeatilsActivity.class).putExtra("deptId", "11"));
		// btn_jingli asks for the inspection list again with type 2.
		project.findViewById(R.id.btn_jingli).performClick();
		assertEquals("2", last("/app/jianchaAllQry").fields().get("type"));

		// The statistics tab shows fktj_listview, whose row 0 takes sum1 "3" from the only
		// statisticsList2 entry.
		project.findViewById(R.id.btn_tongji).performClick();
		awaitRequest("/app/xiangmuPinzhiStatistics");
		assertEquals(View.VISIBLE, project.findViewById(R.id.fktj_listview).getVisibility());
		assertEquals("3", rowText(row((ListView) project.findViewById(R.id.fktj_listview), 0), R.id.sum1));
		// btn_up asks for the previous period with changeType -1.
		project.findViewById(R.id.btn_up).performClick();
		assertEquals("-1", last("/app/xiangmuPinzhiStatistics").fields().get("changeType"));

		// The rectification tab first asks with changeType 0 and type 1; pressing btn_jingli there
		// asks again with type 2.
		project.findViewById(R.id.btn_zg_details).performClick();
		StandInServer.Request rectifications = awaitRequest("/app/jianchaZgDetails");
		assertEquals("0", rectifications.fields().get("changeType"));
		assertEquals("1", rectifications.fields().get("type"));
		project.findViewById(R.id.btn_jingli).performClick();
		assertEquals("2", last("/app/jianchaZgDetails").fields().get("type"));
	}

	@Test
	public void myPatrolsOpenAProjectAndSetADaysTrip() throws Exception {
		// Guide item 0 is the patrols screen, whose rows are areas.
		WDXCMainActivity patrols = guide(0, WDXCMainActivity.class);
		ListView list = patrols.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		// Each area row holds an inner list, and the first area's inner position 1 is 滨江花园项目,
		// which opens with deptId 12.
		assertEquals("滨江花园项目", rowText(row((ListView) row(list, 0).findViewById(R.id.standard_listview_lv), 1), R.id.name));
		server.setAnswer("/app/xiangmuXunchaDetails", "{\"code\":\"000000\",\"pageCount\":1,\"currentPage\":1,\"dataList\":[]}");
		tapInner(list, 0, R.id.standard_listview_lv, 1);
		follow(patrols, XunChaDetailsActivity.class);
		assertEquals("12", awaitRequest("/app/xiangmuXunchaDetails").fields().get("deptId"));

		// Two day rows: the first (dayName 20, editable) plans project 11, and the second is
		// neither editable nor planned.
		server.setAnswer("/app/tripPlanQry", "{\"code\":\"000000\",\"dateQuery\":\"2024-05-20\",\"dateShow\":\"2024年05月\",\"planList\":["
				+ "{\"dayName\":\"20\",\"weekName\":\"周一\",\"isAllowEdit\":1,\"dataList\":[{\"deptId\":11,\"deptName\":\"阳光花园项目\",\"sum\":2,\"isBaojieshi\":1}]},"
				+ "{\"dayName\":\"19\",\"weekName\":\"周日\",\"isAllowEdit\":0,\"dataList\":[]}]}");
		// Project statuses: 11 is 2, 12 is 0, 13 is 1.
		server.setAnswer("/app/sysXiangmuQry", "{\"code\":\"000000\",\"quyuList\":[{\"name\":\"东区\",\"nameList\":["
				+ "{\"deptId\":11,\"name\":\"阳光花园项目\",\"status\":2},{\"deptId\":12,\"name\":\"滨江花园项目\",\"status\":0}]},"
				+ "{\"name\":\"西区\",\"nameList\":[{\"deptId\":13,\"name\":\"金桥大厦项目\",\"status\":1}]}]}");
		// The trip button switches the list to the day plan, and the label shows the reply's
		// dateShow.
		patrols.findViewById(R.id.jl_xc_btn_xingcheng).performClick();
		awaitRequest("/app/tripPlanQry");
		assertEquals("2024年05月", text(patrols, R.id.jl_xc_time));
		// Inner position 0 of the first day is project 11, whose page leads to the survey.
		tapInner(list, 0, R.id.standard_listview_lv, 0);
		JLXCDeptActivity project = follow(patrols, JLXCDeptActivity.class);
		project.findViewById(R.id.ly5).performClick();
		WYMYDActivity survey = follow(project, WYMYDActivity.class);
		// Submitting with every bar at 0 shows the zero-score dialog.
		survey.findViewById(R.id.jiancha_btn_submit).performClick();
		assertEquals("存在评分为0的内容，请修改", awaitDialogMessage());
		int[] bars = {R.id.seekbar_dpSum1, R.id.seekbar_dpSum2, R.id.seekbar_dpSum3, R.id.seekbar_dpSum4, R.id.seekbar_dpSum5,
				R.id.seekbar_dpSum6, R.id.seekbar_dpSum7, R.id.seekbar_dpSum8, R.id.seekbar_dpSum9, R.id.seekbar_dpSum10};
		// Ten bars: the first nine are set to 90 and the tenth to 70.
		for (int bar : bars) {
			((SeekBar) survey.findViewById(bar)).setProgress(bar == R.id.seekbar_dpSum10 ? 70 : 90);
		}
		((EditText) survey.findViewById(R.id.ed_descriptions)).setText("业主对保洁满意");
		survey.findViewById(R.id.jiancha_btn_submit).performClick();
		// A full form asks for confirmation first, and nothing goes out until yes is pressed.
		assertEquals("确定提交吗？", awaitDialogMessage());
		assertFalse(requested("/app/xiangmuQiandao"));
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		StandInServer.Request filled = awaitRequest("/app/xiangmuQiandao");
		assertEquals("11", filled.fields().get("deptId"));
		// str2 lists the ten scores in bar order, each followed by a comma, the last one too: nine
		// 90s, then 70.
		assertEquals("90,90,90,90,90,90,90,90,90,70,", filled.fields().get("str2"));
		assertEquals("业主对保洁满意", filled.fields().get("descriptions"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

		// Tapping day row 0 opens the trip setup, asked with that day's dayName, 20.
		tapRow(list, 0);
		JLXCSetActivity set = follow(patrols, JLXCSetActivity.class);
		assertEquals("20", awaitRequest("/app/sysXiangmuQry").fields().get("dateQuery"));
		ListView areas = set.findViewById(R.id.set_listview);
		// Only inner position 1 (project 12, status 0) is tapped, yet deptIdStr must be
		// "11,12,13,", so 11 and 13 are included without a tap.
		tapInner(areas, 0, R.id.standard_listview_lv, 1);
		set.findViewById(R.id.btn_ok).performClick();
		StandInServer.Request plan = awaitRequest("/app/tripPlanSet");
		assertEquals("20", plan.fields().get("datePlan"));
		assertEquals("11,12,13,", plan.fields().get("deptIdStr"));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTripSetupWithoutItsDayClosesAndAsksNothing() throws Exception {
		login("guanli", MainNewActivity.class);
		// Opened with no extras, the setup must close itself and not ask for projects.
		JLXCSetActivity set = open(JLXCSetActivity.class, new Intent(RuntimeEnvironment.getApplication(), JLXCSetActivity.class));
		assertTrue(set.isFinishing());
		assertFalse(requested("/app/sysXiangmuQry"));
	}

	@Test
	public void myTripsReloadTheDayShownAfterOpeningOne() throws Exception {
		MainNewActivity home = login("guanli", MainNewActivity.class);
		tapRow((android.widget.AdapterView<?>) home.findViewById(R.id.main_gv_jl), 0);
		// Built through an ActivityController from the Intent the home page started, so the test
		// can pause and resume it later.
		ActivityController<WDXCMainActivity> screen = Robolectric.buildActivity(WDXCMainActivity.class, awaitNext(home)).setup();
		settle();
		WDXCMainActivity patrols = screen.get();
		// A format template filled in with dateQuery, dateShow and dayName.
		String day = "{\"code\":\"000000\",\"dateQuery\":\"%s\",\"dateShow\":\"%s\",\"planList\":["
				+ "{\"dayName\":\"%s\",\"weekName\":\"周一\",\"isAllowEdit\":1,\"dataList\":[]}]}";
		server.setAnswer("/app/tripPlanQry", String.format(day, "2024-05-20", "2024年05月20日", "20"));
		patrols.findViewById(R.id.jl_xc_btn_xingcheng).performClick();
		awaitRequest("/app/tripPlanQry");
		// Registered before pressing down, so the next-day reply brings day 21.
		server.setAnswer("/app/tripPlanQry", String.format(day, "2024-05-21", "2024年05月21日", "21"));
		patrols.findViewById(R.id.jl_xc_down).performClick();
		// Down asks with changeType 1, and the label switches to the new reply's dateShow.
		assertEquals("1", last("/app/tripPlanQry").fields().get("changeType"));
		assertEquals("2024年05月21日", text(patrols, R.id.jl_xc_time));

		tapRow((ListView) patrols.findViewById(R.id.listview), 0);
		// Only the launched Intent is checked; the setup screen itself is not created.
		assertEquals(JLXCSetActivity.class.getName(), awaitNext(patrols).getComponent().getClassName());
		// Pausing and resuming must reload with changeType 0 and the dateQuery of the day now
		// shown, not of the one first loaded.
		screen.pause().resume();
		StandInServer.Request reload = last("/app/tripPlanQry");
		assertEquals("0", reload.fields().get("changeType"));
		assertEquals("2024-05-21", reload.fields().get("dateQuery"));
	}

	@Test
	public void acceptancesWaitingOpenAProjectAndAcceptAnInspection() throws Exception {
		YSMainActivity waiting = guide(1, YSMainActivity.class);
		ListView areas = waiting.findViewById(R.id.listview);
		// Two areas, and the first area's inner position 0 is 阳光花园项目.
		assertEquals(2, areas.getAdapter().getCount());
		View sunny = row((ListView) row(areas, 0).findViewById(R.id.standard_listview_lv), 0);
		assertEquals("阳光花园项目", rowText(sunny, R.id.check_dept_name));

		// Two inspections: 901 has isAllowYs 1, and 902 has no isAllowYs.
		server.setAnswer("/app/jianchaDaiyanshiDetails", "{\"code\":\"000000\",\"deptName\":\"阳光花园项目\",\"pageCount\":1,\"currentPage\":1,\"jianchaList\":["
				+ "{\"dataId\":901,\"deptId\":11,\"name\":\"大堂地面\",\"dataType\":3,\"isAllowYs\":1,\"realName\":\"李主管\",\"descriptions\":\"已整改\"},"
				+ "{\"dataId\":902,\"deptId\":11,\"name\":\"电梯厅\",\"dataType\":4,\"realName\":\"李主管\"}]}");
		tapInner(areas, 0, R.id.standard_listview_lv, 0);
		JLYSActivity project = follow(waiting, JLYSActivity.class);
		assertEquals("11", awaitRequest("/app/jianchaDaiyanshiDetails").fields().get("deptId"));
		ListView inspections = project.findViewById(R.id.listview);
		// The first row after the header views is inspection 901.
		View first = row(inspections, inspections.getHeaderViewsCount());
		assertEquals(View.VISIBLE, first.findViewById(R.id.main_new_item_btn).getVisibility());
		// Only the allowed inspection shows the accept button; 902's is GONE.
		assertEquals(View.GONE, row(inspections, inspections.getHeaderViewsCount() + 1).findViewById(R.id.main_new_item_btn).getVisibility());
		first.findViewById(R.id.main_new_item_btn).performClick();
		StandInServer.Request accept = awaitRequest("/app/praiseAdd");
		assertEquals("901", accept.fields().get("dataId"));
		// Accepting sends dataId 901 with doType 3 and ends in the success toast.
		assertEquals("3", accept.fields().get("doType"));
		assertEquals("验视成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCommentOnTheThirdAcceptanceTabGoesOutWithThatTabsType() throws Exception {
		YSMainActivity waiting = guide(1, YSMainActivity.class);
		ListView areas = waiting.findViewById(R.id.listview);
		server.setAnswer("/app/jianchaDaiyanshiDetails", "{\"code\":\"000000\",\"deptName\":\"阳光花园项目\",\"pageCount\":1,\"currentPage\":1,\"jianchaList\":["
				+ "{\"dataId\":905,\"deptId\":11,\"name\":\"外墙\",\"dataType\":3,\"realName\":\"李主管\"}]}");
		tapInner(areas, 0, R.id.standard_listview_lv, 0);
		JLYSActivity project = follow(waiting, JLYSActivity.class);
		// ys_btn_jf asks for the list with type 3.
		project.findViewById(R.id.ys_btn_jf).performClick();
		assertEquals("3", last("/app/jianchaDaiyanshiDetails").fields().get("type"));
		ListView inspections = project.findViewById(R.id.listview);
		row(inspections, inspections.getHeaderViewsCount()).findViewById(R.id.tv_pl).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.contentEdit)).setText("已复查");
		popup.findViewById(R.id.sendBtn).performClick();
		StandInServer.Request comment = awaitRequest("/app/commentAdd");
		assertEquals("905", comment.fields().get("dataId"));
		// A comment from that tab goes out as type 4 for dataId 905.
		assertEquals("4", comment.fields().get("type"));
	}

	@Test
	public void aMorningMeetingIsScoredAfterTheZeroScoreWarning() throws Exception {
		// Guide item 2 is the scoring screen, whose rows are areas.
		PFMainActivity waiting = guide(2, PFMainActivity.class);
		ListView areas = waiting.findViewById(R.id.listview);
		assertEquals(2, areas.getAdapter().getCount());
		// Meeting 801 has signType 0; 802 has signType 1 and is shown as 未登记.
		server.setAnswer("/app/kaoqinDaipinlunDetails", "{\"code\":\"000000\",\"deptName\":\"阳光花园项目\",\"pageCount\":1,\"currentPage\":1,\"dataList\":["
				+ "{\"dataId\":801,\"name\":\"早班晨会\",\"shiftName\":\"早班\",\"shiftShiduan\":\"07:00-15:00\",\"actionRealName\":\"李主管\","
				+ "\"addTime\":\"2024-05-20 07:50:00\",\"descriptions\":\"应到8人，实到8人\",\"signType\":0},"
				+ "{\"dataId\":802,\"name\":\"中班晨会\",\"actionRealName\":\"周班长\",\"addTime\":\"2024-05-20 14:50:00\",\"signType\":1}]}");
		tapInner(areas, 0, R.id.standard_listview_lv, 0);
		JLChenHuiPingFenActivity meetings = follow(waiting, JLChenHuiPingFenActivity.class);
		assertEquals("11", awaitRequest("/app/kaoqinDaipinlunDetails").fields().get("deptId"));
		ListView list = meetings.findViewById(R.id.listview);
		View meeting = row(list, list.getHeaderViewsCount());
		assertEquals("未登记", rowText(row(list, list.getHeaderViewsCount() + 1), R.id.chenhui_item_status));

		// The score button of the first row opens the scoring screen for 801.
		meeting.findViewById(R.id.chenhui_item_pf).performClick();
		CHPFAddActivity score = follow(meetings, CHPFAddActivity.class);
		// The screen shows the meeting's actionRealName after its label.
		assertEquals("召开人：李主管", text(score, R.id.actionRealName));
		score.findViewById(R.id.jiancha_btn_submit).performClick();
		// With zero scores the dialog only warns, and choosing no sends nothing.
		assertEquals("存在评分为0的内容，确定提交吗？", awaitDialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_no).performClick();
		assertFalse(requested("/app/kaoqinAddDianpin"));

		((SeekBar) score.findViewById(R.id.chenhui_item_seekbar_dpSum1)).setProgress(90);
		((SeekBar) score.findViewById(R.id.chenhui_item_seekbar_dpSum2)).setProgress(85);
		((SeekBar) score.findViewById(R.id.chenhui_item_seekbar_dpSum3)).setProgress(80);
		((EditText) score.findViewById(R.id.ed_descriptions)).setText("点名清楚，安全提示到位");
		// Scores 90, 85 and 80 go out as score1 to score3; only the first and third are checked.
		score.findViewById(R.id.jiancha_btn_submit).performClick();
		StandInServer.Request scored = awaitRequest("/app/kaoqinAddDianpin");
		assertEquals("801", scored.fields().get("dataId"));
		assertEquals("90", scored.fields().get("score1"));
		assertEquals("80", scored.fields().get("score3"));
		assertEquals("点名清楚，安全提示到位", scored.fields().get("content"));
		assertEquals("点评成功！", ShadowToast.getTextOfLatestToast());
		// After a successful score the scoring screen closes.
		assertTrue(score.isFinishing());
	}

	@Test
	public void aManagersInspectionAsksForAPhotoThenSends() throws Exception {
		login("guanli", MainNewActivity.class);
		// The options reply, whose request must carry the jianchaId from the extra.
		server.setAnswer("/app/zhuguanJjianchaOption", "{\"code\":\"000000\",\"realName\":\"王管理\",\"sex\":1,\"nameList\":["
				+ "{\"dataId\":1,\"name\":\"表扬\"},{\"dataId\":2,\"name\":\"批评\"}]}");
		// as the patrol's hygiene part (wdxc.WSJCActivity) opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JLJianchaAddActivity.class)
				.putExtra("deptId", "11").putExtra("jianchaId", "5").putExtra("jianchaName", "大堂");
		// Opened with the extras its caller passes: deptId 11, jianchaId 5 and the jianchaName.
		JLJianchaAddActivity inspection = open(JLJianchaAddActivity.class, intent);
		assertEquals("5", awaitRequest("/app/zhuguanJjianchaOption").fields().get("jianchaId"));
		((EditText) inspection.findViewById(R.id.jiancha_descriptions)).setText("大堂地面有水渍");
		// Without a photo the dialog asks for one, and nothing is sent.
		inspection.findViewById(R.id.jiancha_btn_submit).performClick();
		assertEquals("请上传照片", awaitDialogMessage());
		assertFalse(requested("/app/jianchaAdd"));

		inspection.findViewById(R.id.jiancha_img1).performClick();
		Intent camera = shadowOf(inspection).getNextStartedActivityForResult().intent;
		// A 40×30 JPEG is written as photo1.jpg in external storage, then the camera result is
		// handed back with no data Intent.
		File photo = new File(Environment.getExternalStorageDirectory(), "photo1.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(inspection).receiveResult(camera, Activity.RESULT_OK, null);
		settle();
		inspection.findViewById(R.id.jiancha_btn_submit).performClick();
		StandInServer.Request sent = awaitRequest("/app/jianchaAdd");
		assertEquals("11", sent.fields().get("deptId"));
		assertEquals("大堂地面有水渍", sent.fields().get("descriptions"));
		// The sent form holds the photo as file1.
		assertTrue(sent.fields().containsKey("file1"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aManagersInspectionOpensNoCameraWithoutTheCameraPermission() throws Exception {
		login("guanli", MainNewActivity.class);
		// The permissions are denied before the screen opens, so the photo tap has to ask for
		// them.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		JLJianchaAddActivity inspection = open(JLJianchaAddActivity.class, new Intent(RuntimeEnvironment.getApplication(), JLJianchaAddActivity.class)
				.putExtra("deptId", "11").putExtra("jianchaId", "5").putExtra("jianchaName", "大堂"));
		inspection.findViewById(R.id.jiancha_img1).performClick();
		String[] asked = shadowOf(inspection).getLastRequestedPermission().requestedPermissions;
		// The camera is the third permission asked, matching the third entry of the results below.
		assertEquals(Manifest.permission.CAMERA, asked[2]);
		// the request is interrupted, then the user allows the storage but not the camera
		inspection.onRequestPermissionsResult(101, asked, new int[0]);
		inspection.onRequestPermissionsResult(101, asked, new int[] {PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
		// Drains every started activity, so a capture started at any point fails the test.
		for (Intent next; (next = shadowOf(inspection).getNextStartedActivity()) != null; ) {
			assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, next.getAction());
		}
		// A refused camera ends in the dialog that sends the user to the settings.
		assertEquals("拍照所需权限被禁止，请手动到设置去开启权限", awaitDialogMessage());
	}

	@Test
	public void monthStatisticsStepFromTheMonthShownHideAMissingTableAndShowErrors() throws Exception {
		login("guanli", MainNewActivity.class);
		// The reply has statisticsList1 only and no statisticsList2.
		server.setAnswer("/app/kaoqinStatistics", "{\"code\":\"000000\",\"name\":\"西区晨会统计\",\"dateQuery\":\"2024-05\",\"dateShow\":\"2024年05月\","
				+ "\"statisticsList1\":[{\"name\":\"阳光花园项目\",\"sum1\":\"30\",\"sum2\":\"28\",\"wcRate\":\"93%\"},{\"name\":\"滨江花园项目\",\"sum1\":\"30\",\"sum2\":\"30\",\"wcRate\":\"100%\"}]}");
		// as the area view (JLCHMainAdapter) opens it
		ChenHuiMonthTongJiActivity month = open(ChenHuiMonthTongJiActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChenHuiMonthTongJiActivity.class).putExtra("dataId", "2"));
		ListView meetings = month.findViewById(R.id.chtj_listview);
		// Row 0's fourth column shows wcRate "93%".
		assertEquals("93%", rowText(row(meetings, 0), R.id.ygfx_item_tv4));
		// The second table is GONE when its list is missing from the reply.
		assertEquals(View.GONE, month.findViewById(R.id.xmtj_listview).getVisibility());

		// tv_up steps back from the month shown: changeType -1, that month's dateQuery and the
		// area's dataId 2.
		month.findViewById(R.id.tv_up).performClick();
		StandInServer.Request back = last("/app/kaoqinStatistics");
		assertEquals("-1", back.fields().get("changeType"));
		assertEquals("2024-05", back.fields().get("dateQuery"));
		assertEquals("2", back.fields().get("dataId"));

		server.setAnswer("/app/kaoqinStatistics", "{\"code\":\"100002\",\"msg\":\"该月暂无统计\"}");
		// A failing reply for the next month shows its msg, and the request still carried
		// changeType 1.
		month.findViewById(R.id.tv_down).performClick();
		assertEquals("该月暂无统计", awaitDialogMessage());
		assertEquals("1", last("/app/kaoqinStatistics").fields().get("changeType"));
		// On failure the label keeps the month shown before.
		assertEquals("2024年05月", text(month, R.id.tv_time));
	}
}
