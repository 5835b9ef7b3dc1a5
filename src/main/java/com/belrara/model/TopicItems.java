/*
 * Serializable question entry holding its name, the correct and user answers, a score, two flags
 * and a list of OptionList choices; it is the element type of TopicList's topicList.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

public class TopicItems implements Serializable {

	/**
	 * isMul and isRight are int flags rather than booleans, so any int value is accepted; both
	 * default to 0.
	 */
	private int isMul;
	private String numStr;
	/**
	 * score is a double, while TopicList keeps allScore and userScore as strings, so moving values
	 * between the two means converting them.
	 */
	private double score;
	private int isRight;
	private String name;
	private String userAnswer;
	private String answer;
	private List<OptionList> list;
	private long dataId;

	public int getIsMul() {
		return isMul;
	}

	public void setIsMul(int isMul) {
		this.isMul = isMul;
	}

	public String getNumStr() {
		return numStr;
	}

	public void setNumStr(String numStr) {
		this.numStr = numStr;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public int getIsRight() {
		return isRight;
	}

	public void setIsRight(int isRight) {
		this.isRight = isRight;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public List<OptionList> getList() {
		return list;
	}

	public void setList(List<OptionList> list) {
		this.list = list;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}
}
