/*
 * Reuses the shared tag grid adapter unchanged for the inspection content grid; the constructor
 * only forwards the context and items.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.content.Context;

import com.belrara.model.NameItem;
import com.cyvirex.wsfk.TagGridViewAdapter;

import java.util.List;

/**
 * 培训详情里的检查内容格子，只读展示；与 TagGridViewAdapter 同一种格子（选中的项高亮）。
 */
public class JCGridViewAdapter extends TagGridViewAdapter {

	public JCGridViewAdapter(Context context, List<NameItem> nameItem) {
		super(context, nameItem);
	}
}
