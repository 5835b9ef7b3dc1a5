/*
 * Reuses the supplement-punch mapping for approval records, but shows the department name in the
 * second column instead of the type name.
 */
package com.priledor.view.shenhetai;

import android.content.Context;

import com.belrara.model.ExamineList;

import java.util.List;

/**
 * 加班、临时工审核列表：申请人、部门、申请日期、状态，未读的带红点。
 */
public class KQContentListAdapter extends BKContentListAdapter {

	public KQContentListAdapter(Context mContext, List<ExamineList> examineList) {
		super(mContext, examineList);
	}

	@Override
	protected String getText2(ExamineList item) {
		return item.getDeptName();
	}
}
