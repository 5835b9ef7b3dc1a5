/*
 * Base subclass holding a list of OrderItem, which is returned by reference and is null until set.
 */
package com.belrara.model;

import java.util.List;

public class OrderList extends Base<OrderList> {

	private List<OrderItem> orderList;

	public List<OrderItem> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderItem> orderList) {
		this.orderList = orderList;
	}
}
