/*
 * Extends Base parameterized with itself and carries two separate BiaozhunList lists, biaozhunList
 * and bzList, which are set and read independently and both stay null until set.
 */
package com.belrara.model;

import java.util.List;

public class StandardList extends Base<StandardList> {

	private List<BiaozhunList> biaozhunList;
	private List<BiaozhunList> bzList;

	public List<BiaozhunList> getBiaozhunList() {
		return biaozhunList;
	}

	public void setBiaozhunList(List<BiaozhunList> biaozhunList) {
		this.biaozhunList = biaozhunList;
	}

	public List<BiaozhunList> getBzList() {
		return bzList;
	}

	public void setBzList(List<BiaozhunList> bzList) {
		this.bzList = bzList;
	}
}
