/*
 * Holds a schedule detail as two lists of the same PaibanItem type, one for schedule entries and
 * one for shift entries; each stays null until its setter runs.
 */
package com.belrara.model;

import java.util.List;

/**
 * 排班详情.
 */
public class PaibanDetail extends Base<PaibanDetail>{

	/** 排班列表. */
	private List<PaibanItem> paibanList;

	/** 班次列表. */
	private List<PaibanItem> banciList;

	/**
	 * Returns the live list.
	 */
	public List<PaibanItem> getPaibanList() {
		return paibanList;
	}

	/**
	 * Stores the reference without copying.
	 */
	public void setPaibanList(List<PaibanItem> paibanList) {
		this.paibanList = paibanList;
	}

	public List<PaibanItem> getBanciList() {
		return banciList;
	}

	public void setBanciList(List<PaibanItem> banciList) {
		this.banciList = banciList;
	}
}
