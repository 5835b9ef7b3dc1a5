/*
 * Reuses the shared tag grid adapter unchanged for the training content grid; the constructor only
 * forwards the context and items.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.content.Context;

import com.belrara.model.NameItem;
import com.cyvirex.wsfk.TagGridViewAdapter;

import java.util.List;

/**
 * 培训内容格子：名称按 isChoose 高亮，点击切换由 PeiXunActivity 处理。与 TagGridViewAdapter 同一种格子。
 */
public class GridViewAdapter extends TagGridViewAdapter {

	public GridViewAdapter(Context context, List<NameItem> nameItem) {
		super(context, nameItem);
	}
}
