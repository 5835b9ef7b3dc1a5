/*
 * Wraps one list of BaifangItem entries behind a getter and setter, extending Base typed on
 * itself.
 */
package com.belrara.model;

import java.util.List;

public class Baifang extends Base<Baifang> {

	private List<BaifangItem> listItem;

	public List<BaifangItem> getListItem() {
		return listItem;
	}

	public void setListItem(List<BaifangItem> listItem) {
		this.listItem = listItem;
	}
}
