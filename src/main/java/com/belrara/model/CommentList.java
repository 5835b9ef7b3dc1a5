/*
 * Serializable pair of a realName and comment content, both plain strings that stay null until
 * set.
 */
package com.belrara.model;

import java.io.Serializable;

public class CommentList implements Serializable {

	private String realName;
	private String content;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
