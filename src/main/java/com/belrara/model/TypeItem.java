/*
 * Serializable entry with a name, a typeName, an int sum and two ids: dataId, a long, and id, an
 * int.
 */
package com.belrara.model;

import java.io.Serializable;

public class TypeItem implements Serializable {

	private String name;
	/**
	 * dataId and id are separate fields of different widths, and setting one never changes the
	 * other.
	 */
	private long dataId;
	private String typeName;
	private int sum;
	private int id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
