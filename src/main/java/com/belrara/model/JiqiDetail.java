/*
 * Extends Base with itself as the type argument and carries one JiqiDetail record: descriptive
 * strings, an ImgItem list, a DocList list, a long id and an int odd_num. Every member is a plain
 * field accessor, so no value is derived from another and the setters may run in any order.
 */
package com.belrara.model;

import java.util.List;

public class JiqiDetail extends Base<JiqiDetail> {

	private String version;
	private String categoryName;
	private String name;
	private String description;
	/**
	 * Both lists are stored and returned by reference and stay null until set, so a caller must
	 * handle null before iterating.
	 */
	private List<ImgItem> imgList;
	private List<DocList> docList;
	private long id;
	private String num;
	private String vendor;
	/**
	 * datePurchase is plain text, so no date parsing or format check happens here.
	 */
	private String datePurchase;
	private String deptName;
	/**
	 * odd_num is an int here and defaults to 0.
	 */
	private int odd_num;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public List<DocList> getDocList() {
		return docList;
	}

	public void setDocList(List<DocList> docList) {
		this.docList = docList;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getDatePurchase() {
		return datePurchase;
	}

	public void setDatePurchase(String datePurchase) {
		this.datePurchase = datePurchase;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public int getOdd_num() {
		return odd_num;
	}

	public void setOdd_num(int odd_num) {
		this.odd_num = odd_num;
	}
}
