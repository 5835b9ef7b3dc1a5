/*
 * Response object wrapping a list of BaogaoItem entries, along with Base's code and msg.
 */
package com.belrara.model;

import java.util.List;

public class BaogaoList extends Base<BaogaoList> {

	private List<BaogaoItem> baogaoList;

	public List<BaogaoItem> getBaogaoList() {
		return baogaoList;
	}

	public void setBaogaoList(List<BaogaoItem> baogaoList) {
		this.baogaoList = baogaoList;
	}
}
