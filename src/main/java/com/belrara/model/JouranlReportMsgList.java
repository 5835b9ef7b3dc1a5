/*
 * Holds one message entry: sender details, message text and type, report details, and a nested
 * list of JouranlTemplateItem, all with plain accessors. Despite the List in its name, the class
 * itself is a single record; its only collection is contentList.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

public class JouranlReportMsgList implements Serializable {

	private int dataId;
	private String userThumb;
	/**
	 * sex, msgType and type are ints with no range check, so any value is stored, and an unset one
	 * reads as 0.
	 */
	private int sex;
	private String realName;
	/**
	 * msgTime and reportTime are text rather than Date, so their format is whatever the caller
	 * supplied.
	 */
	private String msgTime;
	private int msgType;
	private String content;
	private int type;
	private String reportRealName;
	private String reportTime;
	/**
	 * contentList is stored by reference and is null until set.
	 */
	private List<JouranlTemplateItem> contentList;

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public String getUserThumb() {
		return userThumb;
	}

	public void setUserThumb(String userThumb) {
		this.userThumb = userThumb;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getReportRealName() {
		return reportRealName;
	}

	public void setReportRealName(String reportRealName) {
		this.reportRealName = reportRealName;
	}

	public String getReportTime() {
		return reportTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public List<JouranlTemplateItem> getContentList() {
		return contentList;
	}

	public void setContentList(List<JouranlTemplateItem> contentList) {
		this.contentList = contentList;
	}
}
