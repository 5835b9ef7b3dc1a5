/*
 * Response object carrying a title, text content and an image list, plus code and msg from Base;
 * each field stays null until set.
 */
package com.belrara.model;

import java.util.List;

public class ArticleDetail extends Base<ArticleDetail> {

	private String title;
	private List<ImgItem> imgList;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ImgItem> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImgItem> imgList) {
		this.imgList = imgList;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
