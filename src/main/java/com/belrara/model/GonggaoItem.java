/*
 * Holds one GonggaoItem record: text fields, two Date stamps, and int type, isRead and dataId
 * values, each with a plain getter and setter and no checks.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;

public class GonggaoItem implements Serializable {

	private String title;
	/**
	 * addTime and updateTime keep the caller's Date objects by reference. Nothing here compares
	 * them, so updateTime may be earlier than addTime, or null.
	 */
	private Date addTime;
	private int type;
	private int isRead;
	private int dataId;
	private Date updateTime;
	private String content;
	private String fileUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
