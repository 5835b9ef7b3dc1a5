/*
 * Reuses CHDJRankAdapter's row layout and binding with the arrow off, by calling its protected
 * constructor with showArrow false.
 */
package com.priledor.view.jl.guanlicang;

import android.content.Context;

import com.belrara.model.RankItem;

import java.util.List;

/**
 * 晨会登记排行详情：与 CHDJRankAdapter 同一行布局（名次、名称、次数），不带箭头。
 */
public class CHDJRankDetailsAdapter extends CHDJRankAdapter {

	public CHDJRankDetailsAdapter(Context mContext, List<RankItem> ranklist) {
		super(mContext, ranklist, false);
	}
}
