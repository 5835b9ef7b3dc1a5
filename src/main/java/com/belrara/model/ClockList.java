/*
 * Holds a named group with a color string, an address, two lists of ClockItem and two int rail
 * fields, extending Base typed on itself. Members are plain accessors, and toString prints them
 * all.
 */
package com.belrara.model;

import java.util.List;

public class ClockList extends Base<ClockList>{
	
	private String name; //名称
	
	/**
	 * colorValue is kept as text, and no format is checked.
	 */
	private String colorValue;
	
	private String address;
	
	private List<ClockItem> list;
	
	/**
	 * list and list2 have the same element type and are set independently; neither is derived from
	 * the other.
	 */
	private List<ClockItem> list2;

	/**
	 * railId is an int here, unlike the long ids used in the other models.
	 */
	private int railId;

	private int railType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColorValue() {
		return colorValue;
	}

	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public List<ClockItem> getList() {
		return list;
	}

	public void setList(List<ClockItem> list) {
		this.list = list;
	}
	
	public List<ClockItem> getList2() {
		return list2;
	}

	public void setList2(List<ClockItem> list2) {
		this.list2 = list2;
	}

	public int getRailId() {
		return railId;
	}

	public void setRailId(int railId) {
		this.railId = railId;
	}

	public int getRailType() {
		return railType;
	}

	public void setRailType(int railType) {
		this.railType = railType;
	}

	@Override
	public String toString() {
		return "ClockList{" +
				"name='" + name + '\'' +
				", colorValue='" + colorValue + '\'' +
				", address='" + address + '\'' +
				", list=" + list +
				", list2=" + list2 +
				", railId=" + railId +
				", railType=" + railType +
				'}';
	}
}
