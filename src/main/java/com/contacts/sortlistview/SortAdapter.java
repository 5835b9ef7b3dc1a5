/*
 * Adds no behaviour of its own; SalaryNameAdapter does all the work over the given SortModel list.
 */
package com.contacts.sortlistview;

import android.content.Context;

import com.priledor.view.salary.SalaryNameAdapter;

import java.util.List;

/**
 * 通讯录的按字母分组列表，行的样子和定位规则同SalaryNameAdapter
 */
public class SortAdapter extends SalaryNameAdapter {

	public SortAdapter(Context mContext, List<SortModel> list) {
		super(mContext, list);
	}
}
