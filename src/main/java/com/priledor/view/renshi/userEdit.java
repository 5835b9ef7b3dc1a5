/*
 * Reuses the onboarding form unchanged, except that the title is always 修改员工资料.
 */
package com.priledor.view.renshi;

/**
 * 员工资料修改：员工查询及其详情页带着 "oneItem" 打开，用入职登记表单修改这名员工的资料。
 */
public class userEdit extends RuzhiAddActivity {

	@Override
	protected String titleText(boolean isEdit) {
		return "修改员工资料";
	}
}
