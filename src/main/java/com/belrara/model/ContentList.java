/*
 * Serializable group pairing a name with a list of YonggongList entries.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

/**
 * 临时用工/加班申请列表的一组：组名（如申请日期）和这一组的申请。
 */
public class ContentList implements Serializable {

	private String name;
	/**
	 * Null until set, so a group with no list differs from one with an empty list.
	 */
	private List<YonggongList> yonggongList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<YonggongList> getYonggongList() {
		return yonggongList;
	}

	public void setYonggongList(List<YonggongList> yonggongList) {
		this.yonggongList = yonggongList;
	}
}
