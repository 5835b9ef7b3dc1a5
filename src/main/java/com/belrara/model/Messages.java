/*
 * Paged message result extending Base: one page of MsgList entries together with the current page
 * number and the total page count. All three are stored as given, without cross-checks.
 */
package com.belrara.model;

import java.util.List;

public class Messages extends Base<Messages> {

	private List<MsgList> msgList;
	private int currentPage;
	private int pageCount;

	public List<MsgList> getMsgList() {
		return msgList;
	}

	public void setMsgList(List<MsgList> msgList) {
		this.msgList = msgList;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
