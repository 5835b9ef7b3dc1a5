/*
 * Extends Base parameterized with itself and wraps one list of YewuItem, which is null until set.
 */
package com.belrara.model;

import java.util.List;

public class YewuList extends Base<YewuList> {

	private List<YewuItem> yewuList;

	public List<YewuItem> getYewuList() {
		return yewuList;
	}

	public void setYewuList(List<YewuItem> yewuList) {
		this.yewuList = yewuList;
	}
}
