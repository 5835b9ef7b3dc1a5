/*
 * Holds one list entry with a number, a status code and a time as a small bean with direct
 * accessors. Unlike the other model types it implements Serializable itself instead of extending
 * Base, and its toString prints fields unquoted.
 */
package com.belrara.model;

import java.io.Serializable;

//调波清单表
public class DiaoBoItem implements Serializable{

	private String oddNum;//调波单号
	private int status;//0代表待确认，1代表已拒绝，2代表已同意
	private String diaoboTime;//调波时间

	public String getOddNum() {
		return oddNum;
	}

	public void setOddNum(String oddNum) {
		this.oddNum = oddNum;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public String getDiaoboTime() {
		return diaoboTime;
	}

	public void setDiaoboTime(String diaoboTime) {
		this.diaoboTime = diaoboTime;
	}

	@Override
	public String toString() {
		return "DiaoBoItem [oddNum=" + oddNum + ", status=" + status + ", diaoboTime=" + diaoboTime + "]";
	}
}
