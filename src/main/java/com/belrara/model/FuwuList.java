/*
 * A serializable bean of seven String fields, each read and written through a plain getter and
 * setter with no checks or conversions. It extends nothing, and it declares no toString, so
 * printing an instance gives Object's class-name-and-hash form rather than the field values.
 */
package com.belrara.model;

import java.io.Serializable;

public class FuwuList implements Serializable {
	private String name;
	private String fuzheren;
	private String dianhuan;
	private String fuwushiduan;
	private String yuangongshu;
	private String renjunjiage;
	/**
	 * Every field here defaults to null until its setter is called, and no value is trimmed,
	 * parsed or validated on the way in or out.
	 */
	private String beizhu;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFuzheren() {
		return fuzheren;
	}
	public void setFuzheren(String fuzheren) {
		this.fuzheren = fuzheren;
	}
	public String getDianhuan() {
		return dianhuan;
	}
	public void setDianhuan(String dianhuan) {
		this.dianhuan = dianhuan;
	}
	public String getFuwushiduan() {
		return fuwushiduan;
	}
	public void setFuwushiduan(String fuwushiduan) {
		this.fuwushiduan = fuwushiduan;
	}
	public String getYuangongshu() {
		return yuangongshu;
	}
	public void setYuangongshu(String yuangongshu) {
		this.yuangongshu = yuangongshu;
	}
	public String getRenjunjiage() {
		return renjunjiage;
	}
	public void setRenjunjiage(String renjunjiage) {
		this.renjunjiage = renjunjiage;
	}
	public String getBeizhu() {
		return beizhu;
	}
	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}
	
	
	
}
