/*
 * Reuses JiJianListViewAdapter's rows unchanged for KaoqinSetItem piece-count details; only the
 * constructor is added.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;

import com.belrara.model.KaoqinSetItem;

import java.util.List;

/**
 * 月考勤表里点开的记件明细：与 JiJianListViewAdapter 是同一个列表（名称*数量单位）。
 */
public class MonthListViewAdapter extends JiJianListViewAdapter {

	public MonthListViewAdapter(Context mContext, List<KaoqinSetItem> jijianLists) {
		super(mContext, jijianLists);
	}

}
