package com.pririlio.controller;

/**
 * 由PririLio的adapter实现：告诉列表在最上面可见的那一行时悬浮头该怎样显示
 */
public interface IDockingController {
	/** 不显示悬浮头（最上面是收起的分组） */
	int DOCKING_HEADER_HIDDEN = 1;
	/** 悬浮头正被下一个分组顶上去（最上面是分组的最后一个子项） */
	int DOCKING_HEADER_DOCKING = 2;
	/** 悬浮头停在顶部 */
	int DOCKING_HEADER_DOCKED = 3;

	/**
	 * @param groupPosition 最上面可见行所在的分组
	 * @param childPosition 最上面可见行在分组里的位置，分组行本身为-1
	 * @return DOCKING_HEADER_HIDDEN、DOCKING_HEADER_DOCKING或DOCKING_HEADER_DOCKED
	 */
	int getDockingState(int groupPosition, int childPosition);
}
