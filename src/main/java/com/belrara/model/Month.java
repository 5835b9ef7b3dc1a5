/*
 * Holds one month's view: a title, two int flags, two date strings, a String array dateArr, and
 * lists of BanciItem, MonthDataList and MonthUserList. Each MonthUserList row in turn holds
 * per-user KaoqinSetItem lists and day and hour strings. All accessors store and return references
 * unchanged.
 */
package com.belrara.model;

import java.util.Arrays;
import java.util.List;

public class Month extends Base<Month>{
	private String title;
    private int isAlloClick;
    private int isAllowEdit;
    private String dateQuery;
    private String dateShow;
    private List<BanciItem> banciList;
    /**
     * dateArr starts null, and nothing ties its length to dateList or to any user row; each is
     * filled separately.
     */
    private String [] dateArr = null;
    private List<MonthDataList> dateList;
    private List<MonthUserList> userList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIsAlloClick() {
		return isAlloClick;
	}
	public void setIsAlloClick(int isAlloClick) {
		this.isAlloClick = isAlloClick;
	}
	public int getIsAllowEdit() {
		return isAllowEdit;
	}
	public void setIsAllowEdit(int isAllowEdit) {
		this.isAllowEdit = isAllowEdit;
	}
	public String getDateQuery() {
		return dateQuery;
	}
	public void setDateQuery(String dateQuery) {
		this.dateQuery = dateQuery;
	}
	public String getDateShow() {
		return dateShow;
	}
	public void setDateShow(String dateShow) {
		this.dateShow = dateShow;
	}
	public List<BanciItem> getBanciList() {
		return banciList;
	}
	public void setBanciList(List<BanciItem> banciList) {
		this.banciList = banciList;
	}
	public String[] getDateArr() {
		return dateArr;
	}
	public void setDateArr(String[] dateArr) {
		this.dateArr = dateArr;
	}
	public List<MonthDataList> getDateList() {
		return dateList;
	}
	public void setDateList(List<MonthDataList> dateList) {
		this.dateList = dateList;
	}
	public List<MonthUserList> getUserList() {
		return userList;
	}
	public void setUserList(List<MonthUserList> userList) {
		this.userList = userList;
	}

	@Override
	public String toString() {
		// Uses Arrays.toString for dateArr, because a plain array would print only its type and
		// hash code; the lists print their elements in full.
		return "Month{" +
				"title='" + title + '\'' +
				", isAlloClick=" + isAlloClick +
				", isAllowEdit=" + isAllowEdit +
				", dateQuery='" + dateQuery + '\'' +
				", dateShow='" + dateShow + '\'' +
				", banciList=" + banciList +
				", dateArr=" + Arrays.toString(dateArr) +
				", dateList=" + dateList +
				", userList=" + userList +
				'}';
	}
}
