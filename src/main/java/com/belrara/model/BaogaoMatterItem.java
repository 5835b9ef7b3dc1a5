/*
 * Serializable pair of a content string and an execution date kept as text, so no date parsing
 * happens here.
 */
package com.belrara.model;

import java.io.Serializable;

public class BaogaoMatterItem implements Serializable{

	private String content;
	private String date_execute;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDate_execute() {
		return date_execute;
	}
	public void setDate_execute(String date_execute) {
		this.date_execute = date_execute;
	}
	
}
