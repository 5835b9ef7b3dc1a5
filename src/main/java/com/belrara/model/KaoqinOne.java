/*
 * Data holder extending Base, typed on itself, that gathers shift details, counts, descriptive
 * strings and lists of DinggangUserItem, ImgItem, BanciItem and TypeItem into one object. Every
 * accessor is a direct field read or write with no validation, defaults or copying, so the lists
 * and the Date are shared with whoever set them. Several values with hour or day names, such as
 * shiftHour, restHour, workHour and workDay, are kept as strings, and toString prints all fields
 * in bracket form.
 */
package com.belrara.model;

import java.util.Date;
import java.util.List;

public class KaoqinOne extends Base<KaoqinOne>{
	
	/**
	 * Unchecked int; nothing here limits it to a set of values.
	 */
	private int mode;
	/**
	 * configPeopleSum, expectSum and sum are separate ints; none is computed from the others or
	 * from the size of dinggangUserList.
	 */
	private int configPeopleSum;
	private int expectSum;
	private int sum;
	private String description;
	/**
	 * A double, so fractional amounts survive; the accessors keep the maxRrestDday spelling.
	 */
	private double maxRrestDday;
	
	/**
	 * Each list is null until its setter runs and is stored by reference.
	 */
	private List<DinggangUserItem> dinggangUserList;
	private List<ImgItem> imgList;
	private List<BanciItem> banciList;
	
	private String shiftName;
	private String actionRealName;
	/**
	 * Stored by reference, so later changes to the Date passed in show through getAddTime.
	 */
	private Date addTime;
	/**
	 * This one declaration makes two int fields, both 0 by default.
	 */
	private int isRest,isAllowEdit;
	
	/**
	 * Held as text, so whatever time format the caller supplies passes through unparsed.
	 */
	private String shiftTime;//排班表
	private String shiftHour;//排班表
	
	private String restHour;//排休表
	
	private String workShiduan;//考勤汇总：出勤时段
	private String workHour;//考勤汇总：出勤时间
	private String workDay;//考勤汇总,出勤
	
	/**
	 * Null until setTypeList runs; the getter hands back that same list.
	 */
	private List<TypeItem> typeList;
	
	/**
	 * Two int fields declared together; their setters accept any value, not only 1.
	 */
	private int isKaoqinMust,isAllowAdd;//是否允许补卡，1,允许
	
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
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
	public int getSum() {
		return sum;
	}
	public void setSum(int sum) {
		this.sum = sum;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public double getMaxRrestDday() {
		return maxRrestDday;
	}
	public void setMaxRrestDday(double maxRrestDday) {
		this.maxRrestDday = maxRrestDday;
	}
	public List<DinggangUserItem> getDinggangUserList() {
		return dinggangUserList;
	}
	public void setDinggangUserList(List<DinggangUserItem> dinggangUserList) {
		this.dinggangUserList = dinggangUserList;
	}
	public List<ImgItem> getImgList() {
		return imgList;
	}
	public void setImgList(List<ImgItem> imgList) {
		this.imgList = imgList;
	}
	public List<BanciItem> getBanciList() {
		return banciList;
	}
	public void setBanciList(List<BanciItem> banciList) {
		this.banciList = banciList;
	}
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
	public int getIsAllowEdit() {
		return isAllowEdit;
	}
	public void setIsAllowEdit(int isAllowEdit) {
		this.isAllowEdit = isAllowEdit;
	}
	public String getShiftTime() {
		return shiftTime;
	}
	public void setShiftTime(String shiftTime) {
		this.shiftTime = shiftTime;
	}
	public String getShiftHour() {
		return shiftHour;
	}
	public void setShiftHour(String shiftHour) {
		this.shiftHour = shiftHour;
	}
	public String getRestHour() {
		return restHour;
	}
	public void setRestHour(String restHour) {
		this.restHour = restHour;
	}
	
	
	
	public String getWorkShiduan() {
		return workShiduan;
	}
	public void setWorkShiduan(String workShiduan) {
		this.workShiduan = workShiduan;
	}
	public String getWorkHour() {
		return workHour;
	}
	public void setWorkHour(String workHour) {
		this.workHour = workHour;
	}
	public String getWorkDay() {
		return workDay;
	}
	public void setWorkDay(String workDay) {
		this.workDay = workDay;
	}
	public List<TypeItem> getTypeList() {
		return typeList;
	}
	public void setTypeList(List<TypeItem> typeList) {
		this.typeList = typeList;
	}
	
	
	public int getIsKaoqinMust() {
		return isKaoqinMust;
	}
	public void setIsKaoqinMust(int isKaoqinMust) {
		this.isKaoqinMust = isKaoqinMust;
	}
	public int getIsAllowAdd() {
		return isAllowAdd;
	}
	public void setIsAllowAdd(int isAllowAdd) {
		this.isAllowAdd = isAllowAdd;
	}
	@Override
	public String toString() {
		// Lists print through their elements' toString and addTime through Date.toString, so the
		// output grows with list size.
		return "KaoqinOne [mode=" + mode + ", configPeopleSum="
				+ configPeopleSum + ", expectSum=" + expectSum + ", sum="
				+ sum + ", description=" + description + ", maxRrestDday="
				+ maxRrestDday + ", dinggangUserList=" + dinggangUserList
				+ ", imgList=" + imgList + ", banciList=" + banciList
				+ ", shiftName=" + shiftName + ", actionRealName="
				+ actionRealName + ", addTime=" + addTime + ", isRest="
				+ isRest + ", isAllowEdit=" + isAllowEdit + ", shiftTime="
				+ shiftTime + ", shiftHour=" + shiftHour + ", restHour="
				+ restHour + ", workShiduan=" + workShiduan + ", workHour="
				+ workHour + ", workDay=" + workDay + ", typeList=" + typeList
				+ ", isKaoqinMust=" + isKaoqinMust + ", isAllowAdd="
				+ isAllowAdd + "]";
	}
	
	
	
	
	
}
