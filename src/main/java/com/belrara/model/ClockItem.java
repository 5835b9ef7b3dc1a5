/*
 * Serializable option with a color type, an int dataId, a name and three int settings.
 */
package com.belrara.model;

import java.io.Serializable;

public class ClockItem implements Serializable {

	private int colorType;
	/**
	 * dataId is an int here while several other models use long, so values above Integer.MAX_VALUE
	 * cannot be held.
	 */
	private int dataId;
	private String name;
	/**
	 * isChoiceDepart, mustInput1 and mustInput2 are ints rather than booleans, and each defaults
	 * to 0.
	 */
	private int isChoiceDepart;
	private int mustInput1;
	private int mustInput2;

	public int getColorType() {
		return colorType;
	}

	public void setColorType(int colorType) {
		this.colorType = colorType;
	}

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsChoiceDepart() {
		return isChoiceDepart;
	}

	public void setIsChoiceDepart(int isChoiceDepart) {
		this.isChoiceDepart = isChoiceDepart;
	}

	public int getMustInput1() {
		return mustInput1;
	}

	public void setMustInput1(int mustInput1) {
		this.mustInput1 = mustInput1;
	}

	public int getMustInput2() {
		return mustInput2;
	}

	public void setMustInput2(int mustInput2) {
		this.mustInput2 = mustInput2;
	}
}
