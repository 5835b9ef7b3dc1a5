/*
 * Holds one reply record as plain fields, each with a getter and setter, and extends Base
 * parameterized with itself. Every field keeps its Java default of 0 or null until its setter
 * runs.
 */
package com.belrara.model;

import java.util.Date;

public class ReplyItem extends Base<ReplyItem> {

	private int status;
	private String actionUserName;
	/**
	 * The setter stores the Date object it is given and the getter returns that same object, so a
	 * later change to it shows through this item.
	 */
	private Date addTime;
	private String content;
	private long actionUserId;
	private long id;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getActionUserName() {
		return actionUserName;
	}

	public void setActionUserName(String actionUserName) {
		this.actionUserName = actionUserName;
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

	public long getActionUserId() {
		return actionUserId;
	}

	public void setActionUserId(long actionUserId) {
		this.actionUserId = actionUserId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
