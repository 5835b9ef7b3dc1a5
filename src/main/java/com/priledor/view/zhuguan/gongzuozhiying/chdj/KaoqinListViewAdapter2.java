/*
 * Adds nothing to KaoqinListViewAdapter: its rows, flags and refresh rules are exactly the
 * parent's.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;

import com.belrara.model.KaoqinSetItem;

import java.util.List;

/**
 * 加班/甲方加班弹窗右侧的子类型列表：与 KaoqinListViewAdapter 的一行相同（名称加勾选图标）。
 */
public class KaoqinListViewAdapter2 extends KaoqinListViewAdapter {

	public KaoqinListViewAdapter2(Context mContext, List<KaoqinSetItem> typeItems) {
		super(mContext, typeItems);
	}
}
