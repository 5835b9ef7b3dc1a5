/*
 * Carries a department name, four real-name strings, two int sums, an image string and two item
 * lists, each behind a plain getter and setter, and extends Base with its own type. Several fields
 * are declared below the accessors that use them, which Java allows inside a class body.
 */
package com.belrara.model;

import java.util.List;

public class JiankongList extends Base<JiankongList> {
	private String deptName;
	private String directorRealName;
	private String propertyRealName;
	public String getPropertyRealName() {
		return propertyRealName;
	}
	public void setPropertyRealName(String propertyRealName) {
		this.propertyRealName = propertyRealName;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getDirectorRealName() {
		return directorRealName;
	}
	public void setDirectorRealName(String directorRealName) {
		this.directorRealName = directorRealName;
	}
	public String getAreaManagerRealName() {
		return areaManagerRealName;
	}
	public void setAreaManagerRealName(String areaManagerRealName) {
		this.areaManagerRealName = areaManagerRealName;
	}
	public String getQualityRealName() {
		return qualityRealName;
	}
	public void setQualityRealName(String qualityRealName) {
		this.qualityRealName = qualityRealName;
	}
	public int getYsum() {
		return ysum;
	}
	public void setYsum(int ysum) {
		this.ysum = ysum;
	}
	public int getSsum() {
		return ssum;
	}
	public void setSsum(int ssum) {
		this.ssum = ssum;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public List<JianchaItem> getJianchaList() {
		return jianchaList;
	}
	public void setJianchaList(List<JianchaItem> jianchaList) {
		this.jianchaList = jianchaList;
	}
	public List<JihuaItem> getJihuaList() {
		return jihuaList;
	}
	public void setJihuaList(List<JihuaItem> jihuaList) {
		this.jihuaList = jihuaList;
	}
	/**
	 * Declared after their accessors; position in the class body has no effect on access.
	 */
	private String areaManagerRealName;
	private String qualityRealName;

	/**
	 * ysum and ssum read 0 until set and no method relates them to each other or to the lists.
	 */
	private int ysum;
	private int ssum;
	private String img;
	/**
	 * Setters store the list reference as given, so it is shared with the caller.
	 */
	private List<JianchaItem> jianchaList;
	private List<JihuaItem> jihuaList;

}
