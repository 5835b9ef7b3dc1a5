/*
 * Holds one employee's profile fields together with a queried date and a list of GpsItem punch
 * results, as a mutable bean extending Base with itself as the type argument. Every setter stores
 * its argument as given and every getter returns the stored value, with no validation, defaults or
 * copying, so all reference fields start as null and isAllowClick starts at 0.
 */
package com.belrara.model;

import java.util.List;

public class UserInfoCheckList extends Base<UserInfoCheckList>{

	private String realName;//员工姓名
	private String deptName;//部门名称
	private String shiftName;//班名称
	private String postName;//职称名称
	private String joinDate;//入职时间
	private String avatarImg;//头像
	private String identityCardImg1;//身份证1
	private String identityCardImg2;//身份证2
	/**
	 * Both dates are kept as plain strings; no format is parsed or enforced here, so callers must
	 * agree on one.
	 */
	private String dateQuery;//查询日期
	private String dateShow;//显示日期
	/**
	 * An int flag rather than a boolean; the class gives no meaning to particular values and it
	 * defaults to 0.
	 */
	private int isAllowClick;//当前日期是否允许点击
	private List<GpsItem> dakaList;//打卡结果

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getShiftName() {
		return shiftName;
	}

	public void setShiftName(String shiftName) {
		this.shiftName = shiftName;
	}

	public String getPostName() {
		return postName;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public String getJoinDate() {
		return joinDate;
	}

	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}

	public String getAvatarImg() {
		return avatarImg;
	}

	public void setAvatarImg(String avatarImg) {
		this.avatarImg = avatarImg;
	}

	public String getIdentityCardImg1() {
		return identityCardImg1;
	}

	public void setIdentityCardImg1(String identityCardImg1) {
		this.identityCardImg1 = identityCardImg1;
	}

	public String getIdentityCardImg2() {
		return identityCardImg2;
	}

	public void setIdentityCardImg2(String identityCardImg2) {
		this.identityCardImg2 = identityCardImg2;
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

	public int getIsAllowClick() {
		return isAllowClick;
	}

	public void setIsAllowClick(int isAllowClick) {
		this.isAllowClick = isAllowClick;
	}

	public List<GpsItem> getDakaList() {
		return dakaList;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list are seen through
	 * getDakaList and toString.
	 */
	public void setDakaList(List<GpsItem> dakaList) {
		this.dakaList = dakaList;
	}

	@Override
	public String toString() {
		// Lists every field: strings are wrapped in single quotes (a null prints as 'null'), the
		// int is unquoted, and dakaList is rendered by its own toString, which prints each GpsItem
		// in turn.
		return "UserInfoCheckList{" +
				"realName='" + realName + '\'' +
				", deptName='" + deptName + '\'' +
				", shiftName='" + shiftName + '\'' +
				", postName='" + postName + '\'' +
				", joinDate='" + joinDate + '\'' +
				", avatarImg='" + avatarImg + '\'' +
				", identityCardImg1='" + identityCardImg1 + '\'' +
				", identityCardImg2='" + identityCardImg2 + '\'' +
				", dateQuery='" + dateQuery + '\'' +
				", dateShow='" + dateShow + '\'' +
				", isAllowClick=" + isAllowClick +
				", dakaList=" + dakaList +
				'}';
	}
}
