/*
 * Reuses the score row of Myd_Weidu_ScoreAdapter but fills the first column with each item's real
 * name instead of its name.
 */
package com.priledor.view.Manage.ServiceAnalysis.MYD;

import android.content.Context;

import com.belrara.model.RankItem;

import java.util.List;

/**
 * 项目满意度：本项目的问卷（填表人、得分）。
 */
public class ServiceDeptRealNameAdapter extends Myd_Weidu_ScoreAdapter {

	public ServiceDeptRealNameAdapter(Context context, List<RankItem> dataList) {
		super(context, dataList);
	}

	@Override
	protected String getName(RankItem bean, int position) {
		return bean.getRealName();
	}
}
