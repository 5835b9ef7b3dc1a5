/*
 * Extends Base parameterized with itself and holds one bzList of NameItem, which is null until
 * set.
 */
package com.belrara.model;

import java.util.List;

public class StandardList1 extends Base<StandardList1> {

	private List<NameItem> bzList;

	public List<NameItem> getBzList() {
		return bzList;
	}

	public void setBzList(List<NameItem> bzList) {
		this.bzList = bzList;
	}
}
