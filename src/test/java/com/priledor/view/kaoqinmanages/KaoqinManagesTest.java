package com.priledor.view.kaoqinmanages;

import static com.priledor.view.AttendanceSteps.clickRow;
import static com.priledor.view.AttendanceSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.MainNewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Attendance jobs 12-17: the attendance management hub and the screens that it opens. */
public class KaoqinManagesTest extends JobTestBase {

	private KaoqinManagesActivity hub() throws Exception {
		MainNewActivity home = login("guanli", MainNewActivity.class);
		KaoqinManagesActivity hub = open(KaoqinManagesActivity.class, new Intent(home, KaoqinManagesActivity.class));
		awaitRequest("/app/kaoqinMsgCountQry");
		return hub;
	}

	@Test
	public void theHubCountsAndItsProject() throws Exception {
		KaoqinManagesActivity hub = hub();
		assertEquals("阳光花园项目", text(hub, R.id.tv_dept_name));
		assertEquals("打卡异常处理(近2月异常：3)", text(hub, R.id.tv_error_count));
		assertEquals("临时用工申请", text(hub, R.id.tv_yonggong_count));
		assertEquals("加班申请(99+)", text(hub, R.id.tv_jiaban_count));

		server.setAnswer("/app/quyuListQry", "{\"code\":\"000000\",\"quyuList\":[{\"dataId\":1,\"name\":\"浦东片区\",\"deptList\":"
				+ "[{\"dataId\":12,\"name\":\"阳光花园项目\"},{\"dataId\":13,\"name\":\"世纪公园项目\"}]},{\"dataId\":2,\"name\":\"徐汇片区\"}]}");
		hub.findViewById(R.id.btn_dept).performClick();
		awaitRequest("/app/quyuListQry");
		assertEquals(View.VISIBLE, hub.findViewById(R.id.dialog_ly).getVisibility());
		ListView projects = hub.findViewById(R.id.listview2);
		assertEquals(2, projects.getAdapter().getCount());
		clickRow(projects, 1);
		server.clear();
		server.setAnswer("/app/kaoqinMsgCountQry", "{\"code\":\"000000\",\"deptId\":13,\"deptName\":\"世纪公园项目\",\"kqCount\":0,\"yonggongCount\":2,\"jiabanCount\":0}");
		hub.findViewById(R.id.btn_yes).performClick();
		assertEquals("13", awaitRequest("/app/kaoqinMsgCountQry").fields().get("deptId"));
		assertEquals("世纪公园项目", text(hub, R.id.tv_dept_name));
		assertEquals("打卡异常处理", text(hub, R.id.tv_error_count));
		assertEquals("临时用工申请(2)", text(hub, R.id.tv_yonggong_count));
	}

	@Test
	public void aClockErrorWithoutFault() throws Exception {
		KaoqinManagesActivity hub = hub();
		server.setAnswer("/app/kaoqinErrorListQry", "{\"code\":\"000000\",\"dateQuery\":\"2024-05\",\"errorList\":["
				+ "{\"dataId\":81,\"realName\":\"张保洁\",\"deptName\":\"阳光花园项目\",\"dateKaoqin\":\"2024-05-20\",\"shiftName\":\"早班\",\"dakaStr\":\"07:56\",\"content\":\"下班未打卡\",\"isAllowEdit\":1},"
				+ "{\"dataId\":82,\"realName\":\"王保洁\",\"deptName\":\"阳光花园项目\",\"dateKaoqin\":\"2024-05-19\",\"shiftName\":\"中班\",\"content\":\"迟到\",\"isAllowEdit\":1}]}");
		hub.findViewById(R.id.kaoqin_manage2).performClick();
		DakaErrorActivity errors = follow(hub, DakaErrorActivity.class);
		awaitRequest("/app/kaoqinErrorListQry");
		ListView list = errors.findViewById(R.id.listview);
		int first = list.getHeaderViewsCount();
		View second = row(list, first + 1);
		assertEquals("王保洁", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("迟到", ((TextView) second.findViewById(R.id.tv_content)).getText().toString());
		second.findViewById(R.id.btn_oper).performClick();
		assertEquals("确定本员工本日打卡无异常吗？", awaitDialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		StandInServer.Request done = awaitRequest("/app/kaoqinErrorDo");
		assertEquals("1", done.fields().get("type"));
		assertEquals("82", done.fields().get("dataId"));
		assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
	}

	/** Picks today in the wheel date dialog that the view opens. */
	private void pickToday(View field) {
		field.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.btn_datetime_sure).performClick();
	}

	@Test
	public void anOvertimeRequest() throws Exception {
		KaoqinManagesActivity hub = hub();
		server.setAnswer("/app/linshiyouggongList", "{\"code\":\"000000\",\"dateShow\":\"2024年05月\",\"yusuanList\":[],"
				+ "\"deptList\":[{\"dataId\":12,\"name\":\"阳光花园项目\"},{\"dataId\":13,\"name\":\"世纪公园项目\"}],"
				+ "\"shenQingList\":[{\"name\":\"5月20日\",\"yonggongList\":[{\"dataId\":3,\"deptName\":\"阳光花园项目\",\"dateStart\":\"2024-05-20\",\"dateEnd\":\"2024-05-21\","
				+ "\"workDate\":6,\"descriptions\":\"外墙清洗\",\"statusStr\":\"待审核\",\"status\":1}]},{\"name\":\"5月18日\",\"yonggongList\":[]}]}");
		hub.findViewById(R.id.kaoqin_manage5).performClick();
		JiaBanShenQingActivity requests = follow(hub, JiaBanShenQingActivity.class);
		awaitRequest("/app/linshiyouggongList");
		assertEquals("2024年05月", text(requests, R.id.tv_date));
		ListView list = requests.findViewById(R.id.lv_content);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("外墙清洗", ((TextView) row(list, 0).findViewById(R.id.tv_descriptions)).getText().toString());

		requests.findViewById(R.id.btn_shenqing).performClick();
		JBAddActivity add = follow(requests, JBAddActivity.class);
		assertEquals("加班申请", text(add, R.id.top_title));
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择子项目", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.btn_choose_dept).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView depts = pop.getContentView().findViewById(R.id.listview_pop);
		assertEquals(2, depts.getAdapter().getCount());
		clickRow(depts, 1);
		assertEquals("世纪公园项目", text(add, R.id.tv_dept_name));
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写项目预计加班时长", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.ed_time)).setText("12");
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择加班周期", ShadowToast.getTextOfLatestToast());
		settle();
		assertFalse(requested("/app/linshiyouggongAdd"));

		pickToday(add.findViewById(R.id.ed_time_start));
		pickToday(add.findViewById(R.id.ed_time_end));
		String today = text(add, R.id.ed_time_start);
		assertEquals(10, today.length());
		((EditText) add.findViewById(R.id.ed_descriptions)).setText("外墙清洗");
		add.findViewById(R.id.btn_submit).performClick();
		StandInServer.Request sent = awaitRequest("/app/linshiyouggongAdd");
		assertEquals("2", sent.fields().get("type"));
		assertEquals("13", sent.fields().get("deptId"));
		assertEquals("12", sent.fields().get("workDate"));
		assertEquals(today, sent.fields().get("dateStart"));
		assertEquals(today, sent.fields().get("dateEnd"));
		assertEquals("外墙清洗", sent.fields().get("descriptions"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
	}
}
