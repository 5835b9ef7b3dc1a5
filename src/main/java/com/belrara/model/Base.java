/*
 * Gives every extending model its code and msg fields and makes it Serializable.
 */
package com.belrara.model;

import java.io.Serializable;

/**
 * 所有接口返回数据的基类：code 为 "000000" 时成功，msg 为提示信息
 */
public class Base<T> implements Serializable {
	/**
	 * A fixed identifier keeps earlier serialized forms readable after compatible changes; the
	 * subclasses here declare none of their own.
	 */
	private static final long serialVersionUID = 1L;

	private String code;
	private String msg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
