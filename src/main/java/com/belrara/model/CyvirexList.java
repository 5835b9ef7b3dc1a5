/*
 * Holds one contact record as plain string properties: a name, two contact and phone pairs, an
 * email, a messaging handle, a visit time slot and a remark. Each getter returns the stored
 * reference and each setter overwrites it without checks, so null or empty strings pass straight
 * through.
 */
package com.belrara.model;

import java.io.Serializable;

/**
 * Being Serializable, an instance can be written with Java serialization, and since every field is
 * a String nothing extra is needed for that to succeed.
 */
public class CyvirexList implements Serializable{
	/**
	 *酒店名称
	 */
	private String name;
	/**
	 *联系人电话
	 */
	private String lianxiren1;
	private String lianxidianhuan1;
	/**
	 *备用联系人电话
	 */
	private String lianxiren2;
	private String lianxidianhuan2;
	/**
	 *联系人邮箱
	 */
	private String youxiang;
	/**
	 *微信
	 */
	private String weixin;
	/**
	 *拜访时间段
	 */
	private String shiduan;
	/**
	 *备注
	 */
	private String beizhu;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLianxiren1() {
		return lianxiren1;
	}
	public void setLianxiren1(String lianxiren1) {
		this.lianxiren1 = lianxiren1;
	}
	public String getLianxidianhuan1() {
		return lianxidianhuan1;
	}
	public void setLianxidianhuan1(String lianxidianhuan1) {
		this.lianxidianhuan1 = lianxidianhuan1;
	}
	public String getLianxiren2() {
		return lianxiren2;
	}
	public void setLianxiren2(String lianxiren2) {
		this.lianxiren2 = lianxiren2;
	}
	public String getLianxidianhuan2() {
		return lianxidianhuan2;
	}
	public void setLianxidianhuan2(String lianxidianhuan2) {
		this.lianxidianhuan2 = lianxidianhuan2;
	}
	public String getYouxiang() {
		return youxiang;
	}
	public void setYouxiang(String youxiang) {
		this.youxiang = youxiang;
	}
	public String getWeixin() {
		return weixin;
	}
	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
	public String getShiduan() {
		return shiduan;
	}
	public void setShiduan(String shiduan) {
		this.shiduan = shiduan;
	}
	public String getBeizhu() {
		return beizhu;
	}
	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}
	
}
