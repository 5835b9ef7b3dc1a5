/*
 * Holds one record of descriptive attributes for a named structure, each stored as a String with a
 * plain getter and setter and no logic between them. Unlike the other models here it does not
 * extend Base but implements Serializable directly, and because String is serializable every field
 * goes into the default serialized form. Lengths, widths, areas and counts are all text, so no
 * parsing, unit handling or validation happens in this class, and a null, empty or non-numeric
 * value passes through unchanged.
 */
package com.belrara.model;

import java.io.Serializable;

/**
 * No constructor is declared, so the default one leaves every field null until its setter is
 * called.
 */
public class JiegouList implements Serializable{
	/**
	 * Each field is independent; a value stays whatever was last passed to its setter.
	 */
	private String daoluleixing;  //道路类型
	private String chedaochang;// 车道长
	private String chedaokuan;  //车道宽
	/**
	 * Not computed from chedaochang and chedaokuan, so the three values can disagree unless the
	 * caller keeps them in step.
	 */
	private String chedaomianji;  //车道面积
	private String renxingchang; //人行长
	private String renxingkuan; // 人行宽
	/**
	 * A separate field from zongmianji and loucengzongmianji; nothing here relates the three.
	 */
	private String mianji; // 面积
	private String loucengshu; // 楼层数
	private String jiaoshishu;  // 教室数
	private String zongmianji;// 总面积
	private String weishengjianshu; // 卫生间数
	private String dipingchang; // 地坪长
	private String dipingkuan; // 地坪宽
	/**
	 * Like chedaomianji, this area is stored as given and is not derived from dipingchang and
	 * dipingkuan.
	 */
	private String dipingmianji; //地坪面积
	private String beizhu; // 备注
	/**
	 * One of only two fields without a label; its accessor pair is the first in the class, ahead
	 * of the declaration order.
	 */
	private String name;
	private String leixing; // 类型
	private String bingfangshu; // 病房数
	private String putongbingfangshu; // 普通病房数
	private String zongbingchuangshu; // 总病床数
	private String zhenshu; // 诊室数
	private String bangongfang; // 办公房
	private String huanweitong; // 环卫桶
	private String yiliaotong; // 医疗桶
	private String weishengjian; // 卫生间
	private String zongdunwei; // 总吨位
	/**
	 * dianti and diantishu are stored separately, so a count in one is not reflected in the other.
	 */
	private String dianti; //电梯
	private String diantitongdao; // 电梯通道
	private String zoulang; //走廊
	private String xishujian; //洗手间
	private String fangjianshu; //房间数
	private String gangweishu; //岗位数
	private String loucengdongshu; // 楼层栋数
	private String loucengdanyuan; // 楼层单元数
	/**
	 * Carries the same label as zongmianji but is a distinct field with its own accessors, so
	 * setting one leaves the other unchanged.
	 */
	private String loucengzongmianji; // 总面积
	private String fanwei; // 范围
	private String dizhicailiao; // 地质材料
	private String datingshu; // 大厅数
	/**
	 * A count held as text, for example "2" or "", with no conversion to a number.
	 */
	private String diantishu; //电梯数
	private String  xiaofangtongdao;//消防通道
	private String lajitong; // 垃圾桶
	/**
	 * Has no label like the fields above; its accessor pair is the last in the class.
	 */
	private String yanhuuitong;

