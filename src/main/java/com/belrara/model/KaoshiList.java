/*
 * Extends Base with itself as the type argument and holds one KaoshiItem list, which is null until
 * set.
 */
package com.belrara.model;

import java.util.List;

public class KaoshiList extends Base<KaoshiList> {

	private List<KaoshiItem> kaoshiList;

	public List<KaoshiItem> getKaoshiList() {
		return kaoshiList;
	}

	public void setKaoshiList(List<KaoshiItem> kaoshiList) {
		this.kaoshiList = kaoshiList;
	}
}
