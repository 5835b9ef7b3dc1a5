/*
 * Drives the job-report screens reached from ZYBBMainActivity, all fed by REPORTS. A row's report
 * button leads to ZYBBAddActivity. Its submit is blocked by an empty description and otherwise
 * posts baobeiAdd, and a refused answer leaves the screen open with the server's msg. A row's
 * jcSum leads to ZYBBDetailActivity for that row's item.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zybb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.GuideTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The supervisor's work guide: job reports and adding one. */
public class ZYBBTest extends GuideTestBase {

	/**
	 * Row 0 has jcSum 2 of allSum 6; row 1 has 2 of 2. Requests identify rows by jianchaId 41 and
	 * 42, not by dataId 1 and 2.
	 */
	private static final String REPORTS = "{\"code\":\"000000\",\"dateQuery\":\"2024-06-03\",\"jcAllSum\":2,\"wjcSum\":1,\"jianchaList\":["
			+ "{\"dataId\":1,\"jianchaId\":41,\"name\":\"垃圾清运\",\"doType\":1,\"allSum\":6,\"jcSum\":2,\"content\":\"每日清运\",\"commentList\":[]},"
			+ "{\"dataId\":2,\"jianchaId\":42,\"name\":\"玻璃擦拭\",\"doType\":2,\"allSum\":2,\"jcSum\":2,\"content\":\"每周擦拭\",\"commentList\":[]}]}";

	@Test
	public void aJobReportIsAddedFromItsRow() throws Exception {
		server.setAnswer("/app/baobeiListQry", REPORTS);
		ZYBBMainActivity screen = entry(ZYBBMainActivity.class);
		assertEquals("2024-06-03", text(screen, R.id.tv_time));
		ListView list = (ListView) screen.findViewById(R.id.listview);
		assertEquals("玻璃擦拭", ((TextView) row(list, 1).findViewById(R.id.zybb_item_name)).getText().toString());
		// The second row's report button is disabled, while the first row's button opens the add
		// screen.
		assertFalse(row(list, 1).findViewById(R.id.zybb_item_btn_baobei).isEnabled());
		View first = row(list, 0);
		first.findViewById(R.id.zybb_item_btn_baobei).performClick();

		ZYBBAddActivity add = follow(screen, ZYBBAddActivity.class);
		assertEquals("垃圾清运", text(add, R.id.zybb_add_name));
		// allSum 6 is drawn with a per-month suffix.
		assertEquals("6次/月", text(add, R.id.zybb_add_allsum));
		add.findViewById(R.id.zybb_btn_submit).performClick();
		// Without a description, a dialog shows and nothing is sent.
		assertEquals("请输入报备说明", awaitDialogMessage());
		assertFalse(requested("/app/baobeiAdd"));
		((EditText) add.findViewById(R.id.ed_descriptions)).setText("车辆故障，改为下午清运");
		add.findViewById(R.id.zybb_btn_submit).performClick();
		Map<String, String> sent = awaitRequest("/app/baobeiAdd").fields();
		// The report carries the row's jianchaId 41, not its dataId 1.
		assertEquals("41", sent.get("jianchaId"));
		assertEquals("车辆故障，改为下午清运", sent.get("descriptions"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
	}

	@Test
	public void aRefusedReportShowsTheServersMessageAndStaysOpen() throws Exception {
		server.setAnswer("/app/baobeiListQry", REPORTS);
		// The add answer carries code 100009 with a msg.
		server.setAnswer("/app/baobeiAdd", "{\"code\":\"100009\",\"msg\":\"本月已报备\"}");
		ZYBBMainActivity screen = entry(ZYBBMainActivity.class);
		row((ListView) screen.findViewById(R.id.listview), 0).findViewById(R.id.zybb_item_btn_baobei).performClick();
		ZYBBAddActivity add = follow(screen, ZYBBAddActivity.class);
		((EditText) add.findViewById(R.id.ed_descriptions)).setText("补报");
		add.findViewById(R.id.zybb_btn_submit).performClick();
		awaitRequest("/app/baobeiAdd");
		// The request is awaited first, so the dialog read here is the one for the refused answer.
		assertEquals("本月已报备", awaitDialogMessage());
		assertFalse(add.isFinishing());
	}

	@Test
	public void aRowsReportsOpenForItsItem() throws Exception {
		server.setAnswer("/app/baobeiListQry", REPORTS);
		server.setAnswer("/app/baobeiDetails", "{\"code\":\"000000\",\"deptName\":\"保洁一部\",\"jianchaList\":[]}");
		ZYBBMainActivity screen = entry(ZYBBMainActivity.class);
		// Tapping jcSum opens the detail for jianchaId 41, and dateQuery is sent as an empty value
		// rather than the list's dateQuery.
		row((ListView) screen.findViewById(R.id.listview), 0).findViewById(R.id.zybb_item_jcSum).performClick();
		follow(screen, ZYBBDetailActivity.class);
		Map<String, String> asked = awaitRequest("/app/baobeiDetails").fields();
		assertEquals("41", asked.get("jianchaId"));
		assertEquals("", asked.get("dateQuery"));
	}
}
