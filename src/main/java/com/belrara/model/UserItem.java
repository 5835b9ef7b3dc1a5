/*
 * Extends Base parameterized with itself and holds one person's profile: realName, two ids, a
 * thumb string, deptName, post, superior and several contact strings. It is the element type of
 * UserList's userList.
 */
package com.belrara.model;

public class UserItem extends Base<UserItem> {

	private String realName;
	/**
	 * userId is an int but id is a long, so the two ids have different ranges; they are set
	 * separately and nothing here keeps them in step.
	 */
	private int userId;
	private long id;
	private String thumb;
	private String deptName;
	private String post;
	private String superior;
	/**
	 * mobile and phone are separate strings; each contact field is stored as given, with no format
	 * check, and defaults to null.
	 */
	private String mobile;
	private String phone;
	private String qq;
	private String weixin;
	private String email;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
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

	public String getSuperior() {
		return superior;
	}

	public void setSuperior(String superior) {
		this.superior = superior;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
