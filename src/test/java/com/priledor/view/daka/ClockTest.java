/*
 * Covers the attendance screens of the daka account and the workbench's personal clock-in. Before
 * each test, system properties place the location and the network provider is switched on; after
 * each test, the properties are cleared. ClockActivity's clock button fetches the place's clock
 * and sign-in items from /app/kaoQinItemList. It sends the wifi entry when the phone is on a
 * listed one and coordinates otherwise. A tapped open item then posts to /app/bjyClockAdd. Further
 * tests cover the month's records, make-up punches, the project sign-in, DaKaMainActivity's shift
 * list with its rail and wifi refusals, and the failed-fix retry.
 */
package com.priledor.view.daka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.AttendanceSteps;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.bjydaka.BukaActivity;
import com.priledor.view.bjydaka.DakaMonthDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Attendance jobs 1-5: clock-in by location and by wifi, the month's records, the make-up punch, the sign-in. */
public class ClockTest extends JobTestBase {

	/**
	 * list holds the clock-ins and list2 the sign-ins. colorType 2 marks an item whose tap does
	 * nothing: the first clock-in and the second sign-in. 巡查签到 carries isChoiceDepart 1 and
	 * mustInput1 1, and its screen demands a project and a remark. railId 7 and railType 2 come
	 * back in the clock-in request.
	 */
	static final String ITEMS = "{\"code\":\"000000\",\"msg\":\"成功\",\"address\":\"阳光花园小区\",\"railId\":7,\"railType\":2,"
			+ "\"list\":[{\"dataId\":1,\"name\":\"上班打卡 08:00\",\"colorType\":2},{\"dataId\":2,\"name\":\"下班打卡 17:30\",\"colorType\":1}],"
			+ "\"list2\":[{\"dataId\":11,\"name\":\"巡查签到\",\"colorType\":0,\"isChoiceDepart\":1,\"mustInput1\":1},"
			+ "{\"dataId\":12,\"name\":\"会议签到\",\"colorType\":2}]}";

