/*
 * Serializable record for one task: the names of the people involved, two int status codes, a long
 * id and two Date values. Field names mix snake_case and camelCase, and each accessor copies its
 * field name exactly, such as getReal_name and getDate_finish.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;

public class TaskItem implements Serializable {

	private String name;
	private String real_name;
	private String actionRealName;
	/**
	 * synergism_status and status are separate int codes that default to 0 when never set; nothing
	 * here ties their values together.
	 */
	private int synergism_status;
	private int status;
	private long id;
	/**
	 * Both Date fields default to null, and the setters keep the Date object passed in rather than
	 * a copy, so changing that object later changes this item.
	 */
	private Date date_expect_finish;
	private Date date_finish;
	private String synergismRealName;
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getActionRealName() {
		return actionRealName;
	}

	public void setActionRealName(String actionRealName) {
		this.actionRealName = actionRealName;
	}

	public int getSynergism_status() {
		return synergism_status;
	}

	public void setSynergism_status(int synergism_status) {
		this.synergism_status = synergism_status;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Date getDate_expect_finish() {
		return date_expect_finish;
	}

	public void setDate_expect_finish(Date date_expect_finish) {
		this.date_expect_finish = date_expect_finish;
	}

	public Date getDate_finish() {
		return date_finish;
	}

	public void setDate_finish(Date date_finish) {
		this.date_finish = date_finish;
	}

	public String getSynergismRealName() {
		return synergismRealName;
	}

	public void setSynergismRealName(String synergismRealName) {
		this.synergismRealName = synergismRealName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
