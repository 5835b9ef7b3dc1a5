/*
 * Gathers score and sort figures, several counts, a thumbnail string, a description and a list of
 * BiaozhunItem entries into a mutable bean that extends Base. Values pass through setters and
 * getters unchanged, and nothing here computes a sort position from a score or ties the two
 * together. No toString is declared, so printing uses the one inherited through Base.
 */
package com.belrara.model;

import java.util.List;

public class GuanlicangList extends Base<GuanlicangList> {
	/**
	 * An int flag with no range check, so any int may be stored.
	 */
	private int isDirector;
	private String userThumb;
	private String description;//是 指当月 否 指上月
	private double pinzhiScore;
	private int pinzhiSort;//综合排名
	private double mouMonthPinzhiScore;
	/**
	 * The mouMonth score and sort are independent of pinzhiScore and pinzhiSort, so setting one
	 * pair leaves the other untouched.
	 */
	private int mouMonthPinzhiSort;
	private int mouMonthZgCount;
	private int mouMonthPxCount;
	private int everyDayYxxCount;
	/**
	 * Declared double while the other counts here are int, so it can carry a fractional value;
	 * mixing it with them in arithmetic widens the result to double.
	 */
	private double thisMonthSbCount;
	private int thisMonthYxxCount;
	private int thisMonthSjCount;
	/**
	 * Stored and returned as the same reference, so edits made through the getter alter this
	 * object; it is null until set.
	 */
	private List<BiaozhunItem> biaozhunList;

	public int getIsDirector() {
		return isDirector;
	}

	public void setIsDirector(int isDirector) {
		this.isDirector = isDirector;
	}

	public String getUserThumb() {
		return userThumb;
	}
	public void setUserThumb(String userThumb) {
		this.userThumb = userThumb;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public double getPinzhiScore() {
		return pinzhiScore;
	}
	public void setPinzhiScore(double pinzhiScore) {
		this.pinzhiScore = pinzhiScore;
	}
	public int getPinzhiSort() {
		return pinzhiSort;
	}
	public void setPinzhiSort(int pinzhiSort) {
		this.pinzhiSort = pinzhiSort;
	}
	public double getMouMonthPinzhiScore() {
		return mouMonthPinzhiScore;
	}
	public void setMouMonthPinzhiScore(double mouMonthPinzhiScore) {
		this.mouMonthPinzhiScore = mouMonthPinzhiScore;
	}
	public int getMouMonthPinzhiSort() {
		return mouMonthPinzhiSort;
	}
	public void setMouMonthPinzhiSort(int mouMonthPinzhiSort) {
		this.mouMonthPinzhiSort = mouMonthPinzhiSort;
	}
	public int getMouMonthZgCount() {
		return mouMonthZgCount;
	}
	public void setMouMonthZgCount(int mouMonthZgCount) {
		this.mouMonthZgCount = mouMonthZgCount;
	}
	public int getMouMonthPxCount() {
		return mouMonthPxCount;
	}
	public void setMouMonthPxCount(int mouMonthPxCount) {
		this.mouMonthPxCount = mouMonthPxCount;
	}
	public int getEveryDayYxxCount() {
		return everyDayYxxCount;
	}
	public void setEveryDayYxxCount(int everyDayYxxCount) {
		this.everyDayYxxCount = everyDayYxxCount;
	}
	public double getThisMonthSbCount() {
		return thisMonthSbCount;
	}
	public void setThisMonthSbCount(double thisMonthSbCount) {
		this.thisMonthSbCount = thisMonthSbCount;
	}
	public int getThisMonthYxxCount() {
		return thisMonthYxxCount;
	}
	public void setThisMonthYxxCount(int thisMonthYxxCount) {
		this.thisMonthYxxCount = thisMonthYxxCount;
	}
	public int getThisMonthSjCount() {
		return thisMonthSjCount;
	}
	public void setThisMonthSjCount(int thisMonthSjCount) {
		this.thisMonthSjCount = thisMonthSjCount;
	}
	public List<BiaozhunItem> getBiaozhunList() {
		return biaozhunList;
	}
	public void setBiaozhunList(List<BiaozhunItem> biaozhunList) {
		this.biaozhunList = biaozhunList;
	}
	
}
