/*
 * Adds no code to MyShiXiangAdapter; rows only show a name and a tick, with no edit or delete
 * controls.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import android.content.Context;

import com.belrara.model.NameItem;

import java.util.List;

/**
 * @description 设置页的全部事项：只供勾选，不能编辑、删除，一行与“我的事项”相同
 *
 */
public class AllShiXiangAddAdapter extends MyShiXiangAdapter {

	public AllShiXiangAddAdapter(Context mContext, List<NameItem> nameItem) {
		super(mContext, nameItem);
	}
}
