/*
 * Numbers each question by its list position in the first column, so position 0 shows "1、"
 * followed by the name; the score column is inherited unchanged.
 */
package com.priledor.view.Manage.ServiceAnalysis.MYD;

import android.content.Context;

import com.belrara.model.RankItem;

import java.util.List;

/**
 * 一份问卷的各题得分：题号、题目、得分。
 */
public class TopicDetailsAdapter extends Myd_Weidu_ScoreAdapter {

	public TopicDetailsAdapter(Context context, List<RankItem> dataList) {
		super(context, dataList);
	}

	@Override
	protected String getName(RankItem bean, int position) {
		return (position + 1) + "、" + bean.getName();
	}
}
