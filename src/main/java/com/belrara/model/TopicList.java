/*
 * Extends Base parameterized with itself and wraps a whole set of TopicItems together with its
 * name, a str text, score totals, a realName and a time string.
 */
package com.belrara.model;

import java.util.List;

public class TopicList extends Base<TopicList> {

	private String name;
	private String str;
	/**
	 * allScore and userScore are strings while allSum is an int, and time is also a string, so no
	 * number or date parsing happens here.
	 */
	private String allScore;
	private int allSum;
	private String userScore;
	private String realName;
	private String time;
	/**
	 * Stays null until setTopicList runs, and the setter keeps the caller's list object.
	 */
	private List<TopicItems> topicList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

	public String getAllScore() {
		return allScore;
	}

	public void setAllScore(String allScore) {
		this.allScore = allScore;
	}

	public int getAllSum() {
		return allSum;
	}

	public void setAllSum(int allSum) {
		this.allSum = allSum;
	}

	public String getUserScore() {
		return userScore;
	}

	public void setUserScore(String userScore) {
		this.userScore = userScore;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public List<TopicItems> getTopicList() {
		return topicList;
	}

	public void setTopicList(List<TopicItems> topicList) {
		this.topicList = topicList;
	}
}
