/*
 * Serializable bean for one order: identifiers, status, names, two dates, contact details, a
 * description and three price strings. It only stores values; nothing here computes one price from
 * another or checks the status.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;

public class OrderItem implements Serializable {

	/**
	 * orderId and outTradeNo are separate Strings; neither is derived from the other here.
	 */
	private String orderId;
	/**
	 * An int that defaults to 0, so an order whose status was never set reads as 0.
	 */
	private int status;
	private String outTradeNo;
	private String name;
	private String serviceRealName;
	/**
	 * Both dates are mutable java.util.Date instances returned by reference, so copy one before
	 * altering it.
	 */
	private Date dateService;
	private Date addTime;
	private String numStr;
	private String realName;
	private String mobile;
	private String address;
	private String description;
	/**
	 * Prices are Strings, so arithmetic needs explicit parsing: for example, new
	 * BigDecimal("10.00").subtract(new BigDecimal("2.50")) gives 7.50. The class never checks that
	 * payPrice matches such a result.
	 */
	private String price;
	private String couponPrice;
	private String payPrice;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getServiceRealName() {
		return serviceRealName;
	}

	public void setServiceRealName(String serviceRealName) {
		this.serviceRealName = serviceRealName;
	}

	public Date getDateService() {
		return dateService;
	}

	public void setDateService(Date dateService) {
		this.dateService = dateService;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public String getNumStr() {
		return numStr;
	}

	public void setNumStr(String numStr) {
		this.numStr = numStr;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(String couponPrice) {
		this.couponPrice = couponPrice;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}
}
