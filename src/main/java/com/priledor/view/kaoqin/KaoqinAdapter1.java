/*
 * Adds no behavior: the context and NameItem list go unchanged to TagGridViewAdapter, which does
 * all the binding and highlighting.
 */
package com.priledor.view.kaoqin;

import android.content.Context;

import com.belrara.model.NameItem;
import com.cyvirex.wsfk.TagGridViewAdapter;

import java.util.List;

/**
 * 考勤时长选择格子：每格显示 NameItem 的名称，isChoose() 为真时高亮。
 * 与 TagGridViewAdapter 相同，沿用其实现。
 */
public class KaoqinAdapter1 extends TagGridViewAdapter {

	public KaoqinAdapter1(Context context, List<NameItem> nameItem) {
		super(context, nameItem);
	}
}
