/*
 * Maps expense-claim approval records onto ContentListBaseAdapter's columns: applicant name, claim
 * number, the submission time string and status, with the read flag and status color passed
 * through unchanged.
 */
package com.priledor.view.shenhetai;

import android.content.Context;

import com.belrara.model.FeeItem;

import java.util.List;

/**
 * 费用报销审核列表：申请人、报销单号、申请时间、状态，未读的带红点。
 */
public class FeeContentListAdapter extends ContentListBaseAdapter<FeeItem> {

	public FeeContentListAdapter(Context mContext, List<FeeItem> feeList) {
		super(mContext, feeList);
	}

	@Override
	protected int getIsRead(FeeItem item) {
		return item.getIsRead();
	}

	@Override
	protected String getText1(FeeItem item) {
		return item.getAction_real_name();
	}

	@Override
	protected String getText2(FeeItem item) {
		return item.getOdd_num();
	}

	@Override
	protected String getText3(FeeItem item) {
		// Unlike the date-based lists, the time is used as a ready-made string, with no local
		// formatting.
		return item.getAddTimeStr();
	}

	@Override
	protected String getText4(FeeItem item) {
		return item.getStatusStr();
	}

	@Override
	protected String getColorValue(FeeItem item) {
		return item.getColorValue();
	}
}
