/*
 * Holds one response's worth of values as plain mutable fields, each with a getter and setter, and
 * extends Base with its own type as the type argument. The fields fall into paging counters,
 * several lists of item types, int counters and flags, and a few strings. No setter touches any
 * field but its own, so related values stay consistent only if the caller sets them together.
 * Setters keep the reference they are given rather than a copy. toString prints every field.
 */
package com.belrara.model;

import java.util.List;

public class JianchaList extends Base<JianchaList> {
	/**
	 * The three paging values are stored exactly as given; none is computed from another or from
	 * the size of any list here.
	 */
	private int recordCount;
	private int pageCount;
	private int currentPage;
	private List<JianchaItem> jianchaList;
	private List<Biaozhun> normalList;
	private List<ScoreList> scoreList;
	/**
	 * Like every int field here, openType reads 0 until it is set, while the String and List
	 * fields read null.
	 */
	private int openType;
	/**
	 * Kept as a String, so no parsing or numeric check happens in this class and any text, empty
	 * or null passes through.
	 */
	private String score;
	/**
	 * checkpointList and wjcList share the XunchaItem element type, while jianchaList and yjcList
	 * share JianchaItem, so lists of the same type can be swapped without a compile error.
	 */
	private List<XunchaItem> checkpointList;
	/**
	 * dateShow and dateQuery are separate strings; neither is derived from the other.
	 */
	private String dateShow;
	private List<XunchaItem> wjcList;
	private List<JianchaItem> yjcList;
	/**
	 * These four sums are independent ints with no link to the lengths of the lists above.
	 */
	private int zgSum;
	private int mrWjcSum;
	private int mzWjcSum;
	private int myWjcSum;
	private String dateQuery;
	/**
	 * An int rather than a boolean, so any value is accepted; no range is enforced here.
	 */
	private int isRedColor;
	private List<JcList> jcList;
	private List<NameItem> nameList;
	private String deptName;
	/**
	 * Also an int flag with no enforced range, reading 0 until set.
	 */
	private int isAllowAdd;

	/**
	 * Returns the stored list itself, so a caller that adds to or removes from it changes this
	 * object's contents.
	 */
	public List<JcList> getJcList() {
		return jcList;
	}

	public void setJcList(List<JcList> jcList) {
		this.jcList = jcList;
	}

	public List<NameItem> getNameList() {
		return nameList;
	}

	public void setNameList(List<NameItem> nameList) {
		this.nameList = nameList;
	}

	public int getIsAllowAdd() {
		return isAllowAdd;
	}

	public void setIsAllowAdd(int isAllowAdd) {
		this.isAllowAdd = isAllowAdd;
	}

	public List<XunchaItem> getWjcList() {
		return wjcList;
	}

	public void setWjcList(List<XunchaItem> wjcList) {
		this.wjcList = wjcList;
	}

	public List<JianchaItem> getYjcList() {
		return yjcList;
	}

	public void setYjcList(List<JianchaItem> yjcList) {
		this.yjcList = yjcList;
	}

	public int getZgSum() {
		return zgSum;
	}

	public void setZgSum(int zgSum) {
		this.zgSum = zgSum;
	}

	public int getMrWjcSum() {
		return mrWjcSum;
	}

	public void setMrWjcSum(int mrWjcSum) {
		this.mrWjcSum = mrWjcSum;
	}

	public int getMzWjcSum() {
		return mzWjcSum;
	}

	public void setMzWjcSum(int mzWjcSum) {
		this.mzWjcSum = mzWjcSum;
	}

	public int getMyWjcSum() {
		return myWjcSum;
	}

	public void setMyWjcSum(int myWjcSum) {
		this.myWjcSum = myWjcSum;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public List<XunchaItem> getCheckpointList() {
		return checkpointList;
	}

	public void setCheckpointList(List<XunchaItem> checkpointList) {
		this.checkpointList = checkpointList;
	}

	public String getDateShow() {
		return dateShow;
	}

	public void setDateShow(String dateShow) {
		this.dateShow = dateShow;
	}

	public String getDateQuery() {
		return dateQuery;
	}

	public void setDateQuery(String dateQuery) {
		this.dateQuery = dateQuery;
	}

	public int getIsRedColor() {
		return isRedColor;
	}

	public void setIsRedColor(int isRedColor) {
		this.isRedColor = isRedColor;
	}

	public int getOpenType() {
		return openType;
	}

	public void setOpenType(int openType) {
		this.openType = openType;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public List<JianchaItem> getJianchaList() {
		return jianchaList;
	}

	public void setJianchaList(List<JianchaItem> jianchaList) {
		this.jianchaList = jianchaList;
	}

	public List<Biaozhun> getNormalList() {
		return normalList;
	}

	public void setNormalList(List<Biaozhun> normalList) {
		this.normalList = normalList;
	}

	public List<ScoreList> getScoreList() {
		return scoreList;
	}

	public void setScoreList(List<ScoreList> scoreList) {
		this.scoreList = scoreList;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	@Override
	public String toString() {
		// Fields appear in a different order from their declarations; string concatenation renders
		// a null list or string as "null", and each list is printed through its own toString.
		return "JianchaList [recordCount=" + recordCount + ", pageCount="
				+ pageCount + ", currentPage=" + currentPage + ", mrWjcSum="
				+ mrWjcSum + ", mzWjcSum=" + mzWjcSum + ", myWjcSum="
				+ myWjcSum + ", dateQuery=" + dateQuery + ", isRedColor="
				+ isRedColor + ", jcList=" + jcList + ", scoreList="
				+ scoreList + ", zgSum=" + zgSum + ", jianchaList="
				+ jianchaList + ", checkpointList=" + checkpointList
				+ ", openType=" + openType + ", score=" + score
				+ ", dateShow=" + dateShow + ", wjcList=" + wjcList
				+ ", yjcList=" + yjcList + ", nameList=" + nameList
				+ ", normalList=" + normalList + ", deptName=" + deptName
				+ ", isAllowAdd=" + isAllowAdd + "]";
	}

}
