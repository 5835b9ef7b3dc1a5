/*
 * Wraps a single list of PandianItem entries for a stock-count detail.
 */
package com.belrara.model;

import java.util.List;

public class PandianDetail extends Base<PandianDetail>{

	/**
	 * Fixed version id for Java serialization; changing it stops previously serialized instances
	 * from being read back.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 盘点列表 */
	private List<PandianItem> pandianList;

	public List<PandianItem> getPandianList() {
		return pandianList;
	}

	public void setPandianList(List<PandianItem> pandianList) {
		this.pandianList = pandianList;
	}
	
}
