/*
 * Binds keyword search results (NameItem) to the shared department row. Both the name and the
 * choose flag are read directly from each item, and the base class draws them.
 */
package com.priledor.view.jiafangmanyidu;

import android.content.Context;

import com.belrara.model.NameItem;

import java.util.List;

/**
 * 选择部门弹层的搜索结果：按关键字找到的部门，选中的部门（isChoose）标蓝并打勾
 */
public class MYDDeptSAdapter extends MYDDeptBaseAdapter<NameItem> {

	public MYDDeptSAdapter(Context mContext, List<NameItem> searchList) {
		super(mContext, searchList);
	}

	@Override
	protected String getName(NameItem bean) {
		return bean.getName();
	}

	@Override
	protected boolean isChoose(NameItem bean) {
		return bean.isChoose();
	}
}
