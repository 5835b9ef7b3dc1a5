/*
 * Checks three salary screens against canned answers: a department's staff list leading to one
 * person's salary settings, the salary-type add form, and the amount field of a salary record. The
 * settings form and the type form build one LinearLayout line per salary item inside addLinear2,
 * with the editable amount at child index 2. The tests find fields by walking those lines. Saves
 * are checked through salaryStr and valueStr, which list the item fields and their values in line
 * order, each followed by a comma.
 */
package com.priledor.view.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.ApprovalTestBase;
import com.jieguanyi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Salary: a person's salary settings, edited and saved; a salary type added. */
public class SalaryTest extends ApprovalTestBase {

	@Test
	public void aPersonsSalarySettingsAreEditedAndSaved() throws Exception {
		server.setAnswer("/app/salarySetQry", "{\"code\":\"000000\",\"dateQuery\":\"2024-06\",\"dateNow\":\"2024-06\",\"deptId\":12,\"deptName\":\"保洁二部\","
				+ "\"salaryList\":[{\"userId\":1005,\"realName\":\"张保洁\",\"userName\":\"daka\"},{\"userId\":1006,\"realName\":\"赵保洁\",\"userName\":\"zhaobj\"}]}");
		// The details answer lists two editable items, basic pay at 3000.0 and a travel allowance
		// at 200.0, in that order.
		server.setAnswer("/app/salarySetDetails", "{\"code\":\"000000\",\"realName\":\"赵保洁\",\"userName\":1006,\"sex\":2,\"isAllowEdit\":1,\"salaryList\":["
				+ "{\"salaryField\":\"jbgz\",\"salaryName\":\"基本工资\",\"type\":1,\"salary\":3000.0,\"isAllowEdit\":1},"
				+ "{\"salaryField\":\"jtbt\",\"salaryName\":\"交通补贴\",\"type\":1,\"salary\":200.0,\"isAllowEdit\":1}]}");
		SalaryThreeActivity list = fromWorkbench(R.id.gzt_ly_salary3, SalaryThreeActivity.class);
		assertEquals("保洁二部", text(list, R.id.tv_dept_name));
		ListView rows = list.findViewById(R.id.listview);
		// This list has no offset: the two people sit at positions 0 and 1.
		assertTrue(rowText(rows, 0).contains("张保洁"));
		assertTrue(rowText(rows, 1).contains("赵保洁"));
		tapRow(rows, 1);
		SalarySetGai details = follow(list, SalarySetGai.class);
		assertEquals("赵保洁", text(details, R.id.tv_name));

		// The first btn_doing press opens the amounts for editing; the second press, further down,
		// saves them.
		details.findViewById(R.id.btn_doing).performClick();
		LinearLayout lines = details.findViewById(R.id.addLinear2);
		EditText basic = null;
		EditText travel = null;
		// Only LinearLayout children count as item lines. The first line found becomes basic, and
		// any later one overwrites travel, so with two items travel is the second line.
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
		// Clearing travel checks how an empty amount is sent.
		travel.setText("");
		details.findViewById(R.id.btn_doing).performClick();
		confirm();
		Map<String, String> sent = awaitRequest("/app/salarySetEdit").fields();
		assertEquals("1006", sent.get("userId"));
		assertEquals("jbgz,jtbt,", sent.get("salaryStr"));
		// basic set to 3300 and travel emptied give 3300,0, which shows that an empty amount goes
		// out as 0 and that every value keeps its trailing comma.
		assertEquals("3300,0,", sent.get("valueStr"));
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSalaryTypeIsAddedWithItsAmountsAndNeedsAName() throws Exception {
		String items = "[{\"salaryField\":\"jbgz\",\"salaryName\":\"基本工资\",\"type\":1,\"salary\":0},"
				+ "{\"salaryField\":\"jtbt\",\"salaryName\":\"交通补贴\",\"type\":1,\"salary\":0}]";
		server.setAnswer("/app/salaryCategoryQry", "{\"code\":\"000000\",\"deptId\":12,\"deptName\":\"保洁二部\",\"isAllowDo\":1,\"salaryList\":" + items
				+ ",\"salaryCategoryList\":[{\"dataId\":11,\"name\":\"固定工资\",\"salaryList\":" + items + "},{\"dataId\":12,\"name\":\"补贴\",\"salaryList\":[]}]}");
		SalaryFourActivity types = fromWorkbench(R.id.gzt_ly_salary4, SalaryFourActivity.class);
		ListView rows = types.findViewById(R.id.type_listview);
		assertTrue(rowText(rows, 0).contains("固定工资"));
		assertTrue(rowText(rows, 1).contains("补贴"));
		types.findViewById(R.id.btn_add).performClick();
		SalaryFourAddActivity add = follow(types, SalaryFourAddActivity.class);
		add.findViewById(R.id.btn_down).performClick();
		// Without a name, the save stops at the name check and no request goes out.
		assertEquals("请输入工资类型", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/salaryCategoryDo"));

		((TextView) add.findViewById(R.id.ed_name)).setText("夜班补贴");
		LinearLayout lines = add.findViewById(R.id.addLinear2);
		String amount = "150";
		// Writes 150 into the first item line only. amount is set to empty after the first line,
		// so every later line is cleared.
		for (int i = 0; i < lines.getChildCount(); i++) {
			if (lines.getChildAt(i) instanceof LinearLayout) {
				((EditText) ((LinearLayout) lines.getChildAt(i)).getChildAt(2)).setText(amount);
				amount = "";
			}
		}
		add.findViewById(R.id.btn_down).performClick();
		Map<String, String> sent = awaitRequest("/app/salaryCategoryDo").fields();
		assertEquals("夜班补贴", sent.get("name"));
		assertEquals("jbgz,jtbt,", sent.get("salaryStr"));
		// 150 for the first line and 0 for the emptied second line, each followed by a comma.
		assertEquals("150,0,", sent.get("valueStr"));
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDecimalPointTypedFirstIntoASalaryAmountIsKept() throws Exception {
		SalaryTwoActivity records = fromWorkbench(R.id.gzt_ly_salary2, SalaryTwoActivity.class);
		tapRow((ListView) records.findViewById(R.id.view_list), 1);
		SalaryTwoDetails details = follow(records, SalaryTwoDetails.class);
		details.findViewById(R.id.btn_gai).performClick();
		SalaryGai entry = follow(details, SalaryGai.class);
		LinearLayout lines = entry.findViewById(R.id.addLinear2);
		// On this form the amount is child index 1 of the first line, not index 2 as on the
		// settings form.
		EditText amount = (EditText) ((LinearLayout) lines.getChildAt(0)).getChildAt(1);
		amount.setText(".");
		assertEquals(".", amount.getText().toString());
		amount.setText(".255");
		// A lone point is kept as typed. ".255" is expected to gain a leading 0 and lose its third
		// decimal, giving 0.25.
		assertEquals("0.25", amount.getText().toString());
	}

	@Test
	public void aDepartmentWithoutSalaryRowsOpensEmpty() throws Exception {
		// The answer has no salaryList at all. The screen must still show the department name and
		// open with zero rows.
		server.setAnswer("/app/salarySetQry", "{\"code\":\"000000\",\"dateQuery\":\"2024-06\",\"dateNow\":\"2024-06\",\"deptId\":12,\"deptName\":\"保洁二部\"}");
		SalaryThreeActivity list = fromWorkbench(R.id.gzt_ly_salary3, SalaryThreeActivity.class);
		assertEquals("保洁二部", text(list, R.id.tv_dept_name));
		assertEquals(0, rows((ListView) list.findViewById(R.id.listview)));
	}
}
