/*
 * Gathers one list screen's data in a single object: paging numbers (record count, page count,
 * current page), a date query and its display text, several totals, finishProp text, flags held as
 * ints, and lists of images, checks, department groups and work items. A second group of fields
 * (name, dataId, deptId, deptName) describes one record. The object only stores values. Totals
 * such as allCount and wbbCount, and the paging numbers, are not computed from the lists, so
 * whoever fills the object must keep them consistent.
 */
package com.belrara.model;

import java.util.List;

/**
 * 作业报备列表
 */
public class ZYBBList extends Base<ZYBBList> {

    /**
     * recordCount, pageCount and currentPage are independent ints that default to 0; nothing
     * checks that currentPage lies within pageCount.
     */
    private int recordCount;
    private int pageCount;
    private int currentPage;
    /**
     * dateQuery and dateShow are two separate strings; setting one leaves the other unchanged, so
     * both need setting when the date changes.
     */
    private String dateQuery;
    private String dateShow;
    /**
     * zgSum, tsSum, jcAllSum, yjcSum and wjcSum are stored as given and are never checked against
     * each other or against jianchaList or imgList.
     */
    private int zgSum;
    private int tsSum;
    private List<ImgItem> imgList;
    private int jcAllSum;
    private int yjcSum;
    private List<NewJianChaItem> jianchaList;
    /**
     * finishProp is text, not a number, so it is shown as given and must be parsed before any
     * numeric comparison.
     */
    private String finishProp;
    private int wjcSum;
    private int dateType;
    /**
     * isAlloClick and isAllowAdd are ints, not booleans, so any value is kept; the accessor names
     * follow the field names exactly, including isAlloClick.
     */
    private int isAlloClick;
    private String year;
    private String month;
    /**
     * zuoyeDeptList holds ZuoyeDeptItem entries, each with its own zuoyeList, alongside the flat
     * zuoyeList here; nothing keeps the two in step.
     */
    private List<ZuoyeDeptItem> zuoyeDeptList;
    private int isAllowAdd;
    private String title;

    private List<ZuoyeItem> zuoyeList;

    private int allCount;
    private int wbbCount;
    private String name;
    private long dataId;
    /**
     * deptId is an int here, while ZuoyeItem stores deptId as a long, so copying from there needs
     * a narrowing cast that changes values outside the int range.
     */
    private int deptId;
    private String deptName;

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

    public String getDateQuery() {
        return dateQuery;
    }

    public void setDateQuery(String dateQuery) {
        this.dateQuery = dateQuery;
    }

    public String getDateShow() {
        return dateShow;
    }

    public void setDateShow(String dateShow) {
        this.dateShow = dateShow;
    }

    public int getZgSum() {
        return zgSum;
    }

    public void setZgSum(int zgSum) {
        this.zgSum = zgSum;
    }

    public int getTsSum() {
        return tsSum;
    }

    public void setTsSum(int tsSum) {
        this.tsSum = tsSum;
    }

    public List<ImgItem> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgItem> imgList) {
        this.imgList = imgList;
    }

    public int getJcAllSum() {
        return jcAllSum;
    }

    public void setJcAllSum(int jcAllSum) {
        this.jcAllSum = jcAllSum;
    }

    public int getYjcSum() {
        return yjcSum;
    }

    public void setYjcSum(int yjcSum) {
        this.yjcSum = yjcSum;
    }

    public List<NewJianChaItem> getJianchaList() {
        return jianchaList;
    }

    public void setJianchaList(List<NewJianChaItem> jianchaList) {
        this.jianchaList = jianchaList;
    }

    public String getFinishProp() {
        return finishProp;
    }

    public void setFinishProp(String finishProp) {
        this.finishProp = finishProp;
    }

    /**
     * The accessors for dateType and wjcSum appear in a different order from the fields, but
     * toString follows declaration order.
     */
    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public int getWjcSum() {
        return wjcSum;
    }

    public void setWjcSum(int wjcSum) {
        this.wjcSum = wjcSum;
    }

    public int getIsAlloClick() {
        return isAlloClick;
    }

    public void setIsAlloClick(int isAlloClick) {
        this.isAlloClick = isAlloClick;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<ZuoyeDeptItem> getZuoyeDeptList() {
        return zuoyeDeptList;
    }

    public void setZuoyeDeptList(List<ZuoyeDeptItem> zuoyeDeptList) {
        this.zuoyeDeptList = zuoyeDeptList;
    }

    public int getIsAllowAdd() {
        return isAllowAdd;
    }

    public void setIsAllowAdd(int isAllowAdd) {
        this.isAllowAdd = isAllowAdd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list reference, so any changes the caller makes to it alter this object's
     * contents.
     */
    public List<ZuoyeItem> getZuoyeList() {
        return zuoyeList;
    }

    public void setZuoyeList(List<ZuoyeItem> zuoyeList) {
        this.zuoyeList = zuoyeList;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getWbbCount() {
        return wbbCount;
    }

    public void setWbbCount(int wbbCount) {
        this.wbbCount = wbbCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null prints as 'null' inside quotes,
        // while lists print through their elements' own toString.
        return "ZYBBList{" +
                "recordCount=" + recordCount +
                ", pageCount=" + pageCount +
                ", currentPage=" + currentPage +
                ", dateQuery='" + dateQuery + '\'' +
                ", dateShow='" + dateShow + '\'' +
                ", zgSum=" + zgSum +
                ", tsSum=" + tsSum +
                ", imgList=" + imgList +
                ", jcAllSum=" + jcAllSum +
                ", yjcSum=" + yjcSum +
                ", jianchaList=" + jianchaList +
                ", finishProp='" + finishProp + '\'' +
                ", wjcSum=" + wjcSum +
                ", dateType=" + dateType +
                ", isAlloClick=" + isAlloClick +
                ", year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", zuoyeDeptList=" + zuoyeDeptList +
                ", isAllowAdd=" + isAllowAdd +
                ", title='" + title + '\'' +
                ", zuoyeList=" + zuoyeList +
                ", allCount=" + allCount +
                ", wbbCount=" + wbbCount +
                ", name='" + name + '\'' +
                ", dataId=" + dataId +
                ", deptId=" + deptId +
                ", deptName='" + deptName + '\'' +
                '}';
    }
}
