/*
 * Exercises the machine screens against canned JSON replies. It covers the ledger opened from the
 * workbench tile, a machine's detail with its repair, spare part, maintenance and transfer
 * records, the maintenance guides with their keyword search, scanning a machine code into the
 * maintenance form, and the patrol and repair form. The MACHINES reply feeds the ledger, and
 * ledger(), sweeperDetail() and operationsForm() each build on the one before, so most tests start
 * from the detail of machine 41. Tests check the fields the app sent, the texts shown, toasts and
 * dialogs. For the photo steps they write a small JPEG to external storage before handing back the
 * camera result.
 */
package com.priledor.view.jiqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** Machines (jobs 10-14): the ledger from the 机器 tile, a machine's detail and records, the maintenance guides, scanning a machine, its patrol. */
public class JiqiTest extends JobTestBase {

	/**
	 * One page (pageCount 1) of two machines: 41 carries every field the detail shows, including
	 * price 30000 and a plate, while 42 has an empty plate and another status and colour.
	 */
	private static final String MACHINES = "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"jiqiList\":["
			+ "{\"dataId\":41,\"machineId\":41,\"name\":\"扫地车\",\"deptName\":\"海景苑项目\",\"useTime\":\"2024-01-05\",\"statusName\":\"正常\","
			+ "\"colorValue\":\"#2E9E4F\",\"num\":\"JQ-041\",\"brandName\":\"亿力\",\"version\":\"S8\",\"categoryName\":\"清扫车\","
			+ "\"plateNumber\":\"粤B-8888\",\"supplierName\":\"亿力设备\",\"price\":\"30000\",\"isHaveBeijian\":1,\"maintainId\":6,"
			+ "\"attrList\":[{\"name\":\"电池\",\"value\":\"48V\"}]},"
			+ "{\"dataId\":42,\"machineId\":42,\"name\":\"吸尘器\",\"deptName\":\"海景苑项目\",\"useTime\":\"2024-02-01\",\"statusName\":\"维修中\","
			+ "\"colorValue\":\"#FF8800\",\"num\":\"JQ-042\",\"plateNumber\":\"\"}]}";

	/**
	 * MACHINES is registered before the login, so the ledger's first request already gets it.
	 */
	private JiqiNewMainActivity ledger() throws Exception {
		server.setAnswer("/app/jiqiSys", MACHINES);
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		home.findViewById(R.id.gzt_ly_jiqi).performClick();
		return follow(home, JiqiNewMainActivity.class);
	}

	/** The detail of 扫地车, the ledger's first machine. */
	private JiqiDetails sweeperDetail() throws Exception {
		JiqiNewMainActivity ledger = ledger();
		ListView list = ledger.findViewById(R.id.view_list);
		// Position 1 is the first machine, as ledgerAndDetail checks, so this opens the detail of
		// 41.
		list.performItemClick(list.getChildAt(1), 1, 1);
		return follow(ledger, JiqiDetails.class);
	}

	@Test
	public void ledgerAndDetail() throws Exception {
		JiqiNewMainActivity ledger = ledger();
		ListView list = ledger.findViewById(R.id.view_list);
		// The machines sit at positions 1 and 2.
		assertEquals("扫地车", rowText(row(list, 1), R.id.view1));
		assertEquals("维修中", rowText(row(list, 2), R.id.view4));
		list.performItemClick(list.getChildAt(1), 1, 1);
		JiqiDetails detail = follow(ledger, JiqiDetails.class);
		// The name view is looked up through com.hekr.push.R, not through the app's R.
		assertEquals("扫地车", text(detail, com.hekr.push.R.id.name));
		assertEquals("粤B-8888", text(detail, R.id.plateNumber));
		assertEquals("亿力", text(detail, R.id.pinpai));
		// The price is shown with a currency sign in front: 30000 becomes "¥30000".
		assertEquals("¥30000", text(detail, R.id.price));
	}

