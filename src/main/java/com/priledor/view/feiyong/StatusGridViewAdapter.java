/*
 * Reuses the shared tag grid adapter unchanged for the status grid; the constructor only hands the
 * context and items to the parent.
 */
package com.priledor.view.feiyong;

import android.content.Context;

import com.belrara.model.NameItem;
import com.cyvirex.wsfk.TagGridViewAdapter;

import java.util.List;

/**
 * 费用筛选面板的状态格子：每格显示 NameItem 的名称，isChoose() 为真时高亮。
 * 与 TagGridViewAdapter 相同，沿用其实现。
 */
public class StatusGridViewAdapter extends TagGridViewAdapter {

	public StatusGridViewAdapter(Context context, List<NameItem> nameItem) {
		super(context, nameItem);
	}
}
