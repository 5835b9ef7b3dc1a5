/*
 * Holds one KaoshiItem record: a TopicItem list, a long id, a title, a Date, an int is_answer
 * value and a float allScore.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class KaoshiItem implements Serializable {

	private List<TopicItem> topicList;
	private long id;
	private String title;
	private Date addTime;
	/**
	 * is_answer is an int rather than a boolean and defaults to 0.
	 */
	private int is_answer;
	/**
	 * allScore is stored as given and is not computed from topicList, so the two are set
	 * independently.
	 */
	private float allScore;

	public List<TopicItem> getTopicList() {
		return topicList;
	}

	public void setTopicList(List<TopicItem> topicList) {
		this.topicList = topicList;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public int getIs_answer() {
		return is_answer;
	}

	public void setIs_answer(int is_answer) {
		this.is_answer = is_answer;
	}

	public float getAllScore() {
		return allScore;
	}

	public void setAllScore(float allScore) {
		this.allScore = allScore;
	}
}
