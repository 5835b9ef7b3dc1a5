/*
 * Adds nothing to RShenqingTotalAdapter; the context and YusuanList rows pass straight to its
 * constructor.
 */
package com.priledor.view.kaoqinmanages.Adapter;

import android.content.Context;

import com.belrara.model.YusuanList;

import java.util.List;

/**
 * 加班申请页的费用预算表：与 RShenqingTotalAdapter 是同一张表。
 */
public class JBShenqingTotalAdapter extends RShenqingTotalAdapter {

	public JBShenqingTotalAdapter(Context context, List<YusuanList> yusuanList) {
		super(context, yusuanList);
	}
}
