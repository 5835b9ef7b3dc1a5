/*
 * Holds one record entry: a name, an avatar string, ints for sex, userId and isErr, content text
 * and a dateQuery string, all with plain accessors and no checks.
 */
package com.belrara.model;

import java.io.Serializable;

public class LiveDakaRecordList implements Serializable {

	private String realName;
	private String avatarUrl;
	private int sex;
	private String content;
	private int userId;
	/**
	 * dateQuery is a String, so it is kept in whatever format it was set.
	 */
	private String dateQuery;
	/**
	 * isErr is an int flag that defaults to 0 and accepts any integer.
	 */
	private int isErr;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getDateQuery() {
		return dateQuery;
	}

	public void setDateQuery(String dateQuery) {
		this.dateQuery = dateQuery;
	}

	public int getIsErr() {
		return isErr;
	}

	public void setIsErr(int isErr) {
		this.isErr = isErr;
	}
}
