/*
 * Response object holding a DinggangUserItem list and a NameItem list, plus Base's code and msg;
 * either list is null when absent.
 */
package com.belrara.model;

import java.util.List;

public class BaoBeiOptionList extends Base<BaoBeiOptionList> {

	private List<DinggangUserItem> userList;
	private List<NameItem> nameList;

	public List<DinggangUserItem> getUserList() {
		return userList;
	}

	public void setUserList(List<DinggangUserItem> userList) {
		this.userList = userList;
	}

	public List<NameItem> getNameList() {
		return nameList;
	}

	public void setNameList(List<NameItem> nameList) {
		this.nameList = nameList;
	}
}
