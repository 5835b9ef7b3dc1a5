package com.belrara.model;

import java.io.Serializable;

public class TrainItem implements Serializable {

	private int dataId;
	private int planId;

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public int getPlanId() {
		return planId;
	}

	public void setPlanId(int planId) {
		this.planId = planId;
	}
}
