/*
 * Base subclass grouping two lists of OrderServiceItem with a start time, a finish time, a rank
 * and content text.
 */
package com.belrara.model;

import java.util.Date;
import java.util.List;

public class OrderServiceList extends Base<OrderServiceList> {

	/**
	 * userList and orderServiceList share an element type but are separate references; nothing
	 * here copies entries between them.
	 */
	private List<OrderServiceItem> userList;
	/**
	 * Nothing here checks that startTime comes before finishTime; both Dates are mutable and
	 * returned by reference.
	 */
	private Date startTime;
	private Date finishTime;
	private int rank;
	private String content;
	private List<OrderServiceItem> orderServiceList;

	public List<OrderServiceItem> getUserList() {
		return userList;
	}

	public void setUserList(List<OrderServiceItem> userList) {
		this.userList = userList;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<OrderServiceItem> getOrderServiceList() {
		return orderServiceList;
	}

	public void setOrderServiceList(List<OrderServiceItem> orderServiceList) {
		this.orderServiceList = orderServiceList;
	}
}
