/*
 * Maps supplement-punch approval records onto the four columns of ContentListBaseAdapter:
 * applicant real name, type name, submission date and status text, with the status color and read
 * flag passed straight through.
 */
package com.priledor.view.shenhetai;

import android.content.Context;

import com.belrara.model.ExamineList;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 补卡审核列表：申请人、补卡类型、申请日期、状态，未读的带红点。
 */
public class BKContentListAdapter extends ContentListBaseAdapter<ExamineList> {

	public BKContentListAdapter(Context mContext, List<ExamineList> examineList) {
		super(mContext, examineList);
	}

	@Override
	protected int getIsRead(ExamineList item) {
		return item.getIsRead();
	}

	@Override
	protected String getText1(ExamineList item) {
		return item.getRealName();
	}

	@Override
	protected String getText2(ExamineList item) {
		return item.getTypeName();
	}

	@Override
	protected String getText3(ExamineList item) {
		// The submission time is shown as year-month-day only, dropping the time of day; a missing
		// time shows as an empty cell.
		return item.getAddTime() == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(item.getAddTime());
	}

	@Override
	protected String getText4(ExamineList item) {
		return item.getStatusStr();
	}

	@Override
	protected String getColorValue(ExamineList item) {
		return item.getColorValue();
	}
}
