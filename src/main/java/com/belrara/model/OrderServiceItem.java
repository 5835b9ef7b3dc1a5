/*
 * Serializable bean for one person's entry on an order: identity, rank, status as both an int and
 * text, phone, thumbnail, update time, a price string and a service id.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;

public class OrderServiceItem implements Serializable {

	private String realName;
	/**
	 * An int that defaults to 0; no ordering or range is enforced here.
	 */
	private int rank;
	private long userId;
	/**
	 * statusStr and status are stored separately, so setting one never updates the other.
	 */
	private String statusStr;
	private String mobile;
	private String userThumb;
	/**
	 * A mutable Date returned by reference, not copied.
	 */
	private Date updateTime;
	/**
	 * A String, so it is stored exactly as given and not parsed as a number.
	 */
	private String tcPrice;
	private int status;
	private String serviceId;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUserThumb() {
		return userThumb;
	}

	public void setUserThumb(String userThumb) {
		this.userThumb = userThumb;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getTcPrice() {
		return tcPrice;
	}

	public void setTcPrice(String tcPrice) {
		this.tcPrice = tcPrice;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
}
