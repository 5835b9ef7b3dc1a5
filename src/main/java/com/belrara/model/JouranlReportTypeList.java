/*
 * Mutable holder extending Base, typed on itself, that carries an int type, three int switches, a
 * location string and five lists of image, template and user items. Each getter returns its field
 * and each setter replaces it, with no checks or copies, so any list passed in or read out is
 * shared with the caller.
 */
package com.belrara.model;

import java.util.List;

/**
 * 生成汇报 list
 *
 */
public class JouranlReportTypeList extends Base<JouranlReportTypeList> {

	/**
	 * Plain int with no range enforced; it reads 0 until setType runs.
	 */
	private int type;

	private int isOpenUploadImg;

	private int isOpenGps;

	private String localAddress;

	private int isCurrentDept;

	/**
	 * All five lists start null and stay null unless their setter is called, so readers must
	 * handle null.
	 */
	private List<ImgItem> imgList;

	/**
	 * contentList and templateList share an element type but are separate references; setting one
	 * never touches the other.
	 */
	private List<JouranlTemplateItem> contentList;

	private List<JouranlTemplateItem> templateList;

	private List<JouranlUserItem> receiveList;

	private List<JouranlUserItem> userList;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsOpenUploadImg() {
		return isOpenUploadImg;
	}

	public void setIsOpenUploadImg(int isOpenUploadImg) {
		this.isOpenUploadImg = isOpenUploadImg;
	}

	public int getIsOpenGps() {
		return isOpenGps;
	}

	public void setIsOpenGps(int isOpenGps) {
		this.isOpenGps = isOpenGps;
	}

	public List<JouranlTemplateItem> getTemplateList() {
		return templateList;
	}

	public void setTemplateList(List<JouranlTemplateItem> templateList) {
		this.templateList = templateList;
	}

	public List<JouranlUserItem> getReceiveList() {
		return receiveList;
	}

	public void setReceiveList(List<JouranlUserItem> receiveList) {
		this.receiveList = receiveList;
	}

	public List<JouranlUserItem> getUserList() {
		return userList;
	}

	public void setUserList(List<JouranlUserItem> userList) {
		this.userList = userList;
	}

	public String getLocalAddress() {
		return localAddress;
	}

	public void setLocalAddress(String localAddress) {
		this.localAddress = localAddress;
	}

	public int getIsCurrentDept() {
		return isCurrentDept;
	}

	public void setIsCurrentDept(int isCurrentDept) {
		this.isCurrentDept = isCurrentDept;
	}

	public List<ImgItem> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImgItem> imgList) {
		this.imgList = imgList;
	}

	public List<JouranlTemplateItem> getContentList() {
		return contentList;
	}

	public void setContentList(List<JouranlTemplateItem> contentList) {
		this.contentList = contentList;
	}

	@Override
	public String toString() {
		// Quotes localAddress, prints null fields as null, and renders list contents through each
		// element's toString.
		return "JouranlReportTypeList{" +
				"type=" + type +
				", isOpenUploadImg=" + isOpenUploadImg +
				", isOpenGps=" + isOpenGps +
				", localAddress='" + localAddress + '\'' +
				", isCurrentDept=" + isCurrentDept +
				", imgList=" + imgList +
				", contentList=" + contentList +
				", templateList=" + templateList +
				", receiveList=" + receiveList +
				", userList=" + userList +
				'}';
	}
}
