/*
 * Base subclass bundling five lists of different element types with a dateShow string. Each list
 * is set and read on its own, with no link between them.
 */
package com.belrara.model;

import java.util.List;

public class RemporaryList extends Base<RemporaryList> {

	/**
	 * Every getter here returns the stored list itself, so callers that add to it change this
	 * object; each list is null until its setter runs.
	 */
	private List<UserList> userList;
	private String dateShow;
	private List<DeptList> deptList;
	private List<YusuanList> yusuanList;
	private List<DataList> dataList;
	/**
	 * Its elements are ContentList, but the bean property name follows the accessor: shenQingList.
	 */
	private List<ContentList> shenQingList;

	public List<UserList> getUserList() {
		return userList;
	}

	public void setUserList(List<UserList> userList) {
		this.userList = userList;
	}

	public String getDateShow() {
		return dateShow;
	}

	public void setDateShow(String dateShow) {
		this.dateShow = dateShow;
	}

	public List<DeptList> getDeptList() {
		return deptList;
	}

	public void setDeptList(List<DeptList> deptList) {
		this.deptList = deptList;
	}

	public List<YusuanList> getYusuanList() {
		return yusuanList;
	}

	public void setYusuanList(List<YusuanList> yusuanList) {
		this.yusuanList = yusuanList;
	}

	public List<DataList> getDataList() {
		return dataList;
	}

	public void setDataList(List<DataList> dataList) {
		this.dataList = dataList;
	}

	public List<ContentList> getShenQingList() {
		return shenQingList;
	}

	public void setShenQingList(List<ContentList> shenQingList) {
		this.shenQingList = shenQingList;
	}
}
