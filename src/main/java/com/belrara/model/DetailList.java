/*
 * Serializable detail line with an amount, a type id and type name, a name, a description, an item
 * name and a first flag.
 */
package com.belrara.model;

import java.io.Serializable;

public class DetailList implements Serializable {

	private double money;
	/**
	 * typeId and typeName are independent fields; nothing here ties one to the other.
	 */
	private int typeId;
	private String typeName;
	private String name;
	private String descriptions;
	/**
	 * moneyStr is separate from money, and setting one leaves the other as it was, so a caller
	 * that changes the amount has to keep both in step.
	 */
	private String moneyStr;
	/**
	 * first is a plain boolean that defaults to false; isFirst/setFirst follow JavaBean naming.
	 */
	private boolean first;
	private String itemName;

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}

	public String getMoneyStr() {
		return moneyStr;
	}

	public void setMoneyStr(String moneyStr) {
		this.moneyStr = moneyStr;
	}

	public boolean isFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
}
