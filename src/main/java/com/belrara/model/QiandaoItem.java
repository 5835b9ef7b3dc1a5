/*
 * Serializable bean for one record holding names, counts, text, a location, a creation date,
 * images, replies and praise details, plus rest and leave totals with matching name strings. Every
 * accessor stores or returns the field as is. Any link between a count and its name string must be
 * kept by whoever fills the object.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class QiandaoItem implements Serializable {

	/**
	 * The accessor names keep the underscore, so the bean properties are d_name and expect_sum.
	 */
	private String d_name;
	/**
	 * configPeopleSum and sum are ints, while expect_sum is a String. Comparing them needs parsing
	 * first, for example Integer.parseInt("20") - sum.
	 */
	private int configPeopleSum;
	private String expect_sum;
	private int sum;
	private Date addTime;
	private String summary;
	private String matter;
	private String description;
	/**
	 * ImgItem and ReplyItem must be Serializable for an item with non-null lists to be written;
	 * both lists start null.
	 */
	private List<ImgItem> imgList;
	/**
	 * A primitive long, so an unset id reads as 0.
	 */
	private long id;
	private String locationAddress;
	private String userName;
	private String praiseName;
	/**
	 * An int that defaults to 0; the class does not restrict it to 0 or 1.
	 */
	private int praised;
	private List<ReplyItem> replyItems;
	/**
	 * restSum is a double while leaveSum is an int, so rest totals can hold fractions such as 1.5
	 * and leave totals cannot.
	 */
	private double restSum;
	private int leaveSum;
	/**
	 * These name strings are stored apart from restSum and leaveSum; nothing checks that their
	 * contents match the totals.
	 */
	private String restRealNameStr;
	private String leaveRealNameStr;

	public String getD_name() {
		return d_name;
	}

	public void setD_name(String d_name) {
		this.d_name = d_name;
	}

	public int getConfigPeopleSum() {
		return configPeopleSum;
	}

	public void setConfigPeopleSum(int configPeopleSum) {
		this.configPeopleSum = configPeopleSum;
	}

	public String getExpect_sum() {
		return expect_sum;
	}

	public void setExpect_sum(String expect_sum) {
		this.expect_sum = expect_sum;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getMatter() {
		return matter;
	}

	public void setMatter(String matter) {
		this.matter = matter;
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

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLocationAddress() {
		return locationAddress;
	}

	public void setLocationAddress(String locationAddress) {
		this.locationAddress = locationAddress;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	public double getRestSum() {
		return restSum;
	}

	public void setRestSum(double restSum) {
		this.restSum = restSum;
	}

	public int getLeaveSum() {
		return leaveSum;
	}

	public void setLeaveSum(int leaveSum) {
		this.leaveSum = leaveSum;
	}

	public String getRestRealNameStr() {
		return restRealNameStr;
	}

	public void setRestRealNameStr(String restRealNameStr) {
		this.restRealNameStr = restRealNameStr;
	}

	public String getLeaveRealNameStr() {
		return leaveRealNameStr;
	}

	public void setLeaveRealNameStr(String leaveRealNameStr) {
		this.leaveRealNameStr = leaveRealNameStr;
	}
}
