/*
 * Groups one department's id and name with two record lists, one of XunchaItem and one of
 * JianchaItem.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes every element of both lists, so each element type must
 * be serializable, as JianchaItem is.
 */
public class JcList implements Serializable {
	private int deptId;
	private String deptName;

	private List<XunchaItem> wjcList;//未整改记录
	private List<JianchaItem> yjcList;//已整改记录
	public int getDeptId() {
		return deptId;
	}
	public void setDeptId(int deptId) {
		this.deptId = deptId;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	/**
	 * Returns the list itself, not a copy, so caller edits change this object.
	 */
	public List<XunchaItem> getWjcList() {
		return wjcList;
	}
	public void setWjcList(List<XunchaItem> wjcList) {
		this.wjcList = wjcList;
	}
	public List<JianchaItem> getYjcList() {
		return yjcList;
	}
	public void setYjcList(List<JianchaItem> yjcList) {
		this.yjcList = yjcList;
	}
	@Override
	public String toString() {
		return "JcList [deptId=" + deptId + ", deptName=" + deptName + ", wjcList=" + wjcList + ", yjcList=" + yjcList
				+ "]";
	}
	 
}
