/*
 * Identical to ServiceDeptRealNameAdapter: rows show the item's real name and its score, with
 * nothing overridden.
 */
package com.priledor.view.Manage.ServiceAnalysis.MYD;

import android.content.Context;

import com.belrara.model.RankItem;

import java.util.List;

/**
 * 某一维度在本项目各问卷中的得分：填表人、得分。
 */
public class Total_DeptAdapter extends ServiceDeptRealNameAdapter {

	public Total_DeptAdapter(Context context, List<RankItem> dataList) {
		super(context, dataList);
	}
}
