/*
 * Extends Base parameterized with itself and wraps one list of TaskItem, which is null until
 * setTaskList runs.
 */
package com.belrara.model;

import java.util.List;

public class TaskList extends Base<TaskList> {

	private List<TaskItem> taskList;

	public List<TaskItem> getTaskList() {
		return taskList;
	}

	public void setTaskList(List<TaskItem> taskList) {
		this.taskList = taskList;
	}
}
