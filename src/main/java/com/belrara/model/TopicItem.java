/*
 * Serializable question record with a title, an int type, the right and user answers as strings,
 * and ten option fields from answer_1 to answer_10. The options are separate fields rather than an
 * array, so code that wants them in order must call the ten getters one by one. An eleventh option
 * would need a new field plus its getter and setter.
 */
package com.belrara.model;

import java.io.Serializable;

public class TopicItem implements Serializable {

	private String title;
	private int type;
	/**
	 * right_answer and user_answer are plain strings, and this class never compares them with each
	 * other or with the answer_N fields; that is left to callers.
	 */
	private String right_answer;
	private String user_answer;
	/**
	 * Option slots that are never set stay null, so a question with four options leaves answer_5
	 * through answer_10 null.
	 */
	private String answer_1;
	private String answer_2;
	private String answer_3;
	private String answer_4;
	private String answer_5;
	private String answer_6;
	private String answer_7;
	private String answer_8;
	private String answer_9;
	private String answer_10;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRight_answer() {
		return right_answer;
	}

	public void setRight_answer(String right_answer) {
		this.right_answer = right_answer;
	}

	public String getUser_answer() {
		return user_answer;
	}

	public void setUser_answer(String user_answer) {
		this.user_answer = user_answer;
	}

	public String getAnswer_1() {
		return answer_1;
	}

	public void setAnswer_1(String answer_1) {
		this.answer_1 = answer_1;
	}

	public String getAnswer_2() {
		return answer_2;
	}

	public void setAnswer_2(String answer_2) {
		this.answer_2 = answer_2;
	}

	public String getAnswer_3() {
		return answer_3;
	}

	public void setAnswer_3(String answer_3) {
		this.answer_3 = answer_3;
	}

	public String getAnswer_4() {
		return answer_4;
	}

	public void setAnswer_4(String answer_4) {
		this.answer_4 = answer_4;
	}

	public String getAnswer_5() {
		return answer_5;
	}

	public void setAnswer_5(String answer_5) {
		this.answer_5 = answer_5;
	}

	public String getAnswer_6() {
		return answer_6;
	}

	public void setAnswer_6(String answer_6) {
		this.answer_6 = answer_6;
	}

	public String getAnswer_7() {
		return answer_7;
	}

	public void setAnswer_7(String answer_7) {
		this.answer_7 = answer_7;
	}

	public String getAnswer_8() {
		return answer_8;
	}

	public void setAnswer_8(String answer_8) {
		this.answer_8 = answer_8;
	}

	public String getAnswer_9() {
		return answer_9;
	}

	public void setAnswer_9(String answer_9) {
		this.answer_9 = answer_9;
	}

	public String getAnswer_10() {
		return answer_10;
	}

	public void setAnswer_10(String answer_10) {
		this.answer_10 = answer_10;
	}
}
