/*
 * Adds nothing to the shared tag grid adapter; the constructor only passes the context and items
 * to the parent.
 */
package com.priledor.view.check;

import android.content.Context;

import com.belrara.model.NameItem;

import java.util.List;

/**
 * 检查标签的网格（选中项高亮）：与 com.cyvirex.wsfk.TagGridViewAdapter 是同一个适配器。
 */
public class TagGridViewAdapter extends com.cyvirex.wsfk.TagGridViewAdapter {

	public TagGridViewAdapter(Context context, List<NameItem> nameItem) {
		super(context, nameItem);
	}

}
