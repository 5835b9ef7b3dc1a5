/*
 * Tests the screen that keeps work records the phone could not send. A failed submission is saved
 * to the local zuoye table, then listed and sent from there. Records are also put into the zuoye,
 * jiancha and kaoqin tables directly, with the same keys the app stores, before UploadMainActivity
 * is opened. Each record's url picks the endpoint under /app. Tests then send one row or all rows
 * and check which requests go out and which rows remain.
 */
package com.priledor.view.zhuguan.gongzuozhiying.NoUpload;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.rentarex.supports.DbHelper;
import com.priledor.view.zhuguan.gongzuozhiying.GuideTestBase;
import com.priledor.view.zhuguan.gongzuozhiying.MainNewActivity;
import com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli.TemporaryAddActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The supervisor's work guide: records that could not be sent are saved, listed and uploaded. */
public class UploadTest extends GuideTestBase {

	@Test
	public void unsentWorkItemsAreSavedListedAndUploaded() throws Exception {
		MainNewActivity home = login("guanli", MainNewActivity.class);
		server.setAnswer("/app/zuoyeBaobeiOption", "{\"code\":\"000000\",\"deptList\":[{\"dataId\":21,\"name\":\"一组\"}]}");
		// The server answers with an error code, so the new work item cannot be sent and the app
		// offers to keep it.
		server.setAnswer("/app/addLinshiZuoyeBaobei", "{\"code\":\"100009\",\"msg\":\"服务忙\"}");
		// one record saved earlier on this phone, as TemporaryAddActivity saves it
		Map<String, Object> earlier = new HashMap<String, Object>();
		earlier.put("time", "2024-06-01 08:00:00");
		earlier.put("userName", HappyApp.userName);
		earlier.put("deptName", "阳光小区");
		earlier.put("cleanId", "21");
		earlier.put("name", "清理楼道");
		earlier.put("url", "/addLinshiZuoyeBaobei");
		DbHelper.insert(home, "zuoye", earlier);

		TemporaryAddActivity add = open(TemporaryAddActivity.class, new Intent(home, TemporaryAddActivity.class));
		((EditText) add.findViewById(R.id.ed_name)).setText("擦洗扶手");
		add.findViewById(R.id.zybb_btn_submit).performClick();
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		// The first dialog confirms the submit; after the request fails, the second dialog accepts
		// saving it locally.
		awaitRequest("/app/addLinshiZuoyeBaobei");
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		server.clear();

		UploadMainActivity unsent = open(UploadMainActivity.class, new Intent(home, UploadMainActivity.class));
		ListView list = (ListView) unsent.findViewById(R.id.list_zuoye);
		// Two rows: the record saved earlier and the one just kept, which comes second.
		assertEquals(2, list.getAdapter().getCount());
		View second = row(list, 1);
		assertEquals("擦洗扶手", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
		second.findViewById(R.id.btn_send).performClick();
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		Map<String, String> sent = awaitRequest("/app/addLinshiZuoyeBaobei").fields();
		assertEquals("擦洗扶手", sent.get("name"));
		assertEquals("21", sent.get("deptId"));
		// A resend from this screen is marked with isDelayAdd 1.
		assertEquals("1", sent.get("isDelayAdd"));
		// The sent record leaves the list, so only the earlier one, 清理楼道, stays.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("清理楼道", ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText().toString());
	}

	/**
	 * Stores a zuoye record in the layout the upload screen reads; url names the endpoint it is
	 * sent to.
	 */
	private static void saved(MainNewActivity home, String time, String name, String url) {
		Map<String, Object> record = new HashMap<String, Object>();
		record.put("time", time);
		record.put("userName", HappyApp.userName);
		record.put("cleanId", "21");
		record.put("name", name);
		record.put("url", url);
		DbHelper.insert(home, "zuoye", record);
	}

	@Test
	public void uploadingAllKeepsTheRecordTheServerRefusesAndSendsTheNext() throws Exception {
		MainNewActivity home = login("guanli", MainNewActivity.class);
		saved(home, "2024-06-01 08:00:00", "外墙清洗", "/addZuoyeBaobei");
		saved(home, "2024-06-01 09:00:00", "清理楼道", "/addLinshiZuoyeBaobei");
		// Only /addZuoyeBaobei is refused; 外墙清洗 must then stay while 清理楼道 is still sent.
		server.setAnswer("/app/addZuoyeBaobei", "{\"code\":\"100009\",\"msg\":\"该事项已报备\"}");
		UploadMainActivity unsent = open(UploadMainActivity.class, new Intent(home, UploadMainActivity.class));
		ListView list = (ListView) unsent.findViewById(R.id.list_zuoye);
		assertEquals(2, list.getAdapter().getCount());
		unsent.findViewById(R.id.btn_submit).performClick();
		assertEquals("清理楼道", awaitRequest("/app/addLinshiZuoyeBaobei").fields().get("name"));
		assertEquals("外墙清洗", awaitRequest("/app/addZuoyeBaobei").fields().get("name"));
		// The refused record is the one row left.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("外墙清洗", ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText().toString());
	}
	/**
	 * Stores one attendance record for shift 61 in the kaoqin table.
	 */
	private static void day(MainNewActivity home, String time) {
		Map<String, Object> record = new HashMap<String, Object>();
		record.put("time", time);
		record.put("userName", HappyApp.userName);
		record.put("shiftId", "61");
		record.put("dateShift", "2024-06-01");
		record.put("type", "1");
		DbHelper.insert(home, "kaoqin", record);
	}

	@Test
	public void uploadingAllSendsTheAttendanceBesideTheChecks() throws Exception {
		MainNewActivity home = login("guanli", MainNewActivity.class);
		Map<String, Object> check = new HashMap<String, Object>();
		check.put("time", "2024-06-01 07:00:00");
		check.put("userName", HappyApp.userName);
		check.put("url", "/addJianchaNew");
		// A check record in the jiancha table; sending all must reach the attendance record as
		// well as this one.
		DbHelper.insert(home, "jiancha", check);
		day(home, "2024-06-01 08:00:00");
		UploadMainActivity unsent = open(UploadMainActivity.class, new Intent(home, UploadMainActivity.class));
		unsent.findViewById(R.id.btn_submit).performClick();
		awaitRequest("/app/addJianchaNew");
		// The stored time travels as dateAdd.
		assertEquals("2024-06-01 08:00:00", awaitRequest("/app/addKaoqin").fields().get("dateAdd"));
	}

	@Test
	public void uploadingAllSendsEveryAttendanceRecord() throws Exception {
		MainNewActivity home = login("guanli", MainNewActivity.class);
		day(home, "2024-06-01 08:00:00");
		day(home, "2024-06-01 09:00:00");
		UploadMainActivity unsent = open(UploadMainActivity.class, new Intent(home, UploadMainActivity.class));
		unsent.findViewById(R.id.btn_submit).performClick();
		awaitRequest("/app/addKaoqin");
		settle();
		// Both attendance records must be sent, counted over every recorded request.
		assertEquals(2, server.requests().stream().filter(r -> r.path().startsWith("/app/addKaoqin")).count());
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSecondSendTooSoonKeepsItsRecordWhenTheFirstIsDone() throws Exception {
		MainNewActivity home = login("guanli", MainNewActivity.class);
		day(home, "2024-06-01 08:00:00");
		day(home, "2024-06-01 09:00:00");
		UploadMainActivity unsent = open(UploadMainActivity.class, new Intent(home, UploadMainActivity.class));
		ListView list = (ListView) unsent.findViewById(R.id.list_kaoqin);
		row(list, 0).findViewById(R.id.btn_send).performClick();
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		// The second send comes only 300 ms after the first.
		ShadowSystemClock.advanceBy(Duration.ofMillis(300));
		row(list, 1).findViewById(R.id.btn_send).performClick();
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		// Only the first record's request is expected; the second press is too soon, so its row
		// must remain, leaving the 09:00 record as the single row.
		assertEquals("2024-06-01 08:00:00", awaitRequest("/app/addKaoqin").fields().get("dateAdd"));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("2024-06-01 09:00:00", ((TextView) row(list, 0).findViewById(R.id.tv_time)).getText().toString());
	}
}
