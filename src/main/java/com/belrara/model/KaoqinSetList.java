/*
 * Carries one bundle of settings and results: a title, a double limit, three strings, fourteen
 * lists of KaoqinSetItem, one list of KaoqinUserList rows and eight int computation selectors. It
 * holds no logic of its own. Every getter returns the stored reference and every setter replaces
 * it, so a caller that mutates a list obtained from a getter changes this object's content.
 * Nothing in the class links a list to its generated Sc counterpart or checks the selector values,
 * so their consistency depends entirely on what is set into them.
 */
package com.belrara.model;

import java.util.List;

public class KaoqinSetList  extends Base<KaoqinSetList> {

	private String title; //考勤标题
	
	/**
	 * Stored as a double, so fractional values such as 5.5 are kept; it reads 0.0 until
	 * setMaxRestDay is called.
	 */
	private double maxRestDay; //年休时长
	
	private String workHour; //工作时段
	
	/**
	 * Kept apart from workHour; no code here derives one from the other, so setting workHour
	 * leaves workHourStr unchanged.
	 */
	private String workHourStr;
	
	/**
	 * Every list field starts as null rather than empty, so reading one before its setter has run
	 * yields null, and iterating that result throws NullPointerException.
	 */
	private List<KaoqinSetItem> typeList; //排班类型列表
	
	/**
	 * The only list here whose elements are KaoqinUserList, so each entry is a per-person row of
	 * that class rather than a KaoqinSetItem.
	 */
	private List<KaoqinUserList> userList; //人员列表
	
	private List<KaoqinSetItem> jiabanList; //加班类型
	
	/**
	 * Each ...ScList sits beside a source list but is a separate reference; replacing or editing
	 * jiabanList does not touch jiabanScList, and the same holds for every other pair.
	 */
	private List<KaoqinSetItem> jiabanScList; //生成的数据中加班类型
	
	
	private List<KaoqinSetItem> jiabieList; //加班类型别类型(加班/调修)
	
	private List<KaoqinSetItem> jiabieScList; //生成的数据中加班类型别类型(加班/调修)
	
	private List<KaoqinSetItem> dinggangList; //定岗类型
	
	private List<KaoqinSetItem> dinggangScList; //生成的定岗类型
	
	private List<KaoqinSetItem> jijianList; //集见类型
	
	private List<KaoqinSetItem> tiaoxiuScList; //生成的调修类型
	
	private List<KaoqinSetItem> tiaoxiuList; //调修类型
	
	/**
	 * Independent of both jiabanList and jiabanScList; setting any one of the three leaves the
	 * other two as they were.
	 */
	private List<KaoqinSetItem> jiabanNewList;
	
	private List<KaoqinSetItem> cyvirexJiabanList; //甲方加班
	
	private List<KaoqinSetItem> cyvirexJiabanScList; //甲方加班(生成的班次类型)
	
	private List<KaoqinSetItem> kuanggongList; //旷工类型
	
	/**
	 * A plain int with no range check; an unset selector reads 0, which cannot be told apart from
	 * an explicit 0.
	 */
	private int kaoqinComputeType; //考勤计算方式
	
	/**
	 * computeType1 through computeType7 are seven separate ints with no mapping to
	 * kaoqinComputeType in this class; changing one does not affect the others.
	 */
	private int computeType1;
	
	private int computeType2;
	
	private int computeType3;
	
	private int computeType4;
	
	private int computeType5;
	
	private int computeType6;
	
	private int computeType7;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getMaxRestDay() {
		return maxRestDay;
	}

	public void setMaxRestDay(double maxRestDay) {
		this.maxRestDay = maxRestDay;
	}

	public String getWorkHour() {
		return workHour;
	}

	public void setWorkHour(String workHour) {
		this.workHour = workHour;
	}

	/**
	 * Returns the live list, not a copy, so adding an item to the result also adds it to this
	 * object.
	 */
	public List<KaoqinSetItem> getTypeList() {
		return typeList;
	}

	/**
	 * Stores the caller's reference directly and accepts null; later changes the caller makes to
	 * that same list show through this object.
	 */
	public void setTypeList(List<KaoqinSetItem> typeList) {
		this.typeList = typeList;
	}

	public List<KaoqinUserList> getUserList() {
		return userList;
	}

	public void setUserList(List<KaoqinUserList> userList) {
		this.userList = userList;
	}

	public List<KaoqinSetItem> getJiabanList() {
		return jiabanList;
	}

	public void setJiabanList(List<KaoqinSetItem> jiabanList) {
		this.jiabanList = jiabanList;
	}

	public List<KaoqinSetItem> getJiabanScList() {
		return jiabanScList;
	}

	public void setJiabanScList(List<KaoqinSetItem> jiabanScList) {
		this.jiabanScList = jiabanScList;
	}

	public List<KaoqinSetItem> getJiabieList() {
		return jiabieList;
	}

	public void setJiabieList(List<KaoqinSetItem> jiabieList) {
		this.jiabieList = jiabieList;
	}

	public List<KaoqinSetItem> getJiabieScList() {
		return jiabieScList;
	}

	public void setJiabieScList(List<KaoqinSetItem> jiabieScList) {
		this.jiabieScList = jiabieScList;
	}

	public List<KaoqinSetItem> getDinggangList() {
		return dinggangList;
	}

