/*
 * Serializable record that pairs a long id, a department name and a shift Date with two counts, a
 * praise name and int, a ReplyItem list and a list of KaoqinList entries. Accessors store and
 * return references directly, with no copies or null checks.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class KaoqinQiandaoList implements Serializable {
	/**
	 * This id is a long, while userId and dataId in the user classes are int.
	 */
	private long id;
	private String deptName;
	private Date shiftTime;
	private int configPeopleSum;
	private int expectSum;
	private String praiseName;
	private int praised;
	
	private List<ReplyItem> replyItems;
	/**
	 * Each KaoqinList element holds its own Date and image list, so serializing this object
	 * carries the whole nested tree.
	 */
	private List<KaoqinList> kaoqinList;
	
	
	
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public Date getShiftTime() {
		return shiftTime;
	}
	public void setShiftTime(Date shiftTime) {
		this.shiftTime = shiftTime;
	}
	
	
	public int getConfigPeopleSum() {
		return configPeopleSum;
	}
	public void setConfigPeopleSum(int configPeopleSum) {
		this.configPeopleSum = configPeopleSum;
	}
	public int getExpectSum() {
		return expectSum;
	}
	public void setExpectSum(int expectSum) {
		this.expectSum = expectSum;
	}
	public String getPraiseName() {
		return praiseName;
	}
	public void setPraiseName(String praiseName) {
		this.praiseName = praiseName;
	}
	public int getPraised() {
		return praised;
	}
	public void setPraised(int praised) {
		this.praised = praised;
	}
	public List<ReplyItem> getReplyItems() {
		return replyItems;
	}
	public void setReplyItems(List<ReplyItem> replyItems) {
		this.replyItems = replyItems;
	}
	
	public List<KaoqinList> getKaoqinList() {
		return kaoqinList;
	}
	public void setKaoqinList(List<KaoqinList> kaoqinList) {
		this.kaoqinList = kaoqinList;
	}
	@Override
	public String toString() {
		// Nested entries print through KaoqinList.toString, which includes their image lists.
		return "KaoqinQiandaoList [id=" + id + ", deptName=" + deptName
				+ ", shiftTime=" + shiftTime + ", configPeopleSum="
				+ configPeopleSum + ", expectSum=" + expectSum + ", praiseName=" + praiseName
				+ ", praised=" + praised + ", replyItems=" + replyItems
				+ ", kaoqinList=" + kaoqinList + "]";
	}
	
	
	
	
}
