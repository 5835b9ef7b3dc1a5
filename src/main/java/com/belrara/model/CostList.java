package com.belrara.model;

import java.io.Serializable;

/**
 * Serializable name/cost pair with getters only, so its private fields can be filled only by
 * reflection or deserialization.
 */
public class CostList implements Serializable {

	private String name;
	private String cost;

	public String getName() {
		return name;
	}

	public String getCost() {
		return cost;
	}
}