	public void setDinggangList(List<KaoqinSetItem> dinggangList) {
		this.dinggangList = dinggangList;
	}

	public List<KaoqinSetItem> getDinggangScList() {
		return dinggangScList;
	}

	public void setDinggangScList(List<KaoqinSetItem> dinggangScList) {
		this.dinggangScList = dinggangScList;
	}

	public List<KaoqinSetItem> getJijianList() {
		return jijianList;
	}

	public void setJijianList(List<KaoqinSetItem> jijianList) {
		this.jijianList = jijianList;
	}

	public List<KaoqinSetItem> getTiaoxiuScList() {
		return tiaoxiuScList;
	}

	public void setTiaoxiuScList(List<KaoqinSetItem> tiaoxiuScList) {
		this.tiaoxiuScList = tiaoxiuScList;
	}

	public List<KaoqinSetItem> getTiaoxiuList() {
		return tiaoxiuList;
	}

	public void setTiaoxiuList(List<KaoqinSetItem> tiaoxiuList) {
		this.tiaoxiuList = tiaoxiuList;
	}

	public List<KaoqinSetItem> getJiabanNewList() {
		return jiabanNewList;
	}

	public void setJiabanNewList(List<KaoqinSetItem> jiabanNewList) {
		this.jiabanNewList = jiabanNewList;
	}

	public List<KaoqinSetItem> getCyvirexJiabanList() {
		return cyvirexJiabanList;
	}

	public void setCyvirexJiabanList(List<KaoqinSetItem> cyvirexJiabanList) {
		this.cyvirexJiabanList = cyvirexJiabanList;
	}

	public List<KaoqinSetItem> getCyvirexJiabanScList() {
		return cyvirexJiabanScList;
	}

	public void setCyvirexJiabanScList(List<KaoqinSetItem> cyvirexJiabanScList) {
		this.cyvirexJiabanScList = cyvirexJiabanScList;
	}

	public List<KaoqinSetItem> getKuanggongList() {
		return kuanggongList;
	}

	public void setKuanggongList(List<KaoqinSetItem> kuanggongList) {
		this.kuanggongList = kuanggongList;
	}

	public int getKaoqinComputeType() {
		return kaoqinComputeType;
	}

	public void setKaoqinComputeType(int kaoqinComputeType) {
		this.kaoqinComputeType = kaoqinComputeType;
	}

	public int getComputeType1() {
		return computeType1;
	}

	public void setComputeType1(int computeType1) {
		this.computeType1 = computeType1;
	}

	public int getComputeType2() {
		return computeType2;
	}

	public void setComputeType2(int computeType2) {
		this.computeType2 = computeType2;
	}

	public int getComputeType3() {
		return computeType3;
	}

	public void setComputeType3(int computeType3) {
		this.computeType3 = computeType3;
	}

	public int getComputeType4() {
		return computeType4;
	}

	public void setComputeType4(int computeType4) {
		this.computeType4 = computeType4;
	}

	public int getComputeType5() {
		return computeType5;
	}

	public void setComputeType5(int computeType5) {
		this.computeType5 = computeType5;
	}

	public int getComputeType6() {
		return computeType6;
	}

	public void setComputeType6(int computeType6) {
		this.computeType6 = computeType6;
	}

	public int getComputeType7() {
		return computeType7;
	}

	public void setComputeType7(int computeType7) {
		this.computeType7 = computeType7;
	}

	public String getWorkHourStr() {
		return workHourStr;
	}

	public void setWorkHourStr(String workHourStr) {
		this.workHourStr = workHourStr;
	}

	/**
	 * Builds a one-line dump covering every field, with String fields in single quotes and numbers
	 * and lists bare; null references print as null, and lists render through List.toString, so
	 * their elements appear via their own toString. For example, title "A" and maxRestDay 5 begin
	 * the output as KaoqinSetList{title='A', maxRestDay=5.0. workHourStr is printed last even
	 * though it is the fourth field declared.
	 */
	@Override
	public String toString() {
		return "KaoqinSetList{" +
				"title='" + title + '\'' +
				", maxRestDay=" + maxRestDay +
				", workHour='" + workHour + '\'' +
				", typeList=" + typeList +
				", userList=" + userList +
				", jiabanList=" + jiabanList +
				", jiabanScList=" + jiabanScList +
				", jiabieList=" + jiabieList +
				", jiabieScList=" + jiabieScList +
				", dinggangList=" + dinggangList +
				", dinggangScList=" + dinggangScList +
				", jijianList=" + jijianList +
				", tiaoxiuScList=" + tiaoxiuScList +
				", tiaoxiuList=" + tiaoxiuList +
				", jiabanNewList=" + jiabanNewList +
				", cyvirexJiabanList=" + cyvirexJiabanList +
				", cyvirexJiabanScList=" + cyvirexJiabanScList +
				", kuanggongList=" + kuanggongList +
				", kaoqinComputeType=" + kaoqinComputeType +
				", computeType1=" + computeType1 +
				", computeType2=" + computeType2 +
				", computeType3=" + computeType3 +
				", computeType4=" + computeType4 +
				", computeType5=" + computeType5 +
				", computeType6=" + computeType6 +
				", computeType7=" + computeType7 +
				", workHourStr='" + workHourStr + '\'' +
				'}';
	}
}
