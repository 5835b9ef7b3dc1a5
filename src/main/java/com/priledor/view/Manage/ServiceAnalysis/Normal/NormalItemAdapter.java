/*
 * Reuses NormalDetailAdapter as is, so each row shows rank, name and a count followed by 次.
 */
package com.priledor.view.Manage.ServiceAnalysis.Normal;

import android.content.Context;

import com.belrara.model.ZGItem;

import java.util.List;

/**
 * 常违反服务标准排名：名次、标准、违反次数。
 */
public class NormalItemAdapter extends NormalDetailAdapter {

	public NormalItemAdapter(Context context, List<ZGItem> dataList) {
		super(context, dataList);
	}
}
