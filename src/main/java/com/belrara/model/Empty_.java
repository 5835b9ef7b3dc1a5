/*
 * Holds a small set of display values (user id, avatar, hint text, post id and a url) and nothing
 * else. Each field is stored and returned as given, and toString wraps the String fields in single
 * quotes.
 */
package com.belrara.model;

public class Empty_ extends Base<Empty_> {

	private long dataId;// 用户id
	private String avatarUrl;// 头像
	private String hint;// 提示文字
	/**
	 * postId is an int here although DinggangUserItem uses a long for its postId.
	 */
	private int postId; // 岗位
	private String url;
	public long getDataId() {
		return dataId;
	}
	public void setDataId(long dataId) {
		this.dataId = dataId;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public int getPostId() {
		return postId;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	@Override
	public String toString() {
		return "Empty_{" +
				"dataId=" + dataId +
				", avatarUrl='" + avatarUrl + '\'' +
				", hint='" + hint + '\'' +
				", postId=" + postId +
				", url='" + url + '\'' +
				'}';
	}
}
