/*
 * PririLio calls onUpdate on every header update, not only when the group changes.
 */
package com.pririlio.controller;

import android.view.View;

/**
 * 悬浮头换成另一个分组时回调，用来把该分组的数据填进悬浮头
 */
public interface IDockingHeaderUpdateListener {
	void onUpdate(View headerView, int groupPosition, boolean isExpanded);
}
