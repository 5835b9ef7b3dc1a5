/*
 * Holds an int dataId and three strings (realName, actionUserName and content), each set and read
 * independently with no validation. The strings default to null and dataId defaults to 0.
 */
package com.belrara.model;

import java.io.Serializable;

public class JouranlReviewItem implements Serializable {

	private int dataId;
	private String realName;
	private String actionUserName;
	private String content;

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getActionUserName() {
		return actionUserName;
	}

	public void setActionUserName(String actionUserName) {
		this.actionUserName = actionUserName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
