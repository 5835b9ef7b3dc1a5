package com.priledor.view.zeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Duty areas: the list, one area's people, and renaming it. */
public class ZeRenTest extends JobTestBase {

	@Test
	public void anAreaIsOpenedAndRenamed() throws Exception {
		// Area 51 has one person counted and area 52 none; the details answer below lists two
		// people for 51.
		server.setAnswer("/app/zerenquListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"dataList\":["
				+ "{\"dataId\":51,\"num\":\"B-01\",\"name\":\"东门广场\",\"sum\":1},{\"dataId\":52,\"num\":\"B-02\",\"name\":\"西侧绿地\",\"sum\":0}]}");
		server.setAnswer("/app/zerenquDetails", "{\"code\":\"000000\",\"num\":\"B-01\",\"name\":\"东门广场\",\"userList\":["
				+ "{\"userId\":301,\"realName\":\"王芳\",\"userName\":\"wangf\",\"quyuName\":\"东门广场\",\"shiftName\":\"早班\"},"
				+ "{\"userId\":302,\"realName\":\"赵强\",\"userName\":\"zhaoq\",\"quyuName\":\"东门广场\",\"shiftName\":\"晚班\"}],\"weiUserList\":[]}");
		ZeRenMainActivity areas = fromWorkbench(R.id.gzt_ly_zeren, ZeRenMainActivity.class);
		ListView areaList = areas.findViewById(R.id.area_list);
		assertEquals(2, rows(areaList));

		// Position 1 opens the first area, and the request's dataId 51 confirms which record was
		// chosen.
		tapRow(areaList, 1);
		ZeRenAreaDetailsActivity area = follow(areas, ZeRenAreaDetailsActivity.class);
		assertEquals("51", awaitRequest("/app/zerenquDetails").fields().get("dataId"));
		assertEquals("责任区编号：B-01", text(area, R.id.zeren_name));
		assertEquals(2, ((ListView) area.findViewById(R.id.zeren_listview)).getAdapter().getCount());

		((EditText) area.findViewById(R.id.ed_name)).setText("东门广场北区");
		area.findViewById(R.id.btn_submit).performClick();
		Map<String, String> sent = awaitRequest("/app/zerenquDo").fields();
		// A rename goes to /app/zerenquDo with type 2, together with the area's id and the new
		// name.
		assertEquals("2", sent.get("type"));
		assertEquals("51", sent.get("dataId"));
		assertEquals("东门广场北区", sent.get("name"));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void releasingTheLastPersonDeletesTheAreaAndLeaves() throws Exception {
		server.setAnswer("/app/zerenquDetails", "{\"code\":\"000000\",\"num\":\"B-02\",\"name\":\"西侧绿地\",\"userList\":["
				+ "{\"userId\":303,\"realName\":\"孙丽\",\"userName\":\"sunl\",\"quyuName\":\"西侧绿地\",\"shiftName\":\"早班\"}],\"weiUserList\":[]}");
		login("gongzuotai", GongzuotaiMainActivity.class);
		// Opens the area details directly with the id extra "52", skipping the list; the details
		// answer gives it exactly one person.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZeRenAreaDetailsActivity.class);
		intent.putExtra("Id", "52");
		ZeRenAreaDetailsActivity area = open(ZeRenAreaDetailsActivity.class, intent);
		// Tapped before the person's button is pressed in this flow.
		area.findViewById(R.id.zeren_tiaozheng).performClick();
		ListView people = area.findViewById(R.id.zeren_listview);
		// Row 0 is drawn by the adapter itself, so its button keeps the click listener set there.
		people.getAdapter().getView(0, null, people).findViewById(R.id.zeren_btn).performClick();
		// With only one person left, the confirmation warns that releasing them deletes the area.
		assertEquals("确定解除指定该保洁员为该责任区的责任人吗？解除后，该责任区将删除", awaitDialogMessage());
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		Map<String, String> sent = awaitRequest("/app/zerenquDo").fields();
		// A release is type 4, with the person's userId 303 and the area's dataId 52 taken from
		// the intent extra.
		assertEquals("4", sent.get("type"));
		assertEquals("303", sent.get("userId"));
		assertEquals("52", sent.get("dataId"));
		assertEquals("解除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(area.isFinishing());
	}

	@Test
	public void aPullDownWithoutRowsKeepsTheAreas() throws Exception {
		server.setAnswer("/app/zerenquListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"dataList\":["
				+ "{\"dataId\":51,\"num\":\"B-01\",\"name\":\"东门广场\",\"sum\":1}]}");
		ZeRenMainActivity areas = fromWorkbench(R.id.gzt_ly_zeren, ZeRenMainActivity.class);
		ListView areaList = areas.findViewById(R.id.area_list);
		server.clear();
		// This answer has no dataList at all; the area already shown must stay instead of the list
		// emptying.
		server.setAnswer("/app/zerenquListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1}");
		pullDown(areaList);
		awaitRequest("/app/zerenquListQry");
		assertEquals(1, rows(areaList));
	}
}