	@Before
	public void placeThePhone() {
		// These coordinates and this address reappear as lat, lon and locationAddress in the
		// requests below.
		System.setProperty("standin.location.lat", "31.2304");
		System.setProperty("standin.location.lng", "121.4737");
		System.setProperty("standin.location.addr", "上海市浦东新区张杨路1500号");
		// the phone's location is on (else ClockActivity starts no location service)
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	/**
	 * Clearing the properties keeps the placed location, or a test's failure value, from reaching
	 * later tests.
	 */
	@After
	public void forget() {
		System.clearProperty("standin.location.lat");
		System.clearProperty("standin.location.lng");
		System.clearProperty("standin.location.addr");
	}

	/**
	 * The clock-in path /app/bjyClockAdd shares the /app/bjyClock prefix, so it is excluded;
	 * otherwise the clock-in itself would count as the day list being asked for again.
	 */
	private boolean clockListAskedAgain() {
		for (StandInServer.Request request : server.requests()) {
			if (request.path().startsWith("/app/bjyClock") && !request.path().startsWith("/app/bjyClockAdd")) {
				return true;
			}
		}
		return false;
	}

	/** Logs in as daka, taps the clock button and waits for the items of the place. */
	private ClockActivity clockItems() throws Exception {
		ClockActivity clock = login("daka", ClockActivity.class);
		assertEquals("张保洁", text(clock, R.id.tv_name));
		assertEquals(2, ((ListView) clock.findViewById(R.id.GpsList)).getAdapter().getCount());
		// The items answer must be set before the tap, because the tap sends the items query.
		server.setAnswer("/app/kaoQinItemList", ITEMS);
		clock.findViewById(R.id.img_btn_daka).performClick();
		awaitRequest("/app/kaoQinItemList");
		assertEquals(View.VISIBLE, clock.findViewById(R.id.ly_location_list).getVisibility());
		return clock;
	}

	@Test
	public void clockInByLocation() throws Exception {
		ClockActivity clock = clockItems();
		// The last recorded request is the items query, which must carry the placed coordinates.
		StandInServer.Request items = server.requests().get(server.requests().size() - 1);
		assertEquals("31.2304", items.fields().get("lat"));
		assertEquals("121.4737", items.fields().get("lon"));
		assertEquals("阳光花园小区", text(clock, R.id.tv_show_railAddress));
		assertEquals("上海市浦东新区张杨路1500号", text(clock, R.id.tv_show_addr));
		ListView list = clock.findViewById(R.id.list_daka);
		assertEquals(2, list.getAdapter().getCount());

		server.clear();
		tapRow(list, 0); // closed
		// Settling before the negative check gives a delayed post the chance to show up, so the
		// check means something.
		settle();
		assertFalse(requested("/app/bjyClockAdd"));
		tapRow(list, 1);
		StandInServer.Request add = awaitRequest("/app/bjyClockAdd");
		// dataId 2 is the tapped item's. railType 2 and railId 7 echo the items answer. The
		// address and lat are the placed location's.
		assertEquals("2", add.fields().get("dataId"));
		assertEquals("2", add.fields().get("railType"));
		assertEquals("7", add.fields().get("railId"));
		assertEquals("上海市浦东新区张杨路1500号", add.fields().get("locationAddress"));
		assertEquals("31.2304", add.fields().get("lat"));
		// After a successful clock-in the items panel closes and the day list is asked for again.
		assertEquals(View.GONE, clock.findViewById(R.id.ly_location_list).getVisibility());
		assertTrue(clockListAskedAgain());
	}

	@Test
	public void clockInByWifi() throws Exception {
		AttendanceSteps.onWifi("A4:5E:60:12:3B:7D");
		server.setAnswer("/app/bjyClock", "{\"code\":\"000000\",\"realName\":\"张保洁\",\"sex\":1,\"gpsList\":[],"
				+ "\"wifiList\":[{\"dataId\":7,\"name\":\"物业办公室\",\"macName\":\"a4:5e:60:12:3b:7c\"},"
				+ "{\"dataId\":8,\"name\":\"门岗\",\"macName\":\"a4:5e:60:12:3b:7d\"}]}");
		ClockActivity clock = login("daka", ClockActivity.class);
		// The wifi variant of ITEMS: railType 1, and the place is named after the wifi entry.
		server.setAnswer("/app/kaoQinItemList", ITEMS.replace("\"railType\":2", "\"railType\":1").replace("阳光花园小区", "门岗"));
		clock.findViewById(R.id.img_btn_daka).performClick();
		StandInServer.Request items = awaitRequest("/app/kaoQinItemList");
		// The MAC set above matches the 门岗 entry only if case is ignored; the query then sends
		// that entry's name and its dataId 8.
		assertEquals("门岗", items.fields().get("macName"));
		assertEquals("8", items.fields().get("dataId"));
		// The place gets a (WIFI) suffix and the street-address row is hidden.
		assertEquals("门岗(WIFI)", text(clock, R.id.tv_show_railAddress));
		assertEquals(View.GONE, clock.findViewById(R.id.ly_show_addr).getVisibility());

		// The second clock-in is the open one; railType 1 is sent back as the wifi items gave it.
		tapRow(clock.findViewById(R.id.list_daka), 1);
		StandInServer.Request add = awaitRequest("/app/bjyClockAdd");
		assertEquals("1", add.fields().get("railType"));
		assertEquals("2", add.fields().get("dataId"));
	}

	@Test
	public void aWifiLeftWhileTheScreenWasAwayIsNotSent() throws Exception {
		AttendanceSteps.onWifi("A4:5E:60:12:3B:7D");
		server.setAnswer("/app/bjyClock", "{\"code\":\"000000\",\"realName\":\"张保洁\",\"sex\":1,\"gpsList\":[],"
				+ "\"wifiList\":[{\"dataId\":8,\"name\":\"门岗\",\"macName\":\"a4:5e:60:12:3b:7d\"}]}");
		ClockActivity clock = login("daka", ClockActivity.class);
		// Pausing, dropping the active network, and resuming through Instrumentation make the
		// screen read the wifi again. The items query then carries no macName and falls back to
		// the placed latitude.
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnPause(clock);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network leaves the phone on no wifi at all.
		shadowOf(cm).setActiveNetworkInfo(null);
		instrumentation.callActivityOnResume(clock);
		settle();
		server.setAnswer("/app/kaoQinItemList", ITEMS);
		clock.findViewById(R.id.img_btn_daka).performClick();
		StandInServer.Request items = awaitRequest("/app/kaoQinItemList");
		assertNull(items.fields().get("macName"));
		assertEquals("31.2304", items.fields().get("lat"));
	}

	/**
	 * One day with two records, and an earlier day with none. The first day has isAlloBuKa 1, so
	 * its make-up button works. typeList offers 上班 (1) and 下班 (2) to the make-up screen.
	 */
	private static final String MONTH = "{\"code\":\"000000\",\"realName\":\"张保洁\",\"sex\":1,\"dateShow\":\"2024年05月\","
			+ "\"typeList\":[{\"dataId\":1,\"name\":\"上班\"},{\"dataId\":2,\"name\":\"下班\"}],"
			+ "\"dataList\":[{\"dateClock\":\"2024-05-20 星期一\",\"clockTime\":\"2024-05-20\",\"isAlloBuKa\":1,\"gpsList\":["
			+ "{\"dataId\":501,\"type\":2,\"isBuka\":0,\"timeStr\":\"10:30\",\"typeName\":\"巡查签到\",\"deptId\":12,\"deptName\":\"阳光花园项目\","
			+ "\"locationAddress\":\"张杨路1500号3号楼\",\"railAddress\":\"阳光花园小区\",\"railType\":2,\"addTime\":\"2024-05-20 10:30:45\",\"descriptions\":\"大堂已清洁\",\"imgList\":[]},"
			+ "{\"dataId\":502,\"type\":1,\"isBuka\":0,\"timeStr\":\"07:56\",\"typeName\":\"上班打卡\",\"locationAddress\":\"张杨路1500号\"}]},"
			+ "{\"dateClock\":\"2024-05-17 星期五\",\"clockTime\":\"2024-05-17\",\"isAlloBuKa\":0,\"gpsList\":[]}]}";

	/**
	 * Opens the month from ClockActivity's month button with MONTH as the answer; both days must
	 * appear as rows.
	 */
	private DakaMonthDetailsActivity month() throws Exception {
		ClockActivity clock = login("daka", ClockActivity.class);
		server.setAnswer("/app/bjyClockList", MONTH);
		clock.findViewById(R.id.btn_month_details).performClick();
		DakaMonthDetailsActivity month = follow(clock, DakaMonthDetailsActivity.class);
		assertEquals("2024年05月", text(month, R.id.btn_choose_month));
		assertEquals(2, ((ListView) month.findViewById(R.id.lv_data)).getAdapter().getCount());
		return month;
	}

	@Test
	public void theMonthsRecordsAndARecordsDetails() throws Exception {
		DakaMonthDetailsActivity month = month();
		// Each day row holds its own inner list under the same id lv_data as the outer list, so
		// the lookup is made on the row view.
		View day = row(month.findViewById(R.id.lv_data), 0);
		ListView records = day.findViewById(R.id.lv_data);
		assertEquals(2, records.getAdapter().getCount());
		View record = row(records, 0);
		// The first record is the 巡查签到 one (dataId 501), whose location is shown with a label
		// prefix.
		assertEquals("签到位置：张杨路1500号3号楼", ((TextView) record.findViewById(R.id.tv_gps)).getText().toString());
		// Its details button opens ClockDetailsActivity, which must show the record's name,
		// location, project and remark.
		record.findViewById(R.id.btn_look_details).performClick();
		ClockDetailsActivity details = follow(month, ClockDetailsActivity.class);
		assertEquals("巡查签到", text(details, R.id.tv_name));
		assertEquals("张杨路1500号3号楼", text(details, R.id.tv_locationAddress));
		assertEquals("阳光花园项目", text(details, R.id.tv_deptName));
		assertEquals("大堂已清洁", text(details, R.id.tv_descriptions));
	}

	@Test
	public void aFailedMonthListShowsItsMessage() throws Exception {
		ClockActivity clock = login("daka", ClockActivity.class);
		// A code other than 000000 with a msg: the message must appear in a dialog and the month
		// screen must stay open.
		server.setAnswer("/app/bjyClockList", "{\"code\":\"100001\",\"msg\":\"本月暂无考勤数据\"}");
		clock.findViewById(R.id.btn_month_details).performClick();
		DakaMonthDetailsActivity month = follow(clock, DakaMonthDetailsActivity.class);
		assertEquals("本月暂无考勤数据", awaitDialogMessage());
		assertFalse(month.isFinishing());
	}

	@Test
	public void aMakeUpPunch() throws Exception {
		DakaMonthDetailsActivity month = month();
		// The make-up button of the first day, the one that allows it.
		row(month.findViewById(R.id.lv_data), 0).findViewById(R.id.btn_buka).performClick();
		BukaActivity buka = follow(month, BukaActivity.class);
		((EditText) buka.findViewById(R.id.ed_descriptions)).setText("手机没电");
		// Submit checks the type first, then the time; each missing one gives its own toast, and
		// no request goes out.
		buka.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写补卡类型", ShadowToast.getTextOfLatestToast());

		buka.findViewById(R.id.btn_choose_type_buka).performClick();
		// The type choice opens a popup listing typeList; picking row 1 shows 下班 and later sends
		// typeId 2.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView types = pop.getContentView().findViewById(R.id.listview_pop);
		assertEquals(2, types.getAdapter().getCount());
		tapRow(types, 1);
		assertEquals("下班", text(buka, R.id.btn_choose_type_buka));
		buka.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写应补卡时间", ShadowToast.getTextOfLatestToast());
		settle();
		assertFalse(requested("/app/bjyClockBukaAdd"));

		buka.findViewById(R.id.btn_choose_time_buka).performClick();
		// The time picker is an AlertDialog whose view is a row of two NumberPickers, hour then
		// minute; 17 and 35 confirmed give 17:35.
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		LinearLayout wheels = (LinearLayout) shadowOf(picker).getView();
		((NumberPicker) wheels.getChildAt(0)).setValue(17);
		((NumberPicker) wheels.getChildAt(1)).setValue(35);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("17:35", text(buka, R.id.btn_choose_time_buka));
		buka.findViewById(R.id.btn_submit).performClick();
		StandInServer.Request add = awaitRequest("/app/bjyClockBukaAdd");
		// timeStr joins the day's clockTime with the picked 17:35, and typeId 2 is the chosen 下班.
		assertEquals("2024-05-20 17:35", add.fields().get("timeStr"));
		assertEquals("2", add.fields().get("typeId"));
		assertEquals("手机没电", add.fields().get("descriptions"));
		assertEquals("补卡成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(buka.isFinishing());
	}

	@Test
	public void aSignInFromTheClockScreen() throws Exception {
		ClockActivity clock = clockItems();
		ListView signIns = clock.findViewById(R.id.list_qiandao);
		assertEquals(2, signIns.getAdapter().getCount());
		tapRow(signIns, 1); // closed
		// The closed sign-in (colorType 2) must start no activity.
		assertNull(shadowOf(clock).getNextStartedActivity());
		tapRow(signIns, 0);
		QinQiandaoAddActivity add = follow(clock, QinQiandaoAddActivity.class);
		assertEquals("巡查签到", text(add, R.id.top_title));

		// With isChoiceDepart 1, a project must be chosen before anything else is checked.
		add.findViewById(R.id.send_button).performClick();
		assertEquals("请选择签到项目", ShadowToast.getTextOfLatestToast());
		// Only the first area has a deptList, and listview2 must list its two projects.
		server.setAnswer("/app/kaoQinDeptQry", "{\"code\":\"000000\",\"quyuList\":[{\"dataId\":1,\"name\":\"浦东片区\",\"deptList\":"
				+ "[{\"dataId\":12,\"name\":\"阳光花园项目\"},{\"dataId\":13,\"name\":\"世纪公园项目\"}]},{\"dataId\":2,\"name\":\"徐汇片区\"}]}");
		add.findViewById(R.id.tv_dept_name).performClick();
		awaitRequest("/app/kaoQinDeptQry");
		ListView projects = add.findViewById(R.id.listview2);
		assertEquals(2, projects.getAdapter().getCount());
		tapRow(projects, 1);
		// btn_yes confirms the pick; the field shows 世纪公园项目, and its dataId 13 is sent later.
		add.findViewById(R.id.btn_yes).performClick();
		assertEquals("世纪公园项目", text(add, R.id.tv_dept_name));
		add.findViewById(R.id.send_button).performClick();
		// With mustInput1 1 the remark is required next, again with a toast and no request.
		assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
		settle();
		assertFalse(requested("/app/bjyClockAdd"));

		((EditText) add.findViewById(R.id.description)).setText("3号楼巡查");
		add.findViewById(R.id.send_button).performClick();
		// Send first shows a confirm dialog, and only its yes button posts the sign-in.
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		StandInServer.Request sent = awaitRequest("/app/bjyClockAdd");
		// dataId 11 is the tapped sign-in item and deptId 13 the chosen project. railAddress is
		// the items answer's address; locationAddress is the placed one.
		assertEquals("11", sent.fields().get("dataId"));
		assertEquals("13", sent.fields().get("deptId"));
		assertEquals("3号楼巡查", sent.fields().get("descriptions"));
		assertEquals("上海市浦东新区张杨路1500号", sent.fields().get("locationAddress"));
		assertEquals("阳光花园小区", sent.fields().get("railAddress"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCancelledProjectChoiceIsNotSent() throws Exception {
		String projects = "{\"code\":\"000000\",\"quyuList\":[{\"dataId\":1,\"name\":\"浦东片区\",\"deptList\":"
				+ "[{\"dataId\":12,\"name\":\"阳光花园项目\"},{\"dataId\":13,\"name\":\"世纪公园项目\"}]}]}";
		ClockActivity clock = clockItems();
		tapRow(clock.findViewById(R.id.list_qiandao), 0);
		QinQiandaoAddActivity add = follow(clock, QinQiandaoAddActivity.class);
		server.setAnswer("/app/kaoQinDeptQry", projects);
		add.findViewById(R.id.tv_dept_name).performClick();
		awaitRequest("/app/kaoQinDeptQry");
		tapRow(add.findViewById(R.id.listview2), 0);
		add.findViewById(R.id.btn_yes).performClick();
		add.findViewById(R.id.tv_dept_name).performClick();
		settle();
		// A second pick dismissed with btn_no leaves the earlier confirmed project, so deptId 12
		// is sent.
		tapRow(add.findViewById(R.id.listview2), 1);
		add.findViewById(R.id.btn_no).performClick();
		assertEquals("阳光花园项目", text(add, R.id.tv_dept_name));

		((EditText) add.findViewById(R.id.description)).setText("3号楼巡查");
		add.findViewById(R.id.send_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		assertEquals("12", awaitRequest("/app/bjyClockAdd").fields().get("deptId"));
	}

	/** The workbench that the personal clock-in (我的打卡) is opened from. */
	private GongzuotaiMainActivity workbench;

	/** Logs in as gongzuotai and taps the workbench's 个人打卡 tile. */
	private DaKaMainActivity myClock() throws Exception {
		// Kept in the field so the refusal test can open the personal clock-in again from the same
		// workbench.
		workbench = login("gongzuotai", GongzuotaiMainActivity.class);
		// The first shift has doType 1 and can be clocked. The second has doType 4 with 缺卡 and
		// offers a make-up. With type 2, clocking goes through /app/checkRail.
		server.setAnswer("/app/myClock", "{\"code\":\"000000\",\"type\":2,\"leaveHour\":\"\","
				+ "\"wifiList\":[{\"dataId\":7,\"name\":\"物业办公室\",\"macName\":\"a4:5e:60:12:3b:7c\"},{\"dataId\":8,\"name\":\"门岗\",\"macName\":\"a4:5e:60:12:3b:7d\"}],"
				+ "\"banciList\":[{\"dataId\":603,\"type\":2,\"shiftName\":\"下班\",\"shiftTime\":\"17:30\",\"doType\":1},"
				+ "{\"dataId\":604,\"type\":1,\"shiftName\":\"上班\",\"shiftTime\":\"08:00\",\"doType\":4,\"statusStr\":\"缺卡\",\"colorValue\":\"#ff0000\"}]}");
		workbench.findViewById(R.id.gzt_ly_gerendaka).performClick();
		DaKaMainActivity main = follow(workbench, DaKaMainActivity.class);
		StandInServer.Request asked = awaitRequest("/app/myClock");
		// Only the length of clockDate, ten characters, is checked.
		assertEquals(10, asked.fields().get("clockDate").length());
		ListView list = main.findViewById(R.id.daka_banci_list);
		assertEquals(2, list.getAdapter().getCount());
		return main;
	}

	@Test
	public void clockInThroughMyClock() throws Exception {
		DaKaMainActivity main = myClock();
		ListView list = main.findViewById(R.id.daka_banci_list);
		View first = row(list, 0);
		assertEquals("下班", ((TextView) first.findViewById(R.id.type_name)).getText().toString());
		// A doType 1 shift shows 打卡 on its button.
		assertEquals("打卡", ((TextView) first.findViewById(R.id.btn_daka)).getText().toString());
		// A non-empty hint means inside the rail: it becomes the address on DakaAddActivity, and
		// the tip reports being in range.
		server.setAnswer("/app/checkRail", "{\"code\":\"000000\",\"hint\":\"阳光花园小区\"}");
		first.findViewById(R.id.btn_daka).performClick();
		StandInServer.Request rail = awaitRequest("/app/checkRail");
		assertEquals("31.2304", rail.fields().get("lat"));
		DakaAddActivity add = follow(main, DakaAddActivity.class);
		assertEquals("阳光花园小区", text(add, R.id.tv_addr));
		assertEquals("已进入考勤范围", text(add, R.id.tv_tip));
		((EditText) add.findViewById(R.id.ed_beizhu)).setText("按时下班");
		add.findViewById(R.id.btn_sub).performClick();
		StandInServer.Request sent = awaitRequest("/app/addUserClock");
		// Sent: railType 2, the shift's dataId 603 and type 2, the placed longitude, the rail hint
		// as address, and the typed remark.
		assertEquals("2", sent.fields().get("railType"));
		assertEquals("603", sent.fields().get("dataId"));
		assertEquals("2", sent.fields().get("type"));
		assertEquals("121.4737", sent.fields().get("lon"));
		assertEquals("阳光花园小区", sent.fields().get("locationAddress"));
		assertEquals("按时下班", sent.fields().get("descriptions"));
		assertEquals("下班打卡成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMakeUpPunchThroughMyClock() throws Exception {
		DaKaMainActivity main = myClock();
		View missed = row(main.findViewById(R.id.daka_banci_list), 1);
		// The doType 4 shift shows 补卡 and opens BuKaActivity with the shift's time.
		assertEquals("补卡", ((TextView) missed.findViewById(R.id.btn_daka)).getText().toString());
		missed.findViewById(R.id.btn_daka).performClick();
		BuKaActivity buka = follow(main, BuKaActivity.class);
		assertEquals("08:00", text(buka, R.id.buka_tv_time));
		// The shown date is read back rather than fixed, and must be sent unchanged as clockDate.
		String day = text(buka, R.id.buka_tv_date);
		buka.findViewById(R.id.ok).performClick();
		// An empty reason gives a toast, and no request goes out.
		assertEquals("请输入缺卡原因", ShadowToast.getTextOfLatestToast());
		settle();
		assertFalse(requested("/app/addFillUserClock"));
		((EditText) buka.findViewById(R.id.buka_ed_description)).setText("手机没电");
		buka.findViewById(R.id.ok).performClick();
		// The confirm dialog's yes button is what sends the make-up.
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		StandInServer.Request sent = awaitRequest("/app/addFillUserClock");
		// 604 and type 1 are the second shift's.
		assertEquals("604", sent.fields().get("dataId"));
		assertEquals("1", sent.fields().get("type"));
		assertEquals(day, sent.fields().get("clockDate"));
		assertEquals("手机没电", sent.fields().get("descriptions"));
		assertEquals("补卡成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedFixSendsNothingUntilTheRetryFindsThePlace() throws Exception {
		// A latitude of Double.MIN_VALUE makes the fix fail, while the longitude keeps its placed
		// value.
		System.setProperty("standin.location.lat", "4.9E-324");
		ClockActivity clock = login("daka", ClockActivity.class);
		clock.findViewById(R.id.img_btn_daka).performClick();
		for (int i = 0; i < 3; i++) {
			settle();
		}
		assertEquals(View.VISIBLE, clock.findViewById(R.id.ly_location_fail).getVisibility());
		// On a failed fix, the failure panel shows and no items query goes out.
		assertFalse(requested("/app/kaoQinItemList"));

		// Retry locates again. With a real latitude restored, the items query goes out, the
		// failure panel hides, and the items panel shows.
		System.setProperty("standin.location.lat", "31.2304");
		server.setAnswer("/app/kaoQinItemList", ITEMS);
		clock.findViewById(R.id.loc_fail_btn_again).performClick();
		assertEquals("31.2304", awaitRequest("/app/kaoQinItemList").fields().get("lat"));
		assertEquals(View.GONE, clock.findViewById(R.id.ly_location_fail).getVisibility());
		assertEquals(View.VISIBLE, clock.findViewById(R.id.ly_location_list).getVisibility());
	}

	@Test
	public void theClockButtonWithLocationOffShowsAFailedFix() throws Exception {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The network provider is switched off here, overriding the @Before; the clock button must
		// end in the same failure panel without an items query.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		ClockActivity clock = login("daka", ClockActivity.class);
		clock.findViewById(R.id.img_btn_daka).performClick();
		for (int i = 0; i < 3; i++) {
			settle();
		}
		assertEquals(View.VISIBLE, clock.findViewById(R.id.ly_location_fail).getVisibility());
		assertFalse(requested("/app/kaoQinItemList"));
	}

	@Test
	public void myClockRefusesOutsideTheRailAndOffTheWifi() throws Exception {
		DaKaMainActivity main = myClock();
		// An empty hint means outside the rail: a dialog refuses and DakaAddActivity is not
		// started.
		server.setAnswer("/app/checkRail", "{\"code\":\"000000\",\"hint\":\"\"}");
		row(main.findViewById(R.id.daka_banci_list), 0).findViewById(R.id.btn_daka).performClick();
		awaitRequest("/app/checkRail");
		assertEquals("您不在设定的考勤范围内，无法打卡", awaitDialogMessage());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Reset so awaitDialogMessage reads the next refusal, not the rail one.
		ShadowDialog.reset();
		// With type 1 and an empty wifiList, the shift's button refuses with a wifi dialog and
		// starts nothing.
		server.setAnswer("/app/myClock", "{\"code\":\"000000\",\"type\":1,\"wifiList\":[],"
				+ "\"banciList\":[{\"dataId\":603,\"type\":2,\"shiftName\":\"下班\",\"shiftTime\":\"17:30\",\"doType\":1},"
				+ "{\"dataId\":604,\"type\":1,\"shiftName\":\"上班\",\"shiftTime\":\"08:00\",\"doType\":2,\"statusStr\":\"正常\",\"colorValue\":\"#2ea9e9\"}]}");
		workbench.findViewById(R.id.gzt_ly_gerendaka).performClick();
		DaKaMainActivity wifiOnly = follow(workbench, DaKaMainActivity.class);
		row(wifiOnly.findViewById(R.id.daka_banci_list), 0).findViewById(R.id.btn_daka).performClick();
		assertEquals("请连接指定的考勤Wi-Fi", awaitDialogMessage());
		assertNull(shadowOf(wifiOnly).getNextStartedActivity());
	}

	@Test
	public void aPendingMakeUpPunchIsEditedAndASettledOneOnlyShown() throws Exception {
		// Two approvers shared by both records; the pending record's screen lists them in
		// list_shenhe1.
		String approvers = "\"examineList\":[{\"examineRealName\":\"李主管\",\"examineStatus\":\"审核中\",\"colorValue\":\"#FF8800\"},{\"examineRealName\":\"王经理\",\"examineStatus\":\"待审核\",\"colorValue\":\"#999999\"}]";
		ClockActivity clock = login("daka", ClockActivity.class);
		// Two make-up records of one day: 488 is still editable (isAllowEdit 1), and 489 is
		// settled (isAllowEdit 0).
		server.setAnswer("/app/bjyClockList", "{\"code\":\"000000\",\"realName\":\"张保洁\",\"dateShow\":\"2024年05月\","
				+ "\"typeList\":[{\"dataId\":1,\"name\":\"上班\"},{\"dataId\":2,\"name\":\"下班\"}],\"dataList\":[{\"dateClock\":\"2024-05-17 星期五\",\"gpsList\":["
				+ "{\"dataId\":488,\"isBuka\":1,\"isAllowEdit\":1,\"timeStr\":\"08:00\",\"typeId\":1,\"typeName\":\"上班\",\"statusStr\":\"审核中\",\"colorValue\":\"#FF8800\","
				+ "\"clockTime\":\"2024-05-17\",\"descriptions\":\"手机没电\"," + approvers + "},"
				+ "{\"dataId\":489,\"isBuka\":1,\"isAllowEdit\":0,\"timeStr\":\"17:30\",\"typeId\":2,\"typeName\":\"下班\",\"statusStr\":\"已通过\",\"colorValue\":\"#2ea9e9\","
				+ "\"clockTime\":\"2024-05-17\",\"descriptions\":\"忘记打卡\"," + approvers + "}]}]}");
		clock.findViewById(R.id.btn_month_details).performClick();
		DakaMonthDetailsActivity month = follow(clock, DakaMonthDetailsActivity.class);
		ListView records = row(month.findViewById(R.id.lv_data), 0).findViewById(R.id.lv_data);

		// The settled record opens BukaActivity read-only. Its type is shown, submit is hidden,
		// and the reason field is disabled.
		tapRow(records, 1);
		BukaActivity settled = follow(month, BukaActivity.class);
		assertEquals("下班", text(settled, R.id.btn_choose_type_buka));
		assertEquals(View.GONE, settled.findViewById(R.id.btn_submit).getVisibility());
		assertFalse(settled.findViewById(R.id.ed_descriptions).isEnabled());

		// The pending record opens editable, with its time and both approvers.
		tapRow(records, 0);
		BukaActivity pending = follow(month, BukaActivity.class);
		assertEquals("08:00", text(pending, R.id.btn_choose_time_buka));
		assertEquals(2, ((ListView) pending.findViewById(R.id.list_shenhe1)).getAdapter().getCount());
		((EditText) pending.findViewById(R.id.ed_descriptions)).setText("手机没电，已补交说明");
		pending.findViewById(R.id.btn_submit).performClick();
		StandInServer.Request sent = awaitRequest("/app/bjyClockBukaAdd");
		// The resubmission carries the record's dataId 488. timeStr is its clockTime joined with
		// 08:00, and typeId is 1, along with the new reason.
		assertEquals("488", sent.fields().get("dataId"));
		assertEquals("2024-05-17 08:00", sent.fields().get("timeStr"));
		assertEquals("1", sent.fields().get("typeId"));
		assertEquals("手机没电，已补交说明", sent.fields().get("descriptions"));
	}
}
