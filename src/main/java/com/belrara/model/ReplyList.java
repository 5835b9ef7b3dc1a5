/*
 * Carries two reply collections, reviewList and commentList, each a List of ReplyItem. The setters
 * keep the caller's list reference rather than a copy, and toString prints both lists.
 */
package com.belrara.model;

import java.util.List;

public class ReplyList extends Base<ReplyList> {
	private List<ReplyItem> reviewList;
	private List<ReplyItem> commentList;
	public List<ReplyItem> getReviewList() {
		return reviewList;
	}
	public void setReviewList(List<ReplyItem> reviewList) {
		this.reviewList = reviewList;
	}
	public List<ReplyItem> getCommentList() {
		return commentList;
	}
	public void setCommentList(List<ReplyItem> commentList) {
		this.commentList = commentList;
	}
	@Override
	public String toString() {
		return "ReplyList [reviewList=" + reviewList + ", commentList=" + commentList + "]";
	}
}
