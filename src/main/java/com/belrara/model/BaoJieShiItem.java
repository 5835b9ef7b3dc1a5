/*
 * Serializable record with a real name, a Date addTime, images, name items, descriptions and a
 * location address.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class BaoJieShiItem implements Serializable {

	private String realName;
	/**
	 * Stored as a Date, so whatever fills it must supply a parsed time, not text; DynamicItem
	 * keeps its addTime as a String.
	 */
	private Date addTime;
	private List<ImgItem> imgList;
	private List<NameItem> nameList;
	private String descriptions;
	private String locationAddress;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public List<ImgItem> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImgItem> imgList) {
		this.imgList = imgList;
	}

	public List<NameItem> getNameList() {
		return nameList;
	}

	public void setNameList(List<NameItem> nameList) {
		this.nameList = nameList;
	}

	public String getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}

	public String getLocationAddress() {
		return locationAddress;
	}

	public void setLocationAddress(String locationAddress) {
		this.locationAddress = locationAddress;
	}
}
