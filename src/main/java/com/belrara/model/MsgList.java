/*
 * Serializable bean for one message: id, title, content, creation date and a read flag, plus two
 * booleans for display state.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;

public class MsgList implements Serializable {

	/**
	 * show and choose are primitive booleans that start false and change only through their
	 * setters.
	 */
	private boolean show;
	private boolean choose;
	private long dataId;
	/**
	 * An int rather than a boolean; any value is stored as given, and the class attaches no
	 * meaning to particular values.
	 */
	private int isRead;
	private String title;
	private Date addTime;
	private String content;

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
