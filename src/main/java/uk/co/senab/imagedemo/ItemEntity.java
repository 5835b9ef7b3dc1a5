/*
 * Plain data for one ListItemAdapter row; the four-argument constructor keeps the defaults of 3
 * columns, the default cell size and 1 dp spacing.
 */
package uk.co.senab.imagedemo;

import java.util.List;

/**
 * ListItemAdapter的一行：头像、标题、内容，下面是一格格的图片。
 * 图片项是网址，或写成文字的drawable资源id（用来补齐占位图）。
 */
public class ItemEntity {
	/** 头像地址，空时不显示 */
	private String avatar;
	private String title;
	private String content;
	/** 每行几张图 */
	private int numColumns = 3;
	/** 每张图的边长（px），不大于0时用默认大小 */
	private int imgWidth = 0;
	/** 图与图之间的间距（dp） */
	private int spacing = 1;
	/**
	 * Elements may be of any type: ListItemAdapter turns each into text with String.valueOf, and
	 * all-digit text is loaded as a drawable resource id.
	 */
	private List<?> imageUrls;

	public ItemEntity(String avatar, String title, String content, List<?> imageUrls) {
		this.avatar = avatar;
		this.title = title;
		this.content = content;
		this.imageUrls = imageUrls;
	}

	public ItemEntity(String avatar, String title, String content, int numColumns, int imgWidth,
			int spacing, List<?> imageUrls) {
		this(avatar, title, content, imageUrls);
		this.numColumns = numColumns;
		this.imgWidth = imgWidth;
		this.spacing = spacing;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public int getNumColumns() {
		return numColumns;
	}

	public int getImgWidth() {
		return imgWidth;
	}

	public int getSpacing() {
		return spacing;
	}

	public List<?> getImageUrls() {
		return imageUrls;
	}
}
