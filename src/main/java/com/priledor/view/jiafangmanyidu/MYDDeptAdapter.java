/*
 * Binds DeptList items to the shared department row. Both the name and the choose flag are read
 * directly from each item, and the base class does all the drawing.
 */
package com.priledor.view.jiafangmanyidu;

import android.content.Context;

import com.belrara.model.DeptList;

import java.util.List;

/**
 * 选择部门弹层中间一列：某区域下的部门，选中的部门（isChoose）标蓝并打勾
 */
public class MYDDeptAdapter extends MYDDeptBaseAdapter<DeptList> {

	public MYDDeptAdapter(Context mContext, List<DeptList> deptList) {
		super(mContext, deptList);
	}

	@Override
	protected String getName(DeptList bean) {
		return bean.getName();
	}

	@Override
	protected boolean isChoose(DeptList bean) {
		return bean.isChoose();
	}
}