	@Test
	public void aRefreshedLedgerPagesOnAndOpensTheTappedMachine() throws Exception {
		// Only pageCount changes, to 3, so scrolling to the end has a further page to ask for.
		String firstPage = MACHINES.replace("\"pageCount\":1", "\"pageCount\":3");
		String secondPage = "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":2,\"pageCount\":3,\"jiqiList\":["
				+ "{\"dataId\":43,\"machineId\":43,\"name\":\"洗地机\",\"deptName\":\"海景苑项目\",\"useTime\":\"2024-03-01\",\"statusName\":\"正常\","
				+ "\"colorValue\":\"#2E9E4F\",\"num\":\"JQ-043\",\"plateNumber\":\"\"}]}";
		server.setAnswer("/app/jiqiSys", firstPage);
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		home.findViewById(R.id.gzt_ly_jiqi).performClick();
		JiqiNewMainActivity ledger = follow(home, JiqiNewMainActivity.class);
		ListView list = ledger.findViewById(R.id.view_list);
		server.clear();
		server.setAnswer("/app/jiqiSys", secondPage);
		scrollToEnd(list);
		// With the first page shown, the next request asks for page 2.
		assertEquals("2", awaitRequest("/app/jiqiSys").fields().get("currentPage"));

		server.clear();
		server.setAnswer("/app/jiqiSys", firstPage);
		pullDown(list);
		// A pull-down sends symbol 1 and gets the first page again.
		assertEquals("1", awaitRequest("/app/jiqiSys").fields().get("symbol"));
		server.clear();
		server.setAnswer("/app/jiqiSys", secondPage);
		scrollToEnd(list);
		// After the refresh, paging must start over at page 2 rather than go on to 3. The second
		// page's machine then lands at position 3, after the first page's two.
		assertEquals("2", awaitRequest("/app/jiqiSys").fields().get("currentPage"));
		assertEquals("洗地机", rowText(row(list, 3), R.id.view1));
		tapRow(list, 3);
		JiqiDetails detail = follow(ledger, JiqiDetails.class);
		// Tapping position 3 opens the appended machine, not a first-page one.
		assertEquals("洗地机", text(detail, com.hekr.push.R.id.name));
	}

	@Test
	public void repairAndSparePartRecords() throws Exception {
		JiqiDetails detail = sweeperDetail();
		server.setAnswer("/app/jiqiWweixiu", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"jiqiList\":["
				+ "{\"dataId\":5,\"oddNum\":\"WX005\",\"realName\":\"王强\",\"addTime\":\"2024-03-01 09:00:00\",\"statusName\":\"待维修\",\"colorValue\":\"#FF0000\"},"
				+ "{\"dataId\":6,\"oddNum\":\"WX006\",\"realName\":\"赵敏\",\"addTime\":\"2024-03-02 10:00:00\",\"statusName\":\"已完成\",\"colorValue\":\"#00AA00\"}]}");
		detail.findViewById(R.id.weixiu).performClick();
		WeiXiulistActivity repairs = follow(detail, WeiXiulistActivity.class);
		// The repair list is asked for the machine whose detail is open, 41.
		assertEquals("41", awaitRequest("/app/jiqiWweixiu").fields().get("machineId"));
		ListView rows = repairs.findViewById(R.id.view_list);
		// Each repair row shows the record's oddNum in view1 and its statusName in view4.
		assertEquals("WX005", rowText(row(rows, 1), R.id.view1));
		assertEquals("已完成", rowText(row(rows, 2), R.id.view4));

		server.setAnswer("/app/jiqiBeijian", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"jiqiList\":["
				+ "{\"sort\":1,\"name\":\"滤网\",\"num\":\"2\",\"version\":\"F1\"},{\"sort\":2,\"name\":\"刷盘\",\"num\":\"1\",\"version\":\"B2\"}]}");
		// The spare parts list opens from the same detail, and its rows come from the jiqiBeijian
		// reply.
		detail.findViewById(R.id.beijian).performClick();
		BeiJianActivity parts = follow(detail, BeiJianActivity.class);
		ListView partRows = parts.findViewById(R.id.view_list);
		assertEquals("刷盘", rowText(row(partRows, 1), R.id.view2));
	}

