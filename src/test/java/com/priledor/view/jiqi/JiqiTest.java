package com.priledor.view.jiqi;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Machines (jobs 10-13): the ledger from the 机器 tile, a machine's detail and records, the maintenance guides, scanning a machine. */
public class JiqiTest extends JobTestBase {

	private static final String MACHINES = "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"jiqiList\":["
			+ "{\"dataId\":41,\"machineId\":41,\"name\":\"扫地车\",\"deptName\":\"海景苑项目\",\"useTime\":\"2024-01-05\",\"statusName\":\"正常\","
			+ "\"colorValue\":\"#2E9E4F\",\"num\":\"JQ-041\",\"brandName\":\"亿力\",\"version\":\"S8\",\"categoryName\":\"清扫车\","
			+ "\"plateNumber\":\"粤B-8888\",\"supplierName\":\"亿力设备\",\"price\":\"30000\",\"isHaveBeijian\":1,\"maintainId\":6,"
			+ "\"attrList\":[{\"name\":\"电池\",\"value\":\"48V\"}]},"
			+ "{\"dataId\":42,\"machineId\":42,\"name\":\"吸尘器\",\"deptName\":\"海景苑项目\",\"useTime\":\"2024-02-01\",\"statusName\":\"维修中\","
			+ "\"colorValue\":\"#FF8800\",\"num\":\"JQ-042\",\"plateNumber\":\"\"}]}";

	private JiqiNewMainActivity ledger() throws Exception {
		server.setAnswer("/app/jiqiSys", MACHINES);
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		home.findViewById(R.id.gzt_ly_jiqi).performClick();
		return follow(home, JiqiNewMainActivity.class);
	}

