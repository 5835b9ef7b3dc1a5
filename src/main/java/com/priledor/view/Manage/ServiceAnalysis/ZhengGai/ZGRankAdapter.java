/*
 * Shows the shared ranking row of Service_Dept_NameAdapter with the count unit set to 项 instead of
 * the default 份.
 */
package com.priledor.view.Manage.ServiceAnalysis.ZhengGai;

import android.content.Context;

import com.belrara.model.RankItem;
import com.priledor.view.Manage.ServiceAnalysis.MYD.Service_Dept_NameAdapter;

import java.util.List;

/**
 * 整改排名：名次、项目、整改项数、扣分。
 */
public class ZGRankAdapter extends Service_Dept_NameAdapter {

	public ZGRankAdapter(Context context, List<RankItem> dataList) {
		super(context, dataList, "项");
	}
}