	@Test
	public void aMaintenanceRecordsPhotosTakeAThirdOfTheScreen() throws Exception {
		JiqiDetails detail = sweeperDetail();
		// The photo URL points at the test server's base URL.
		server.setAnswer("/app/jiqiBaoyang", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"jiqiList\":["
				+ "{\"dataId\":8,\"oddNum\":\"BY008\",\"name\":\"扫地车\",\"realName\":\"王强\",\"addTime\":\"2024-03-01 09:00:00\",\"statusName\":\"已保养\","
				+ "\"plateNumber\":\"粤B-8888\",\"imgList\":[{\"bigImg\":\"" + server.baseUrl() + "/photos/big1.jpg\"}]}]}");
		detail.findViewById(R.id.baoyang).performClick();
		BaoYanglistActivity records = follow(detail, BaoYanglistActivity.class);
		tapRow((ListView) records.findViewById(R.id.view_list), 1);
		BaoYangDetailActivity record = follow(records, BaoYangDetailActivity.class);
		assertEquals("BY008", text(record, R.id.oddNum));
		// The record's photos sit in a grid inside row 0 of imgListview.
		GridView photos = row((ListView) record.findViewById(R.id.imgListview), 0).findViewById(R.id.imagedemo_grid);
		// Each photo cell is a third of the screen width less 210 pixels, in integer division: on
		// a 480-pixel-wide screen that is (480 − 210) / 3 = 90.
		int third = (record.getResources().getDisplayMetrics().widthPixels - 210) / 3;
		assertEquals(third, photos.getAdapter().getView(0, null, photos).getLayoutParams().width);
	}

	@Test
	public void aTransferRecordShowsItsNumber() throws Exception {
		JiqiDetails detail = sweeperDetail();
		server.setAnswer("/app/jiqiDiaobo", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"jiqiList\":["
				+ "{\"dataId\":3,\"oddNum\":\"DB003\",\"name\":\"扫地车\",\"deptName\":\"世纪公园项目\",\"addTime\":\"2024-04-01 09:00:00\",\"plateNumber\":\"粤B-8888\"}]}");
		detail.findViewById(R.id.diaobo).performClick();
		DiaoboActivity transfers = follow(detail, DiaoboActivity.class);
		// Position 1 is the single transfer record.
		tapRow((ListView) transfers.findViewById(R.id.view_list), 1);
		DiaoboDetails transfer = follow(transfers, DiaoboDetails.class);
		assertEquals("世纪公园项目", text(transfer, R.id.deptName));
		// The transfer detail shows the target project's deptName and the record's oddNum.
		assertEquals("DB003", text(transfer, R.id.oddNum));
	}

	@Test
	public void maintenanceGuides() throws Exception {
		JiqiNewMainActivity ledger = ledger();
		server.setAnswer("/app/jiqiBaoyangZhinan", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"jiqiList\":["
				+ "{\"name\":\"扫地车\",\"categoryName\":\"清扫车\",\"version\":\"S8\",\"maintainId\":6},"
				+ "{\"name\":\"吸尘器\",\"categoryName\":\"吸尘\",\"version\":\"V2\",\"maintainId\":0}]}");
		// The guides open from a ledger button, not from a machine.
		ledger.findViewById(R.id.baoyang_look).performClick();
		BaoYangActivity guides = follow(ledger, BaoYangActivity.class);
		ListView rows = guides.findViewById(R.id.list);
		// Position 2 is the second guide, 吸尘器.
		assertEquals("吸尘器", rowText(row(rows, 2), R.id.view1));
		server.clear();
		server.setAnswer("/app/jiqiBaoyangZhinan", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"jiqiList\":["
				+ "{\"name\":\"扫地车\",\"categoryName\":\"清扫车\",\"version\":\"S8\",\"maintainId\":6}]}");
		((EditText) guides.getWindow().findViewById(R.id.ed_keyword)).setText("扫地");
		// Typing into the keyword box alone sends the search with keyword "扫地"; no button is
		// pressed.
		assertEquals("扫地", awaitRequest("/app/jiqiBaoyangZhinan").fields().get("keyword"));
		// The list is looked up again after the search.
		rows = guides.findViewById(R.id.list);
		server.setAnswer("/app/jiqiBaoyangZhinanDetails", "{\"code\":\"000000\",\"msg\":\"成功\",\"name\":\"扫地车\",\"categoryName\":\"清扫车\","
				+ "\"version\":\"S8\",\"description\":\"每周清理滤网\",\"imgList\":[],\"docList\":[{\"name\":\"保养手册\",\"docUrl\":\"\"},{\"name\":\"配件表\",\"docUrl\":\"\"}]}");
		// Position 1 is the guide with maintainId 6, which the details request must carry.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		BaoyangDetailsNew guide = follow(guides, BaoyangDetailsNew.class);
		assertEquals("6", awaitRequest("/app/jiqiBaoyangZhinanDetails").fields().get("maintainId"));
		// The guide's description fills the content view.
		assertEquals("每周清理滤网", text(guide, R.id.content));
	}

