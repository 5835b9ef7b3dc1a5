/*
 * Base subclass holding a list of QianpiItem, which is returned by reference and is null until
 * set.
 */
package com.belrara.model;

import java.util.List;

public class QianpiList extends Base<QianpiList> {

	private List<QianpiItem> qianpiList;

	public List<QianpiItem> getQianpiList() {
		return qianpiList;
	}

	public void setQianpiList(List<QianpiItem> qianpiList) {
		this.qianpiList = qianpiList;
	}
}
