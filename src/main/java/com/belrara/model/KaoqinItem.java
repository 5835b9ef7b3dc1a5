/*
 * Serializable holder of two int sums, an int isPhoto and a Date addTime whose reference is stored
 * and returned unchanged, so outside edits to that Date show through.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;

public class KaoqinItem implements Serializable{
	private int ysum;
	private int ssum;
	private int isPhoto;
	private Date addTime;
	
	public int getYsum() {
		return ysum;
	}
	public void setYsum(int ysum) {
		this.ysum = ysum;
	}
	public int getSsum() {
		return ssum;
	}
	public void setSsum(int ssum) {
		this.ssum = ssum;
	}
	public int getIsPhoto() {
		return isPhoto;
	}
	public void setIsPhoto(int isPhoto) {
		this.isPhoto = isPhoto;
	}
	public Date getAddTime() {
		return addTime;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
	
	
	
}
