/*
 * Extends Base with itself as the type argument and holds one HetongItem list, which is null until
 * set.
 */
package com.belrara.model;

import java.util.List;

public class HetongList extends Base<HetongList> {

	private List<HetongItem> hetongList;

	public List<HetongItem> getHetongList() {
		return hetongList;
	}

	public void setHetongList(List<HetongItem> hetongList) {
		this.hetongList = hetongList;
	}
}
