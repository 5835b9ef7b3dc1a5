/*
 * Holds an itemName, content text, a long dataId and an edit flag, each with a plain accessor.
 */
package com.belrara.model;

import java.io.Serializable;

public class JouranlTemplateItem implements Serializable {

	private String itemName;
	private String content;
	private long dataId;
	/**
	 * edit starts false and only changes through setEdit; nothing here ties it to whether content
	 * was modified.
	 */
	private boolean edit;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}
}
