/*
 * Holds one KaoqinSetItem entry whose childList holds more KaoqinSetItem objects, so instances
 * form a tree of any depth. Values are stored as given, with money and dateShift as text and hour
 * as a double.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

public class KaoqinSetItem implements Serializable {

	private long dataId;
	private int count;
	private String name;
	private String unit;
	private String money;
	private double hour;
	private boolean choose;
	/**
	 * childList is null until set, and a caller walking the tree must treat both null and empty as
	 * having no children. For example, a root with two children whose own lists are null forms a
	 * tree of depth two.
	 */
	private List<KaoqinSetItem> childList;
	private String dateShift;

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public double getHour() {
		return hour;
	}

	public void setHour(double hour) {
		this.hour = hour;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public List<KaoqinSetItem> getChildList() {
		return childList;
	}

	public void setChildList(List<KaoqinSetItem> childList) {
		this.childList = childList;
	}

	public String getDateShift() {
		return dateShift;
	}

	public void setDateShift(String dateShift) {
		this.dateShift = dateShift;
	}
}
