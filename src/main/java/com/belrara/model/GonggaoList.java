/*
 * Pairs Base, parameterized with this class, with one list of GonggaoItem that stays null until it
 * is set.
 */
package com.belrara.model;

import java.util.List;

public class GonggaoList extends Base<GonggaoList> {

	private List<GonggaoItem> gonggaoList;

	public List<GonggaoItem> getGonggaoList() {
		return gonggaoList;
	}

	public void setGonggaoList(List<GonggaoItem> gonggaoList) {
		this.gonggaoList = gonggaoList;
	}
}
