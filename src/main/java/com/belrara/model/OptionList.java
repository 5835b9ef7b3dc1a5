package com.belrara.model;

import java.io.Serializable;

public class OptionList implements Serializable {

	private boolean choose;
	private long dataId;

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}
}
