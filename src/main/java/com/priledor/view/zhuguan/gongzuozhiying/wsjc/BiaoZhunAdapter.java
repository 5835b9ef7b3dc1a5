/*
 * Only forwards the NameItem list to com.cyvirex.adapter.BiaoZhunAdapter, adding no behaviour of
 * its own.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

import android.content.Context;

import com.belrara.model.NameItem;

import java.util.List;

/**
 * 违反的检查标准列表（名称、扣分）：与 com.cyvirex.adapter.BiaoZhunAdapter 是同一个适配器。
 */
public class BiaoZhunAdapter extends com.cyvirex.adapter.BiaoZhunAdapter {

	public BiaoZhunAdapter(Context mContext, List<NameItem> normalList) {
		super(mContext, normalList);
	}

}
