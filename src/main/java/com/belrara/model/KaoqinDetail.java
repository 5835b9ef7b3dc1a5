/*
 * Data holder extending Base, typed on itself, with an int ysum, a long ssum, an image list, two
 * QingjiaItem lists and two PaibanItem lists. Accessors pass references through without copies or
 * null checks, and no toString is declared here.
 */
package com.belrara.model;

import java.util.List;

public class KaoqinDetail extends Base<KaoqinDetail>{
	private int ysum;
	/**
	 * Declared long while ysum is int, so the two sums have different ranges and getter types.
	 */
	private long ssum;
	
	private List<ImgItem> imgList; 
	private List<QingjiaItem> qingjiaList;  
	private List<QingjiaItem> tiaoxiuList; 
	private List<PaibanItem> jiabanList;
	private List<PaibanItem> paibanList;
	
	
	public int getYsum() {
		return ysum;
	}
	public void setYsum(int ysum) {
		this.ysum = ysum;
	}
	public long getSsum() {
		return ssum;
	}
	public void setSsum(long ssum) {
		this.ssum = ssum;
	}
	public List<ImgItem> getImgList() {
		return imgList;
	}
	public void setImgList(List<ImgItem> imgList) {
		this.imgList = imgList;
	}
	public List<QingjiaItem> getQingjiaList() {
		return qingjiaList;
	}
	public void setQingjiaList(List<QingjiaItem> qingjiaList) {
		this.qingjiaList = qingjiaList;
	}
	public List<QingjiaItem> getTiaoxiuList() {
		return tiaoxiuList;
	}
	public void setTiaoxiuList(List<QingjiaItem> tiaoxiuList) {
		this.tiaoxiuList = tiaoxiuList;
	}
	
	public List<PaibanItem> getJiabanList() {
		return jiabanList;
	}
	public void setJiabanList(List<PaibanItem> jiabanList) {
		this.jiabanList = jiabanList;
	}
	public List<PaibanItem> getPaibanList() {
		return paibanList;
	}
	public void setPaibanList(List<PaibanItem> paibanList) {
		this.paibanList = paibanList;
	}
	
	
	
}
