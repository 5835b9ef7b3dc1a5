/*
 * Serializable bean that can describe both a parent record and its children, because topicList and
 * monthList hold further ManyiduItem instances. Besides those nested lists it carries three lists
 * of TotalItem, a score as both text and double, a date, text and link fields, and counters. All
 * accessors only store and return references, so the shape of the structure is whatever the caller
 * builds.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ManyiduItem implements Serializable {

	private long dataId;
	private String title;
	/**
	 * The element type is this class itself, so an item can contain items that contain more items;
	 * code that walks these lists recursively has to handle null lists, since every list starts
	 * null.
	 */
	private List<ManyiduItem> topicList;
	private List<ManyiduItem> monthList;
	/**
	 * Kept as a String beside the double score field; the class never converts one into the other
	 * or compares them.
	 */
	private String ed_score;
	private String numberName;
	private double score;
	/**
	 * java.util.Date is mutable and the getter returns the stored instance, so changing the
	 * returned Date changes this item.
	 */
	private Date addTime;
	private String suggest;
	private String month;
	private String fileUrl;
	/**
	 * These three lists start null and are set only through their setters; Java serialization
	 * needs TotalItem to be Serializable for an item with filled lists to be written.
	 */
	private List<TotalItem> jianchaList;
	private List<TotalItem> tousuList;
	private List<TotalItem> baobeiList;
	/**
	 * downloadSum and status are ints that default to 0; no range is enforced.
	 */
	private int downloadSum;
	private int status;
	private String qrCodeUrl;
	private String deptName;

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ManyiduItem> getTopicList() {
		return topicList;
	}

	public void setTopicList(List<ManyiduItem> topicList) {
		this.topicList = topicList;
	}

	public List<ManyiduItem> getMonthList() {
		return monthList;
	}

	public void setMonthList(List<ManyiduItem> monthList) {
		this.monthList = monthList;
	}

	public String getEd_score() {
		return ed_score;
	}

	public void setEd_score(String ed_score) {
		this.ed_score = ed_score;
	}

	public String getNumberName() {
		return numberName;
	}

	public void setNumberName(String numberName) {
		this.numberName = numberName;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public String getSuggest() {
		return suggest;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public List<TotalItem> getJianchaList() {
		return jianchaList;
	}

	public void setJianchaList(List<TotalItem> jianchaList) {
		this.jianchaList = jianchaList;
	}

	public List<TotalItem> getTousuList() {
		return tousuList;
	}

	public void setTousuList(List<TotalItem> tousuList) {
		this.tousuList = tousuList;
	}

	public List<TotalItem> getBaobeiList() {
		return baobeiList;
	}

	public void setBaobeiList(List<TotalItem> baobeiList) {
		this.baobeiList = baobeiList;
	}

	public int getDownloadSum() {
		return downloadSum;
	}

	public void setDownloadSum(int downloadSum) {
		this.downloadSum = downloadSum;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getQrCodeUrl() {
		return qrCodeUrl;
	}

	public void setQrCodeUrl(String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
}
