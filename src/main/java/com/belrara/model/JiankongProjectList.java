/*
 * Wraps a single list of JiankongProjectItem behind a getter and setter, extending Base with its
 * own type; the list reads null until set.
 */
package com.belrara.model;

import java.util.List;

public class JiankongProjectList extends Base<JiankongProjectList> {

	public List<JiankongProjectItem> getJiankongList() {
		return jiankongList;
	}

	public void setJiankongList(List<JiankongProjectItem> jiankongList) {
		this.jiankongList = jiankongList;
	}

	private List<JiankongProjectItem> jiankongList;
}
