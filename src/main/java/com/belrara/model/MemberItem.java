/*
 * Serializable contact bean for one person: name, an int sex code, thumbnail, several phone
 * strings, department, post and a messaging handle. Every field is only stored and returned.
 */
package com.belrara.model;

import java.io.Serializable;

public class MemberItem implements Serializable {

	private String realName;
	/**
	 * Stored as an int code; this class defines no mapping for its values.
	 */
	private int sex;
	private String thumb;
	/**
	 * Phone values are Strings, so leading zeros and formatting are kept exactly as given.
	 */
	private String mobile;
	private String mobileCornet;
	private String phone;
	private String deptName;
	private String post;
	private String weixin;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobileCornet() {
		return mobileCornet;
	}

	public void setMobileCornet(String mobileCornet) {
		this.mobileCornet = mobileCornet;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
}