	private static String row(ListView list, int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	@Test
	public void ledgerAndDetail() throws Exception {
		JiqiNewMainActivity ledger = ledger();
		ListView list = ledger.findViewById(R.id.view_list);
		assertEquals("扫地车", row(list, 1, R.id.view1));
		assertEquals("维修中", row(list, 2, R.id.view4));
		list.performItemClick(list.getChildAt(1), 1, 1);
		JiqiDetails detail = follow(ledger, JiqiDetails.class);
		assertEquals("扫地车", text(detail, com.hekr.push.R.id.name));
		assertEquals("粤B-8888", text(detail, R.id.plateNumber));
		assertEquals("亿力", text(detail, R.id.pinpai));
		assertEquals("¥30000", text(detail, R.id.price));
	}

	@Test
	public void repairAndSparePartRecords() throws Exception {
		JiqiNewMainActivity ledger = ledger();
		ListView list = ledger.findViewById(R.id.view_list);
		list.performItemClick(list.getChildAt(1), 1, 1);
		JiqiDetails detail = follow(ledger, JiqiDetails.class);
		server.setAnswer("/app/jiqiWweixiu", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"jiqiList\":["
				+ "{\"dataId\":5,\"oddNum\":\"WX005\",\"realName\":\"王强\",\"addTime\":\"2024-03-01 09:00:00\",\"statusName\":\"待维修\",\"colorValue\":\"#FF0000\"},"
				+ "{\"dataId\":6,\"oddNum\":\"WX006\",\"realName\":\"赵敏\",\"addTime\":\"2024-03-02 10:00:00\",\"statusName\":\"已完成\",\"colorValue\":\"#00AA00\"}]}");
		detail.findViewById(R.id.weixiu).performClick();
		WeiXiulistActivity repairs = follow(detail, WeiXiulistActivity.class);
		assertEquals("41", awaitRequest("/app/jiqiWweixiu").fields().get("machineId"));
		ListView rows = repairs.findViewById(R.id.view_list);
		assertEquals("WX005", row(rows, 1, R.id.view1));
		assertEquals("已完成", row(rows, 2, R.id.view4));

		server.setAnswer("/app/jiqiBeijian", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"jiqiList\":["
				+ "{\"sort\":1,\"name\":\"滤网\",\"num\":\"2\",\"version\":\"F1\"},{\"sort\":2,\"name\":\"刷盘\",\"num\":\"1\",\"version\":\"B2\"}]}");
		detail.findViewById(R.id.beijian).performClick();
		BeiJianActivity parts = follow(detail, BeiJianActivity.class);
		ListView partRows = parts.findViewById(R.id.view_list);
		assertEquals("刷盘", row(partRows, 1, R.id.view2));
	}

	@Test
	public void maintenanceGuides() throws Exception {
		JiqiNewMainActivity ledger = ledger();
		server.setAnswer("/app/jiqiBaoyangZhinan", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"jiqiList\":["
				+ "{\"name\":\"扫地车\",\"categoryName\":\"清扫车\",\"version\":\"S8\",\"maintainId\":6},"
				+ "{\"name\":\"吸尘器\",\"categoryName\":\"吸尘\",\"version\":\"V2\",\"maintainId\":0}]}");
		ledger.findViewById(R.id.baoyang_look).performClick();
		BaoYangActivity guides = follow(ledger, BaoYangActivity.class);
		ListView rows = guides.findViewById(R.id.list);
		assertEquals("吸尘器", row(rows, 2, R.id.view1));
		server.clear();
		server.setAnswer("/app/jiqiBaoyangZhinan", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"jiqiList\":["
				+ "{\"name\":\"扫地车\",\"categoryName\":\"清扫车\",\"version\":\"S8\",\"maintainId\":6}]}");
		((EditText) guides.getWindow().findViewById(R.id.ed_keyword)).setText("扫地");
		assertEquals("扫地", awaitRequest("/app/jiqiBaoyangZhinan").fields().get("keyword"));
		rows = guides.findViewById(R.id.list);
		server.setAnswer("/app/jiqiBaoyangZhinanDetails", "{\"code\":\"000000\",\"msg\":\"成功\",\"name\":\"扫地车\",\"categoryName\":\"清扫车\","
				+ "\"version\":\"S8\",\"description\":\"每周清理滤网\",\"imgList\":[],\"docList\":[{\"name\":\"保养手册\",\"docUrl\":\"\"},{\"name\":\"配件表\",\"docUrl\":\"\"}]}");
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		BaoyangDetailsNew guide = follow(guides, BaoyangDetailsNew.class);
		assertEquals("6", awaitRequest("/app/jiqiBaoyangZhinanDetails").fields().get("maintainId"));
		assertEquals("每周清理滤网", text(guide, R.id.content));
	}

	@Test
	public void scanMachineToMaintenanceForm() throws Exception {
		JiqiNewMainActivity ledger = ledger();
		// the scanner's beep plays as a short sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ledger.findViewById(R.id.saoButton).performClick();
		MipcaActivityCapture scanner = follow(ledger, MipcaActivityCapture.class);
		server.setAnswer("/app/jiqiInfoQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"dataId\":41,\"name\":\"扫地车\",\"num\":\"JQ-041\","
				+ "\"statusName\":\"正常\",\"colorValue\":\"#2E9E4F\",\"machineId\":41,\"oddNum\":\"0\",\"statusType\":0,"
				+ "\"plateNumber\":\"粤B-8888\",\"imgList\":[],\"examineList\":[]}");
		// the decoding handler hands the decoded code to the screen
		scanner.handleDecode(new Result("http://127.0.0.1/jq/?d_id=12|m_id=41", null, null, BarcodeFormat.QR_CODE), null);
		JiqiAddActivity form = follow(scanner, JiqiAddActivity.class);
		assertEquals("41", awaitRequest("/app/jiqiInfoQry").fields().get("machineId"));
		assertEquals("扫地车", text(form, R.id.name));
		form.findViewById(R.id.baoyang).performClick();
		((EditText) form.findViewById(R.id.baoyang_description)).setText("更换滤网");
		form.findViewById(R.id.baoyang_sumbit).performClick();
		Map<String, String> sent = awaitRequest("/app/jiqiCaozuo").fields();
		assertEquals("1", sent.get("type"));
		assertEquals("41", sent.get("machineId"));
		assertEquals("更换滤网", sent.get("description"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}
}