	@Test
	public void scanMachineToMaintenanceForm() throws Exception {
		JiqiNewMainActivity ledger = ledger();
		ledger.findViewById(R.id.saoButton).performClick();
		MipcaActivityCapture scanner = follow(ledger, MipcaActivityCapture.class);
		server.setAnswer("/app/jiqiInfoQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"dataId\":41,\"name\":\"扫地车\",\"num\":\"JQ-041\","
				+ "\"statusName\":\"正常\",\"colorValue\":\"#2E9E4F\",\"machineId\":41,\"oddNum\":\"0\",\"statusType\":0,"
				+ "\"plateNumber\":\"粤B-8888\",\"imgList\":[],\"examineList\":[]}");
		// the decoding handler hands the decoded code to the screen
		scanner.handleDecode(new Result("http://127.0.0.1/jq/?d_id=12|m_id=41", null, null, BarcodeFormat.QR_CODE), null);
		// The decoded text holds d_id and m_id, split by "|", and the form asks for machineId 41,
		// the m_id part.
		JiqiAddActivity form = follow(scanner, JiqiAddActivity.class);
		assertEquals("41", awaitRequest("/app/jiqiInfoQry").fields().get("machineId"));
		assertEquals("扫地车", text(form, R.id.name));
		// The baoyang button switches the form to maintenance before the description is typed.
		form.findViewById(R.id.baoyang).performClick();
		((EditText) form.findViewById(R.id.baoyang_description)).setText("更换滤网");
		form.findViewById(R.id.baoyang_sumbit).performClick();
		Map<String, String> sent = awaitRequest("/app/jiqiCaozuo").fields();
		// Maintenance goes out as type 1, with the machine id and the typed description.
		assertEquals("1", sent.get("type"));
		assertEquals("41", sent.get("machineId"));
		assertEquals("更换滤网", sent.get("description"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aForeignCodeWithAMachineKeyIsRefused() throws Exception {
		JiqiNewMainActivity ledger = ledger();
		ledger.findViewById(R.id.saoButton).performClick();
		MipcaActivityCapture scanner = follow(ledger, MipcaActivityCapture.class);
		// This code has another path and only a d_id. It must be refused: a toast, no activity
		// started, and the scanner closing.
		scanner.handleDecode(new Result("http://127.0.0.1/other/?d_id=12", null, null, BarcodeFormat.QR_CODE), null);
		assertEquals("非本系统的二维码！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(scanner).getNextStartedActivity());
		assertTrue(scanner.isFinishing());
	}

	/** The patrol and repair form of 扫地车, opened from its detail's 巡检 button. */
	private JiqiCaozuo operationsForm() throws Exception {
		// Opens the 巡检 form of machine 41, and the reply's odd_num 15 is what the form shows and
		// sends.
		JiqiDetails detail = sweeperDetail();
		server.setAnswer("/app/get_jiqiDetails", "{\"code\":\"000000\",\"msg\":\"成功\",\"id\":41,\"num\":\"JQ-041\",\"name\":\"扫地车\","
				+ "\"deptName\":\"海景苑项目\",\"odd_num\":15}");
		detail.findViewById(R.id.xunjian).performClick();
		JiqiCaozuo form = follow(detail, JiqiCaozuo.class);
		// The form asks for the machine it was opened for, id 41.
		assertEquals("41", awaitRequest("/app/get_jiqiDetails").fields().get("id"));
		return form;
	}

	@Test
	public void patrolWithPhoto() throws Exception {
		JiqiCaozuo form = operationsForm();
		assertEquals("JQ-041", text(form, R.id.bianhao));
		// odd_num 15 is shown with a W in front, as "W15".
		assertEquals("W15", text(form, R.id.danhao));
		((EditText) form.findViewById(R.id.description)).setText("滤网堵塞");
		// Sending without a photo shows the upload prompt, and no patrol goes out.
		form.findViewById(R.id.send_button).performClick();
		assertEquals("请上传图片", awaitDialogMessage());
		assertFalse(requested("/app/patrolAdd"));

		form.findViewById(R.id.img1).performClick();
		// The photo tap starts the camera for a result, and that intent is handed back below.
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		// the phone's storage is mounted, and the camera writes its photo to the file behind the Uri it was handed
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// An 8×8 JPEG is written as photo1.jpg in external storage before the result comes back.
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "photo1.jpg"))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result carries no data Intent, so the photo reaches the form only through that file.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		// Registered before sending, because a saved patrol leads on to the patrol list, which
		// asks xunjianListQry.
		server.setAnswer("/app/xunjianListQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"weixiuList\":["
				+ "{\"id\":7,\"num\":\"JQ-041\",\"deptName\":\"海景苑项目\",\"addTime\":\"2026-12-15 08:00:00\",\"status\":1},"
				+ "{\"id\":8,\"num\":\"JQ-042\",\"deptName\":\"海景苑项目\",\"addTime\":\"2026-12-14 08:00:00\",\"status\":2}]}");
		form.findViewById(R.id.send_button).performClick();
		Map<String, String> sent = awaitRequest("/app/patrolAdd").fields();
		// The patrol carries the machine as m_id 41, status 1, odd_num 15, and the photo as file1.
		assertEquals("41", sent.get("m_id"));
		assertEquals("1", sent.get("status"));
		assertEquals("15", sent.get("odd_num"));
		assertEquals("滤网堵塞", sent.get("description"));
		// The sent field map is the assertion's message, so a failure lists what went out.
		assertTrue(sent.toString(), sent.containsKey("file1"));
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
		Xunjian patrols = follow(form, Xunjian.class);
		ListView rows = patrols.findViewById(R.id.list);
		assertEquals("JQ-042", rowText(row(rows, 2), R.id.view1));
		// A patrol with status 2 is shown as "待修".
		assertEquals("待修", rowText(row(rows, 2), R.id.view4));
	}

	@Test
	public void aRefusedCameraOpensNoCamera() throws Exception {
		JiqiCaozuo form = operationsForm();
		// All three permissions are denied up front, so the photo tap has to ask for them.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		form.findViewById(R.id.img1).performClick();
		ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
		// The three permissions are asked in a single request.
		assertEquals(3, asked.requestedPermissions.length);
		// the user dismisses the prompt, then allows storage but refuses the camera
		form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[0]);
		form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		// Whatever was last started for a result must not be the image capture.
		ShadowActivity.IntentForResult latest = shadowOf(form).getNextStartedActivityForResult();
		assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(latest.intent.getAction()));
	}

	@Test
	public void repairNeedsPriceAndPhoto() throws Exception {
		JiqiCaozuo form = operationsForm();
		// change1 switches to the repair form, whose label becomes "维修说明：".
		form.findViewById(R.id.change1).performClick();
		assertEquals("维修说明：", text(form, R.id.shuoming));
		((EditText) form.findViewById(R.id.description)).setText("电机异响");
		form.findViewById(R.id.send_button).performClick();
		// The price is checked before the photo: with no price, the dialog asks for a price above
		// 0.
		assertEquals("请输入大于0的价格！", awaitDialogMessage());
		// reset clears the dialogs recorded so far, so the next check reads the new prompt.
		ShadowDialog.reset();
		((EditText) form.findViewById(R.id.price)).setText("120");
		form.findViewById(R.id.send_button).performClick();
		// With a price of 120 the photo is still required, and no repair is sent.
		assertEquals("请上传图片", awaitDialogMessage());
		assertFalse(requested("/app/weixiuAdd"));
	}
}
