/*
 * Serializable bean pairing a name with a list of NameItem; NameItem must also be Serializable for
 * an instance with a filled list to be written.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

public class PostItem implements Serializable {

	private String name;
	private List<NameItem> nameList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<NameItem> getNameList() {
		return nameList;
	}

	public void setNameList(List<NameItem> nameList) {
		this.nameList = nameList;
	}
}
