/*
 * Serializable record for one entry: a shift name, a person's real name, a Date, an int isRest,
 * four int sums, a description and an image list. Accessors store and return exactly what they are
 * given.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class KaoqinList implements Serializable {
	private String shiftName;
	private String actionRealName;
	/**
	 * The Date is shared, not copied, so mutating the instance passed to setAddTime alters this
	 * record.
	 */
	private Date addTime;
	
	
	/**
	 * An int, not a boolean, so any value is kept.
	 */
	private int isRest;
	/**
	 * ydSum, sdSum, leaveSum and restSum are set one by one; nothing checks that they agree.
	 */
	private int ydSum;
	private int sdSum;
	private int leaveSum;
	private int restSum;
	
	private String description;
	/**
	 * Null until setImgList runs.
	 */
	private List<ImgItem> imgList;
	
	
	
	public String getShiftName() {
		return shiftName;
	}
	public void setShiftName(String shiftName) {
		this.shiftName = shiftName;
	}
	public String getActionRealName() {
		return actionRealName;
	}
	public void setActionRealName(String actionRealName) {
		this.actionRealName = actionRealName;
	}
	public Date getAddTime() {
		return addTime;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
	
	
	public int getIsRest() {
		return isRest;
	}
	public void setIsRest(int isRest) {
		this.isRest = isRest;
	}
	
	
	
	public int getYdSum() {
		return ydSum;
	}
	public void setYdSum(int ydSum) {
		this.ydSum = ydSum;
	}
	public int getSdSum() {
		return sdSum;
	}
	public void setSdSum(int sdSum) {
		this.sdSum = sdSum;
	}
	public int getLeaveSum() {
		return leaveSum;
	}
	public void setLeaveSum(int leaveSum) {
		this.leaveSum = leaveSum;
	}
	public int getRestSum() {
		return restSum;
	}
	public void setRestSum(int restSum) {
		this.restSum = restSum;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public List<ImgItem> getImgList() {
		return imgList;
	}
	public void setImgList(List<ImgItem> imgList) {
		this.imgList = imgList;
	}
	@Override
	public String toString() {
		// Uses bracket style with description unquoted; addTime prints through Date.toString,
		// which uses the default time zone.
		return "KaoqinList [shiftName=" + shiftName + ", actionRealName="
				+ actionRealName + ", addTime=" + addTime + ", isRest="
				+ isRest + ", ydSum=" + ydSum + ", sdSum=" + sdSum
				+ ", leaveSum=" + leaveSum + ", restSum=" + restSum
				+ ", description=" + description + ", imgList=" + imgList + "]";
	}
	
	
}
