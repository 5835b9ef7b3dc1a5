/*
 * Passes its NameItem list to MyShiXiangAdapter and inherits its rows, tick icons and refresh
 * rules unchanged.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import android.content.Context;

import com.belrara.model.NameItem;

import java.util.List;

/**
 * @description 全部事项：一行与“我的事项”相同（名称加勾选图标）
 *
 */
public class AllShiXiangAdapter extends MyShiXiangAdapter {

	public AllShiXiangAdapter(Context mContext, List<NameItem> nameItem) {
		super(mContext, nameItem);
	}
}
