/*
 * Describes one located, timed entry: an address and time strings, type and department identifiers
 * with their names, several int flags, and lists of images and examine items. It is a plain
 * serializable bean whose getters and setters move values in and out unchanged, and toString
 * renders all of it. No field is derived from another, so keeping typeId in step with typeName, or
 * deptId with deptName, is up to the caller.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

public class GpsItem implements Serializable {
	private int sort;//顺序
	private String locationAddress;
	private String timeStr;
	/**
	 * Declared long, unlike the int identifiers below, so it holds values beyond the int range
	 * without loss.
	 */
	private long dataId;
	/**
	 * isBuka, isAllowEdit, railType and isExistRecord are ints rather than booleans, and no range
	 * is enforced, so any int is accepted.
	 */
	private int isBuka;
	private String statusStr;
	private String colorValue;
	private int isAllowEdit;
	private int typeId;//类型ID
	private String typeName;//类型名称
	private String descriptions; //备注
	private String clockTime;//打卡时间
	private String name;//名称
	private int deptId;//部门ID
	private String deptName;//部门名称
	/**
	 * Java serialization of this object succeeds only if the list set here and its ImgItem
	 * elements are serializable too; the same holds for examineList and its ExamineItem elements.
	 */
	private List<ImgItem> imgList;//图片
	/**
	 * type is kept apart from typeId, and each is set on its own.
	 */
	private int type;//历史轨迹type
	private String addTime;
	private String railAddress;
	private int railType;
	private int isExistRecord;

	/**
	 * The getter hands back this same list, not a copy, so a caller's edits reach this object; it
	 * is null until set.
	 */
	private List<ExamineItem> examineList;
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getLocationAddress() {
		return locationAddress;
	}
	public void setLocationAddress(String locationAddress) {
		this.locationAddress = locationAddress;
	}
	public String getTimeStr() {
		return timeStr;
	}
	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}
	public long getDataId() {
		return dataId;
	}
	public void setDataId(long dataId) {
		this.dataId = dataId;
	}
	public int getIsBuka() {
		return isBuka;
	}
	public void setIsBuka(int isBuka) {
		this.isBuka = isBuka;
	}
	public String getStatusStr() {
		return statusStr;
	}
	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
	public String getColorValue() {
		return colorValue;
	}
	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}
	public int getIsAllowEdit() {
		return isAllowEdit;
	}
	public void setIsAllowEdit(int isAllowEdit) {
		this.isAllowEdit = isAllowEdit;
	}
	public int getTypeId() {
		return typeId;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getDescriptions() {
		return descriptions;
	}
	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}
	public String getClockTime() {
		return clockTime;
	}
	public void setClockTime(String clockTime) {
		this.clockTime = clockTime;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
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
	public List<ImgItem> getImgList() {
		return imgList;
	}
	public void setImgList(List<ImgItem> imgList) {
		this.imgList = imgList;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getRailAddress() {
		return railAddress;
	}
	public void setRailAddress(String railAddress) {
		this.railAddress = railAddress;
	}
	public int getRailType() {
		return railType;
	}
	public void setRailType(int railType) {
		this.railType = railType;
	}
	public int getIsExistRecord() {
		return isExistRecord;
	}
	public void setIsExistRecord(int isExistRecord) {
		this.isExistRecord = isExistRecord;
	}
	public List<ExamineItem> getExamineList() {
		return examineList;
	}
	public void setExamineList(List<ExamineItem> examineList) {
		this.examineList = examineList;
	}
	
	/**
	 * String fields are wrapped in single quotes, so a null shows as 'null', while the ints, the
	 * long and the lists print bare.
	 */
	@Override
	public String toString() {
		return "GpsItem{sort=" + sort + ", locationAddress='" + locationAddress + "', timeStr='" + timeStr
				+ "', dataId=" + dataId + ", isBuka=" + isBuka + ", statusStr='" + statusStr + "', colorValue='"
				+ colorValue + "', isAllowEdit=" + isAllowEdit + ", typeId=" + typeId + ", typeName='" + typeName
				+ "', descriptions='" + descriptions + "', clockTime='" + clockTime + "', name='" + name + "', deptId="
				+ deptId + ", deptName='" + deptName + "', imgList=" + imgList + ", type=" + type + ", addTime='"
				+ addTime + "', railAddress='" + railAddress + "', railType=" + railType + ", isExistRecord="
				+ isExistRecord + ", examineList=" + examineList + "}";
	}
	
	
}