	/**
	 * Accessors follow the field declaration order except for name, whose pair comes first.
	 */
	public String getName() {
		return name;
	}
	/**
	 * Accepts any string, including null, and keeps it as given.
	 */
	public void setName(String name) {
		this.name = name;
	}
	public String getDaoluleixing() {
		return daoluleixing;
	}
	public void setDaoluleixing(String daoluleixing) {
		this.daoluleixing = daoluleixing;
	}
	public String getChedaochang() {
		return chedaochang;
	}
	public void setChedaochang(String chedaochang) {
		this.chedaochang = chedaochang;
	}
	public String getChedaokuan() {
		return chedaokuan;
	}
	public void setChedaokuan(String chedaokuan) {
		this.chedaokuan = chedaokuan;
	}
	public String getChedaomianji() {
		return chedaomianji;
	}
	public void setChedaomianji(String chedaomianji) {
		this.chedaomianji = chedaomianji;
	}
	public String getRenxingchang() {
		return renxingchang;
	}
	public void setRenxingchang(String renxingchang) {
		this.renxingchang = renxingchang;
	}
	public String getRenxingkuan() {
		return renxingkuan;
	}
	public void setRenxingkuan(String renxingkuan) {
		this.renxingkuan = renxingkuan;
	}
	public String getMianji() {
		return mianji;
	}
	public void setMianji(String mianji) {
		this.mianji = mianji;
	}
	public String getLoucengshu() {
		return loucengshu;
	}
	public void setLoucengshu(String loucengshu) {
		this.loucengshu = loucengshu;
	}
	public String getJiaoshishu() {
		return jiaoshishu;
	}
	public void setJiaoshishu(String jiaoshishu) {
		this.jiaoshishu = jiaoshishu;
	}
	public String getZongmianji() {
		return zongmianji;
	}
	public void setZongmianji(String zongmianji) {
		this.zongmianji = zongmianji;
	}
	public String getWeishengjianshu() {
		return weishengjianshu;
	}
	public void setWeishengjianshu(String weishengjianshu) {
		this.weishengjianshu = weishengjianshu;
	}
	public String getDipingchang() {
		return dipingchang;
	}
	public void setDipingchang(String dipingchang) {
		this.dipingchang = dipingchang;
	}
	public String getDipingkuan() {
		return dipingkuan;
	}
	public void setDipingkuan(String dipingkuan) {
		this.dipingkuan = dipingkuan;
	}
	public String getDipingmianji() {
		return dipingmianji;
	}
	public void setDipingmianji(String dipingmianji) {
		this.dipingmianji = dipingmianji;
	}
	public String getBeizhu() {
		return beizhu;
	}
	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}
	public String getLeixing() {
		return leixing;
	}
	public void setLeixing(String leixing) {
		this.leixing = leixing;
	}
	public String getBingfangshu() {
		return bingfangshu;
	}
	public void setBingfangshu(String bingfangshu) {
		this.bingfangshu = bingfangshu;
	}
	public String getPutongbingfangshu() {
		return putongbingfangshu;
	}
	public void setPutongbingfangshu(String putongbingfangshu) {
		this.putongbingfangshu = putongbingfangshu;
	}
	public String getZongbingchuangshu() {
		return zongbingchuangshu;
	}
	public void setZongbingchuangshu(String zongbingchuangshu) {
		this.zongbingchuangshu = zongbingchuangshu;
	}
	public String getZhenshu() {
		return zhenshu;
	}
	public void setZhenshu(String zhenshu) {
		this.zhenshu = zhenshu;
	}
	public String getBangongfang() {
		return bangongfang;
	}
	public void setBangongfang(String bangongfang) {
		this.bangongfang = bangongfang;
	}
	public String getHuanweitong() {
		return huanweitong;
	}
	public void setHuanweitong(String huanweitong) {
		this.huanweitong = huanweitong;
	}
	public String getYiliaotong() {
		return yiliaotong;
	}
	public void setYiliaotong(String yiliaotong) {
		this.yiliaotong = yiliaotong;
	}
	public String getWeishengjian() {
		return weishengjian;
	}
	public void setWeishengjian(String weishengjian) {
		this.weishengjian = weishengjian;
	}
	public String getZongdunwei() {
		return zongdunwei;
	}
	public void setZongdunwei(String zongdunwei) {
		this.zongdunwei = zongdunwei;
	}
	public String getDianti() {
		return dianti;
	}
	public void setDianti(String dianti) {
		this.dianti = dianti;
	}
	public String getDiantitongdao() {
		return diantitongdao;
	}
	public void setDiantitongdao(String diantitongdao) {
		this.diantitongdao = diantitongdao;
	}
	public String getZoulang() {
		return zoulang;
	}
	public void setZoulang(String zoulang) {
		this.zoulang = zoulang;
	}
	public String getXishujian() {
		return xishujian;
	}
	public void setXishujian(String xishujian) {
		this.xishujian = xishujian;
	}
	public String getFangjianshu() {
		return fangjianshu;
	}
	public void setFangjianshu(String fangjianshu) {
		this.fangjianshu = fangjianshu;
	}
	public String getGangweishu() {
		return gangweishu;
	}
	public void setGangweishu(String gangweishu) {
		this.gangweishu = gangweishu;
	}
	public String getLoucengdongshu() {
		return loucengdongshu;
	}
	public void setLoucengdongshu(String loucengdongshu) {
		this.loucengdongshu = loucengdongshu;
	}
	public String getLoucengdanyuan() {
		return loucengdanyuan;
	}
	public void setLoucengdanyuan(String loucengdanyuan) {
		this.loucengdanyuan = loucengdanyuan;
	}
	public String getLoucengzongmianji() {
		return loucengzongmianji;
	}
	public void setLoucengzongmianji(String loucengzongmianji) {
		this.loucengzongmianji = loucengzongmianji;
	}
	public String getFanwei() {
		return fanwei;
	}
	public void setFanwei(String fanwei) {
		this.fanwei = fanwei;
	}
	public String getDizhicailiao() {
		return dizhicailiao;
	}
	public void setDizhicailiao(String dizhicailiao) {
		this.dizhicailiao = dizhicailiao;
	}
	public String getDatingshu() {
		return datingshu;
	}
	public void setDatingshu(String datingshu) {
		this.datingshu = datingshu;
	}
	public String getDiantishu() {
		return diantishu;
	}
	public void setDiantishu(String diantishu) {
		this.diantishu = diantishu;
	}
	public String getXiaofangtongdao() {
		return xiaofangtongdao;
	}
	public void setXiaofangtongdao(String xiaofangtongdao) {
		this.xiaofangtongdao = xiaofangtongdao;
	}
	public String getLajitong() {
		return lajitong;
	}
	public void setLajitong(String lajitong) {
		this.lajitong = lajitong;
	}
	/**
	 * Spelled as the field is spelled, so code that reads this value must use this exact getter
	 * name.
	 */
	public String getYanhuuitong() {
		return yanhuuitong;
	}
	public void setYanhuuitong(String yanhuuitong) {
		this.yanhuuitong = yanhuuitong;
	}
}
