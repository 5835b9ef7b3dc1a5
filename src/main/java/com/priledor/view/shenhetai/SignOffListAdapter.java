/*
 * Maps sign-off approval records onto ContentListBaseAdapter's four columns: applicant, sign-off
 * type name, submission date and status, with the read flag and status color taken from the
 * record.
 */
package com.priledor.view.shenhetai;

import android.content.Context;

import com.belrara.model.SignOffItem;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 签批审核列表：申请人、签批类型、申请日期、状态，未读的带红点。
 */
public class SignOffListAdapter extends ContentListBaseAdapter<SignOffItem> {

	public SignOffListAdapter(Context mContext, List<SignOffItem> signOffList) {
		super(mContext, signOffList);
	}

	@Override
	protected int getIsRead(SignOffItem item) {
		return item.getIsRead();
	}

	@Override
	protected String getText1(SignOffItem item) {
		return item.getRealName();
	}

	@Override
	protected String getText2(SignOffItem item) {
		return item.getSignTypeName();
	}

	@Override
	protected String getText3(SignOffItem item) {
		// A new formatter on each call reduces the time to year-month-day; a null time yields an
		// empty cell.
		return item.getAddTime() == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(item.getAddTime());
	}

	@Override
	protected String getText4(SignOffItem item) {
		return item.getStatusStr();
	}

	@Override
	protected String getColorValue(SignOffItem item) {
		return item.getColorValue();
	}
}
