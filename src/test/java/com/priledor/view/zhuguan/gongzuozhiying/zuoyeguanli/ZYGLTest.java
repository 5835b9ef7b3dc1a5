package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.GuideTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job 11 of the supervisor's work guide: work items and adding a temporary one. */
public class ZYGLTest extends GuideTestBase {

	@Test
	public void aTemporaryWorkItemIsAdded() throws Exception {
		server.setAnswer("/app/zuoyeBaobeiList", "{\"code\":\"000000\",\"year\":\"2024\",\"month\":\"06\",\"deptId\":8,\"deptName\":\"绿化组\",\"isAllowAdd\":1,"
				+ "\"zuoyeDeptList\":[{\"deptName\":\"一组\",\"zuoyeList\":[]},{\"deptName\":\"二组\",\"zuoyeList\":[]}]}");
		server.setAnswer("/app/zuoyeBaobeiOption", "{\"code\":\"000000\",\"deptList\":[{\"dataId\":21,\"name\":\"一组\"},{\"dataId\":22,\"name\":\"二组\"}],"
				+ "\"nameList1\":[],\"nameList2\":[]}");
		ZYGLMainActivity screen = entry(ZYGLMainActivity.class);
		assertEquals("绿化组", text(screen, R.id.tv_dept_name));
		screen.findViewById(R.id.btn_Add).performClick();
		TemporaryAddActivity add = follow(screen, TemporaryAddActivity.class);
		assertEquals("一组", text(add, R.id.tv_choose_dept));

		add.findViewById(R.id.zybb_btn_submit).performClick();
		assertEquals("请填写事项名称", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/addLinshiZuoyeBaobei"));
		((EditText) add.findViewById(R.id.ed_name)).setText("修剪草坪");
		((EditText) add.findViewById(R.id.ed_descriptions)).setText("东区草坪");
		((EditText) add.findViewById(R.id.ed_price)).setText("150");
		add.findViewById(R.id.btn_yes).performClick();
		add.findViewById(R.id.zybb_btn_submit).performClick();
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		Map<String, String> sent = awaitRequest("/app/addLinshiZuoyeBaobei").fields();
		assertEquals("21", sent.get("deptId"));
		assertEquals("修剪草坪", sent.get("name"));
		assertEquals("东区草坪", sent.get("descriptions"));
		assertEquals("150", sent.get("price"));
		assertEquals("1", sent.get("isCyvirex"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
	}
}
