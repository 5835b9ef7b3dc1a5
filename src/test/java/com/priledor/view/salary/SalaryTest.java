package com.priledor.view.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jieguanyi.ApprovalTestBase;
import com.jieguanyi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Salary (job 16): a person's salary settings, edited and saved. */
public class SalaryTest extends ApprovalTestBase {

	@Test
	public void aPersonsSalarySettingsAreEditedAndSaved() throws Exception {
		server.setAnswer("/app/salarySetQry", "{\"code\":\"000000\",\"dateQuery\":\"2024-06\",\"dateNow\":\"2024-06\",\"deptId\":12,\"deptName\":\"保洁二部\","
				+ "\"salaryList\":[{\"userId\":1005,\"realName\":\"张保洁\",\"userName\":\"daka\"},{\"userId\":1006,\"realName\":\"赵保洁\",\"userName\":\"zhaobj\"}]}");
		server.setAnswer("/app/salarySetDetails", "{\"code\":\"000000\",\"realName\":\"赵保洁\",\"userName\":1006,\"sex\":2,\"isAllowEdit\":1,\"salaryList\":["
				+ "{\"salaryField\":\"jbgz\",\"salaryName\":\"基本工资\",\"type\":1,\"salary\":3000.0,\"isAllowEdit\":1},"
				+ "{\"salaryField\":\"jtbt\",\"salaryName\":\"交通补贴\",\"type\":1,\"salary\":200.0,\"isAllowEdit\":1}]}");
		SalaryThreeActivity list = openAsWorkbench(SalaryThreeActivity.class);
		assertEquals("保洁二部", text(list, R.id.tv_dept_name));
		ListView rows = list.findViewById(R.id.listview);
		assertTrue(rowText(rows, 0).contains("张保洁"));
		assertTrue(rowText(rows, 1).contains("赵保洁"));
		tapRow(rows, 1);
		SalarySetGai details = follow(list, SalarySetGai.class);
		assertEquals("赵保洁", text(details, R.id.tv_name));

		details.findViewById(R.id.btn_doing).performClick();
		LinearLayout lines = details.findViewById(R.id.addLinear2);
		EditText basic = null;
		EditText travel = null;
		for (int i = 0; i < lines.getChildCount(); i++) {
			if (lines.getChildAt(i) instanceof LinearLayout) {
				EditText value = (EditText) ((LinearLayout) lines.getChildAt(i)).getChildAt(2);
				if (basic == null) {
					basic = value;
				} else {
					travel = value;
				}
			}
		}
		assertEquals("3000.0", basic.getText().toString());
		basic.setText("3300");
		travel.setText("");
		details.findViewById(R.id.btn_doing).performClick();
		confirm();
		Map<String, String> sent = awaitRequest("/app/salarySetEdit").fields();
		assertEquals("1006", sent.get("userId"));
		assertEquals("jbgz,jtbt,", sent.get("salaryStr"));
		assertEquals("3300,0,", sent.get("valueStr"));
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
	}
}
