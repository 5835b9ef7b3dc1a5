/*
 * Response node that can nest: categoryList holds more CategoryList objects, so one value forms a
 * tree in which every level has a name, a user list, and its own code and msg from Base.
 */
package com.belrara.model;

import java.util.List;

public class CategoryList extends Base<CategoryList> {

	private List<CategoryList> categoryList;
	private List<DinggangUserItem> userList;
	private String name;

	public List<CategoryList> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<CategoryList> categoryList) {
		this.categoryList = categoryList;
	}

	public List<DinggangUserItem> getUserList() {
		return userList;
	}

	public void setUserList(List<DinggangUserItem> userList) {
		this.userList = userList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
