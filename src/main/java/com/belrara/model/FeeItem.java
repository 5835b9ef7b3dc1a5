/*
 * Carries one FeeItem record as a flat set of fields with paired accessors, including three nested
 * lists (ExamineItem, DetailList, ImgItem) and several int flags. No method reads another field,
 * so the setters can be called in any order and none affects another value. Lists are kept by
 * reference: the getter hands back the same list the setter received, so adding to it changes this
 * object's contents too.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

public class FeeItem implements Serializable {

	/**
	 * The isAllowEdit, isRead and isAllowExamine flags are ints rather than booleans, so any
	 * integer is kept unchanged, and a flag that was never set reads as 0.
	 */
	private int isAllowEdit;
	private int isRead;
	/**
	 * Stays null until setExamineList is called, and no empty list is created here, so callers
	 * that iterate it need a null check.
	 */
	private List<ExamineItem> examineList;
	/**
	 * odd_num is a String here, while JiqiDetail, JiqiItem and KucunItem declare a field of the
	 * same name as int.
	 */
	private String odd_num;
	private String deptName;
	private int deptId;
	private String action_real_name;
	/**
	 * Times in this class are kept as preformatted text (addTimeStr, examineTime), so no parsing
	 * or formatting happens on get or set.
	 */
	private String addTimeStr;
	private List<DetailList> detailList;
	/**
	 * The amount is a double. For example, setMoney(12.5) followed by getMoney() returns 12.5, and
	 * an unset amount reads as 0.0.
	 */
	private double money;
	private List<ImgItem> imgList;
	private int dataId;
	private int examineId;
	private long id;
	private int typeId;
	private String name;
	private String typeName;
	/**
	 * description and descriptions are two independent fields; setting one never changes the
	 * other.
	 */
	private String description;
	private String examineStatusDepict;
	/**
	 * colorValue and statusStr are text stored exactly as given; nothing here derives them from
	 * status.
	 */
	private String colorValue;
	private String descriptions;
	private String examine_real_name;
	private String examine_description;
	private String examineTime;
	private int status;
	private int isAllowExamine;
	private String statusStr;

	public int getIsAllowEdit() {
		return isAllowEdit;
	}

	public void setIsAllowEdit(int isAllowEdit) {
		this.isAllowEdit = isAllowEdit;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public List<ExamineItem> getExamineList() {
		return examineList;
	}

	public void setExamineList(List<ExamineItem> examineList) {
		this.examineList = examineList;
	}

	public String getOdd_num() {
		return odd_num;
	}

	public void setOdd_num(String odd_num) {
		this.odd_num = odd_num;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public int getDeptId() {
		return deptId;
	}

	public void setDeptId(int deptId) {
		this.deptId = deptId;
	}

	public String getAction_real_name() {
		return action_real_name;
	}

	public void setAction_real_name(String action_real_name) {
		this.action_real_name = action_real_name;
	}

	public String getAddTimeStr() {
		return addTimeStr;
	}

	public void setAddTimeStr(String addTimeStr) {
		this.addTimeStr = addTimeStr;
	}

	public List<DetailList> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<DetailList> detailList) {
		this.detailList = detailList;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public List<ImgItem> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImgItem> imgList) {
		this.imgList = imgList;
	}

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public int getExamineId() {
		return examineId;
	}

	public void setExamineId(int examineId) {
		this.examineId = examineId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExamineStatusDepict() {
		return examineStatusDepict;
	}

	public void setExamineStatusDepict(String examineStatusDepict) {
		this.examineStatusDepict = examineStatusDepict;
	}

	public String getColorValue() {
		return colorValue;
	}

	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}

	public String getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}

	public String getExamine_real_name() {
		return examine_real_name;
	}

	public void setExamine_real_name(String examine_real_name) {
		this.examine_real_name = examine_real_name;
	}

	public String getExamine_description() {
		return examine_description;
	}

	public void setExamine_description(String examine_description) {
		this.examine_description = examine_description;
	}

	public String getExamineTime() {
		return examineTime;
	}

	public void setExamineTime(String examineTime) {
		this.examineTime = examineTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIsAllowExamine() {
		return isAllowExamine;
	}

	public void setIsAllowExamine(int isAllowExamine) {
		this.isAllowExamine = isAllowExamine;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
}
