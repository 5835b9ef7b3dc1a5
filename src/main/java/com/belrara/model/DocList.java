/*
 * Serializable name/docUrl pair of plain strings; the url is not validated here.
 */
package com.belrara.model;

import java.io.Serializable;

public class DocList implements Serializable {

	private String name;
	private String docUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDocUrl() {
		return docUrl;
	}

	public void setDocUrl(String docUrl) {
		this.docUrl = docUrl;
	}
}
