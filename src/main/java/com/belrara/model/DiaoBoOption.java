/*
 * Response object with a DiaoBoOptionItem list under wuliaoList, a hint, a depot id and name, and
 * a NameItem list, plus Base's code and msg.
 */
package com.belrara.model;

import java.util.List;

public class DiaoBoOption extends Base<DiaoBoOption> {

	private List<DiaoBoOptionItem> wuliaoList;
	private String hint;
	/**
	 * depotId is a long that defaults to 0, and depotName is kept separately, so the two need
	 * setting together.
	 */
	private long depotId;
	private String depotName;
	private List<NameItem> nameList;

	public List<DiaoBoOptionItem> getWuliaoList() {
		return wuliaoList;
	}

	public void setWuliaoList(List<DiaoBoOptionItem> wuliaoList) {
		this.wuliaoList = wuliaoList;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public long getDepotId() {
		return depotId;
	}

	public void setDepotId(long depotId) {
		this.depotId = depotId;
	}

	public String getDepotName() {
		return depotName;
	}

	public void setDepotName(String depotName) {
		this.depotName = depotName;
	}

	public List<NameItem> getNameList() {
		return nameList;
	}

	public void setNameList(List<NameItem> nameList) {
		this.nameList = nameList;
	}
}
