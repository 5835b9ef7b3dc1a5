/*
 * Adds nothing to Myd_Weidu_ScoreAdapter, so each row shows the item's name and its score followed
 * by 分.
 */
package com.priledor.view.Manage.ServiceAnalysis.MYD;

import android.content.Context;

import com.belrara.model.RankItem;

import java.util.List;

/**
 * 某一维度在各项目的平均得分：项目、得分。
 */
public class Total_WeiAdapter extends Myd_Weidu_ScoreAdapter {

	public Total_WeiAdapter(Context context, List<RankItem> dataList) {
		super(context, dataList);
	}
}
