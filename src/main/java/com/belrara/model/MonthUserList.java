/*
 * Holds one user's row for Month: a long user id, a name, two KaoqinSetItem lists, and three
 * values kept as strings. It implements Serializable directly rather than extending Base like the
 * other models.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

public class MonthUserList implements Serializable {

	/**
	 * userId is a long here while the other models use int, so copying it into their int fields
	 * needs a narrowing cast.
	 */
	private long userId;
	private String realName;
	private List<KaoqinSetItem> kaoqinList;
	private List<KaoqinSetItem> jijianList;
	/**
	 * kaoqinDay, kaoqinHour and factKaoqinDay are Strings, so no number format is enforced and any
	 * text is kept as given.
	 */
	private String kaoqinDay;
	private String kaoqinHour;
	private String factKaoqinDay;
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public List<KaoqinSetItem> getKaoqinList() {
		return kaoqinList;
	}
	public void setKaoqinList(List<KaoqinSetItem> kaoqinList) {
		this.kaoqinList = kaoqinList;
	}
	public List<KaoqinSetItem> getJijianList() {
		return jijianList;
	}
	public void setJijianList(List<KaoqinSetItem> jijianList) {
		this.jijianList = jijianList;
	}
	public String getKaoqinDay() {
		return kaoqinDay;
	}
	public void setKaoqinDay(String kaoqinDay) {
		this.kaoqinDay = kaoqinDay;
	}
	public String getKaoqinHour() {
		return kaoqinHour;
	}
	public void setKaoqinHour(String kaoqinHour) {
		this.kaoqinHour = kaoqinHour;
	}
	public String getFactKaoqinDay() {
		return factKaoqinDay;
	}
	public void setFactKaoqinDay(String factKaoqinDay) {
		this.factKaoqinDay = factKaoqinDay;
	}
	@Override
	public String toString() {
		return "MonthUserList [userId=" + userId + ", realName=" + realName + ", kaoqinList=" + kaoqinList
				+ ", jijianList=" + jijianList + ", kaoqinDay=" + kaoqinDay + ", kaoqinHour=" + kaoqinHour
				+ ", factKaoqinDay=" + factKaoqinDay + "]";
	}
}
