/*
 * Carries a review's long id, actionUserName and content text, and extends Base parameterized with
 * itself, with no logic beyond plain getters and setters.
 */
package com.belrara.model;

public class ReviewItem extends Base<ReviewItem> {

	private long id;
	private String actionUserName;
	private String content;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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
