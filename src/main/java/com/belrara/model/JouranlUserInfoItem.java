/*
 * Serializable per-user record holding an id, real name, thumbnail string, sex, four int sums and
 * a list of JouranlObjectItem entries. Getters and setters pass values straight through, and
 * nothing keeps the sums consistent with one another or with the list.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 *
 */
public class JouranlUserInfoItem implements Serializable {

	/**
	 * Defaults to 0; the class never checks it.
	 */
	private int userId;

	private String realName;

	private String userThumb;

	/**
	 * daySum, dailySum, weeklySum and monthlySum are independent ints; none is derived from
	 * another or from unCommittedList.
	 */
	private int daySum;

	private int dailySum;

	private int weeklySum;

	private int monthlySum;

	/**
	 * Stored by reference and null until set; serializing this object also serializes the list and
	 * its elements.
	 */
	private List<JouranlObjectItem> unCommittedList;

	private int sex;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getUserThumb() {
		return userThumb;
	}

	public void setUserThumb(String userThumb) {
		this.userThumb = userThumb;
	}

	public int getDaySum() {
		return daySum;
	}

	public void setDaySum(int daySum) {
		this.daySum = daySum;
	}

	public int getDailySum() {
		return dailySum;
	}

	public void setDailySum(int dailySum) {
		this.dailySum = dailySum;
	}

	public int getWeeklySum() {
		return weeklySum;
	}

	public void setWeeklySum(int weeklySum) {
		this.weeklySum = weeklySum;
	}

	public int getMonthlySum() {
		return monthlySum;
	}

	public void setMonthlySum(int monthlySum) {
		this.monthlySum = monthlySum;
	}

	public List<JouranlObjectItem> getUnCommittedList() {
		return unCommittedList;
	}

	public void setUnCommittedList(List<JouranlObjectItem> unCommittedList) {
		this.unCommittedList = unCommittedList;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	@Override
	public String toString() {
		// Prints sex before unCommittedList, an order that differs from the field declarations.
		return "JouranlUserInfoItem{" +
				"userId=" + userId +
				", realName='" + realName + '\'' +
				", userThumb='" + userThumb + '\'' +
				", daySum=" + daySum +
				", dailySum=" + dailySum +
				", weeklySum=" + weeklySum +
				", monthlySum=" + monthlySum +
				", sex=" + sex +
				", unCommittedList=" + unCommittedList +
				'}';
	}
}
