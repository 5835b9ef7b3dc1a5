/*
 * Drives the work-item screens reached from ZYGLMainActivity. Each test sets answers for the
 * month's item list and the group options, then adds a temporary item, reports a planned one, or
 * adds or edits a month's plan. The checks cover the toast that blocks an incomplete form, the
 * absence of any request while the form is blocked, and the fields sent once the confirm dialog's
 * yes button is pressed. Results are passed between screens by hand through receiveResult; in one
 * test they go through a Parcel, so the receiving screen gets copied data.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.GuideTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The supervisor's work guide: work items, reporting a planned one, adding a temporary one and a month's plan. */
public class ZYGLTest extends GuideTestBase {

	@Test
	public void aTemporaryWorkItemIsAdded() throws Exception {
		// isAllowAdd 1 appears in every answer whose test presses btn_Add or btn_dingzhi. The two
		// groups here only fill the list.
		server.setAnswer("/app/zuoyeBaobeiList", "{\"code\":\"000000\",\"year\":\"2024\",\"month\":\"06\",\"deptId\":8,\"deptName\":\"绿化组\",\"isAllowAdd\":1,"
				+ "\"zuoyeDeptList\":[{\"deptName\":\"一组\",\"zuoyeList\":[]},{\"deptName\":\"二组\",\"zuoyeList\":[]}]}");
		// TemporaryAddActivity preselects the first deptList entry. Its name shows in
		// tv_choose_dept, and its dataId 21 is what gets sent.
		server.setAnswer("/app/zuoyeBaobeiOption", "{\"code\":\"000000\",\"deptList\":[{\"dataId\":21,\"name\":\"一组\"},{\"dataId\":22,\"name\":\"二组\"}],"
				+ "\"nameList1\":[],\"nameList2\":[]}");
		ZYGLMainActivity screen = entry(ZYGLMainActivity.class);
		assertEquals("绿化组", text(screen, R.id.tv_dept_name));
		screen.findViewById(R.id.btn_Add).performClick();
		TemporaryAddActivity add = follow(screen, TemporaryAddActivity.class);
		assertEquals("一组", text(add, R.id.tv_choose_dept));

		// With the name still empty, the submit stops at a toast and no request goes out.
		add.findViewById(R.id.zybb_btn_submit).performClick();
		assertEquals("请填写事项名称", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/addLinshiZuoyeBaobei"));
		((EditText) add.findViewById(R.id.ed_name)).setText("修剪草坪");
		((EditText) add.findViewById(R.id.ed_descriptions)).setText("东区草坪");
		((EditText) add.findViewById(R.id.ed_price)).setText("150");
		// btn_yes is pressed before submitting, and the sent isCyvirex is checked as "1".
		add.findViewById(R.id.btn_yes).performClick();
		add.findViewById(R.id.zybb_btn_submit).performClick();
		// Submitting a complete form opens a confirm dialog, and only its yes button sends the
		// request.
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		Map<String, String> sent = awaitRequest("/app/addLinshiZuoyeBaobei").fields();
		assertEquals("21", sent.get("deptId"));
		assertEquals("修剪草坪", sent.get("name"));
		assertEquals("东区草坪", sent.get("descriptions"));
		// price is sent as the typed text, "150".
		assertEquals("150", sent.get("price"));
		assertEquals("1", sent.get("isCyvirex"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
	}

	@Test
	public void aPlannedWorkItemIsReported() throws Exception {
		// Both planned items sit in one group: the first has doType 1, the second doType 2.
		server.setAnswer("/app/zuoyeBaobeiList", "{\"code\":\"000000\",\"year\":\"2024\",\"month\":\"06\",\"deptId\":8,\"deptName\":\"绿化组\",\"zuoyeDeptList\":["
				+ "{\"deptName\":\"一组\",\"zuoyeList\":[{\"dataId\":601,\"name\":\"外墙清洗\",\"typeName\":\"计划\",\"doType\":1,\"deptName\":\"一组\"},"
				+ "{\"dataId\":602,\"name\":\"地毯除螨\",\"typeName\":\"计划\",\"doType\":2,\"baobeiDate\":\"\"}]}]}");
		ZYGLMainActivity screen = entry(ZYGLMainActivity.class);
		// Row 0 of the group list holds a nested listview_item with that group's items.
		ListView items = (ListView) row((ListView) screen.findViewById(R.id.listview), 0).findViewById(R.id.listview_item);
		assertEquals("地毯除螨", ((TextView) row(items, 1).findViewById(R.id.tv_name)).getText().toString());
		// The second item's report button is refused with a toast, and the first item's button
		// then leads to ZYAddActivity showing its name.
		row(items, 1).findViewById(R.id.btn_ly).performClick();
		assertEquals("非当月事项无法报备", ShadowToast.getTextOfLatestToast());
		row(items, 0).findViewById(R.id.btn_ly).performClick();
		ZYAddActivity report = follow(screen, ZYAddActivity.class);
		assertEquals("外墙清洗", text(report, R.id.tv_name));

		// An empty description stops the report at a toast, with no request.
		report.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写报备说明", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/addZuoyeBaobei"));
		((EditText) report.findViewById(R.id.ed_descriptions)).setText("南立面已清洗");
		report.findViewById(R.id.btn_submit).performClick();
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		Map<String, String> sent = awaitRequest("/app/addZuoyeBaobei").fields();
		// The reported item is identified by its dataId, 601.
		assertEquals("601", sent.get("dataId"));
		assertEquals("南立面已清洗", sent.get("descriptions"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(report.isFinishing());
	}

	@Test
	public void aMonthsWorkPlanIsAdded() throws Exception {
		// The answer's month 07 and year together form the year-month sent later by both the plan
		// screen and the plan add.
		server.setAnswer("/app/zuoyeBaobeiList", "{\"code\":\"000000\",\"year\":\"2024\",\"month\":\"07\",\"deptId\":8,\"deptName\":\"绿化组\",\"isAllowAdd\":1,\"zuoyeDeptList\":[]}");
		server.setAnswer("/app/oneZuoyeBaobei", "{\"code\":\"000000\",\"title\":\"7月作业计划\",\"zuoyeDeptList\":[]}");
		server.setAnswer("/app/zuoyeBaobeiOption", "{\"code\":\"000000\",\"deptList\":[{\"dataId\":21,\"name\":\"一组\"},{\"dataId\":22,\"name\":\"二组\"}]}");
		ZYGLMainActivity screen = entry(ZYGLMainActivity.class);
		screen.findViewById(R.id.btn_dingzhi).performClick();
		ZYMonthPlanActivity plans = follow(screen, ZYMonthPlanActivity.class);
		// The plan screen asks with year and month joined by a hyphen.
		assertEquals("2024-07", awaitRequest("/app/oneZuoyeBaobei").fields().get("dateQuery"));
		plans.findViewById(R.id.btn_add_plan).performClick();
		ZYJiHuaAddActivity add = follow(plans, ZYJiHuaAddActivity.class);
		// The new plan preselects the first group, so deptId 21 is sent.
		assertEquals("一组", text(add, R.id.tv_choose_dept));

		add.findViewById(R.id.zybb_btn_submit).performClick();
		assertEquals("请填写事项名称", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/zuoyeJihuaDo"));
		((EditText) add.findViewById(R.id.ed_name)).setText("雨季排水检查");
		((EditText) add.findViewById(R.id.ed_descriptions)).setText("检查全部雨水井");
		add.findViewById(R.id.zybb_btn_submit).performClick();
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		Map<String, String> sent = awaitRequest("/app/zuoyeJihuaDo").fields();
		// A new plan sends doType 1 with no dataId. anEditedPlanKeepsItsGroup shows that an edit
		// sends doType 2 with the item's dataId.
		assertEquals("1", sent.get("doType"));
		assertEquals("21", sent.get("deptId"));
		assertEquals("雨季排水检查", sent.get("name"));
		assertEquals("2024-07", sent.get("yearMonth"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTemporaryWorkItemWaitsForAGroupWhenThereIsNone() throws Exception {
		server.setAnswer("/app/zuoyeBaobeiList", "{\"code\":\"000000\",\"year\":\"2024\",\"month\":\"06\",\"deptId\":8,\"deptName\":\"绿化组\",\"isAllowAdd\":1,\"zuoyeDeptList\":[]}");
		// The option answer has an empty deptList, so nothing can be preselected.
		server.setAnswer("/app/zuoyeBaobeiOption", "{\"code\":\"000000\",\"deptList\":[],\"nameList1\":[],\"nameList2\":[]}");
		ZYGLMainActivity screen = entry(ZYGLMainActivity.class);
		screen.findViewById(R.id.btn_Add).performClick();
		TemporaryAddActivity add = follow(screen, TemporaryAddActivity.class);
		((EditText) add.findViewById(R.id.ed_name)).setText("修剪草坪");
		// The name is filled, so the name check passes and the missing group stops the submit with
		// its own toast.
		add.findViewById(R.id.zybb_btn_submit).performClick();
		assertEquals("请选择所属清洁组", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/addLinshiZuoyeBaobei"));
	}

	@Test
	public void aTemporaryWorkItemIsNamedFromMyItemsAlone() throws Exception {
		server.setAnswer("/app/zuoyeBaobeiList", "{\"code\":\"000000\",\"year\":\"2024\",\"month\":\"06\",\"deptId\":8,\"deptName\":\"绿化组\",\"isAllowAdd\":1,\"zuoyeDeptList\":[]}");
		// This option answer has no nameList2 key and only one entry in nameList1.
		server.setAnswer("/app/zuoyeBaobeiOption", "{\"code\":\"000000\",\"deptList\":[{\"dataId\":21,\"name\":\"一组\"}],"
				+ "\"nameList1\":[{\"dataId\":31,\"name\":\"擦玻璃\"}]}");
		ZYGLMainActivity screen = entry(ZYGLMainActivity.class);
		screen.findViewById(R.id.btn_Add).performClick();
		TemporaryAddActivity add = follow(screen, TemporaryAddActivity.class);
		add.findViewById(R.id.btn_choose).performClick();
		// btn_choose starts ZYShiXiangActivity for a result. The test opens it from that intent
		// and taps the first row of my_listview.
		ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
		ZYShiXiangActivity items = open(ZYShiXiangActivity.class, asked.intent);
		tapRow((ListView) items.findViewById(R.id.my_listview), 0);
		// the result comes back through a parcel, as Android hands it over: a copy of the lists
		Parcel parcel = Parcel.obtain();
		// The result intent is written with flags 0, and the data position is reset to 0 so that
		// the read starts at the beginning.
		parcel.writeParcelable(shadowOf(items).getResultIntent(), 0);
		parcel.setDataPosition(0);
		// The copied intent is delivered with the chooser's own result code, and the chosen name
		// then appears in ed_name.
		shadowOf(add).receiveResult(asked.intent, shadowOf(items).getResultCode(), (Intent) parcel.readParcelable(Intent.class.getClassLoader()));
		assertEquals("擦玻璃", text(add, R.id.ed_name));
	}

	@Test
	public void aTemporaryWorkItemIsSentWhenThePhotoCouldNotBeRead() throws Exception {
		server.setAnswer("/app/zuoyeBaobeiList", "{\"code\":\"000000\",\"year\":\"2024\",\"month\":\"06\",\"deptId\":8,\"deptName\":\"绿化组\",\"isAllowAdd\":1,\"zuoyeDeptList\":[]}");
		// One group is available and the name is filled, so the only difference from a normal
		// submit is the photo.
		server.setAnswer("/app/zuoyeBaobeiOption", "{\"code\":\"000000\",\"deptList\":[{\"dataId\":21,\"name\":\"一组\"}],\"nameList1\":[],\"nameList2\":[]}");
		ZYGLMainActivity screen = entry(ZYGLMainActivity.class);
		screen.findViewById(R.id.btn_Add).performClick();
		TemporaryAddActivity add = follow(screen, TemporaryAddActivity.class);
		((EditText) add.findViewById(R.id.ed_name)).setText("修剪草坪");
		// the camera answers OK but has written no photo
		add.findViewById(R.id.jiancha_img1).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
		// RESULT_OK arrives but nothing was written at the output Uri. The submit below still
		// confirms and sends the name.
		shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
		settle();
		add.findViewById(R.id.zybb_btn_submit).performClick();
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		assertEquals("修剪草坪", awaitRequest("/app/addLinshiZuoyeBaobei").fields().get("name"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEditedPlanKeepsItsGroup() throws Exception {
		server.setAnswer("/app/zuoyeBaobeiList", "{\"code\":\"000000\",\"year\":\"2024\",\"month\":\"07\",\"deptId\":8,\"deptName\":\"绿化组\",\"isAllowAdd\":1,\"zuoyeDeptList\":[]}");
		// The planned item belongs to group 22, which is the second entry in the options.
		server.setAnswer("/app/oneZuoyeBaobei", "{\"code\":\"000000\",\"title\":\"7月作业计划\",\"zuoyeDeptList\":[{\"deptName\":\"二组\",\"zuoyeList\":["
				+ "{\"dataId\":701,\"name\":\"雨季排水检查\",\"deptId\":22,\"deptName\":\"二组\",\"price\":\"0.00\",\"doType\":1}]}]}");
		server.setAnswer("/app/zuoyeBaobeiOption", "{\"code\":\"000000\",\"deptList\":[{\"dataId\":21,\"name\":\"一组\"},{\"dataId\":22,\"name\":\"二组\"}]}");
		ZYGLMainActivity screen = entry(ZYGLMainActivity.class);
		screen.findViewById(R.id.btn_dingzhi).performClick();
		ZYMonthPlanActivity plans = follow(screen, ZYMonthPlanActivity.class);
		ListView items = (ListView) row((ListView) plans.findViewById(R.id.listview), 0).findViewById(R.id.listview_item);
		row(items, 0).findViewById(R.id.btn_edit).performClick();
		ZYJiHuaAddActivity edit = follow(plans, ZYJiHuaAddActivity.class);
		// The edit screen shows the item's own group rather than the first option.
		assertEquals("二组", text(edit, R.id.tv_choose_dept));
		edit.findViewById(R.id.zybb_btn_submit).performClick();
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		Map<String, String> sent = awaitRequest("/app/zuoyeJihuaDo").fields();
		// The edit sends doType 2 with the item's dataId 701 and its deptId 22.
		assertEquals("2", sent.get("doType"));
		assertEquals("701", sent.get("dataId"));
		assertEquals("22", sent.get("deptId"));
	}
}
