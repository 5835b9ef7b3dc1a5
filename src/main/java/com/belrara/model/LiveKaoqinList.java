/*
 * Groups attendance per department and period: summary counts and a dataList of LiveDakaList rows,
 * plus display text and a click-permission flag. Accessors only store and return, so the totals
 * here are not computed from dataList.
 */
package com.belrara.model;

import java.util.List;

public class LiveKaoqinList extends Base<LiveKaoqinList> {
    /**
     * This is an int, while LiveDakaList.deptId is a long; narrowing from there needs an explicit
     * cast.
     */
    private int deptId;
    private int workSum;// 班次天数
    private int dakaSum;// 签到天数
    private String dateShow;
    /**
     * Holds the caller's list reference; a null list means no rows were set, because nothing here
     * creates one.
     */
    private List<LiveDakaList> dataList;

    private String deptName;
    private String dateQuery;
    /**
     * Defaults to 0 until setIsAllowClick is called with another value.
     */
    private int isAllowClick;

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public int getWorkSum() {
        return workSum;
    }

    public void setWorkSum(int workSum) {
        this.workSum = workSum;
    }

    public int getDakaSum() {
        return dakaSum;
    }

    public void setDakaSum(int dakaSum) {
        this.dakaSum = dakaSum;
    }

    public String getDateShow() {
        return dateShow;
    }

    public void setDateShow(String dateShow) {
        this.dateShow = dateShow;
    }

    public List<LiveDakaList> getDataList() {
        return dataList;
    }

    public void setDataList(List<LiveDakaList> dataList) {
        this.dataList = dataList;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDateQuery() {
        return dateQuery;
    }

    public void setDateQuery(String dateQuery) {
        this.dateQuery = dateQuery;
    }

    public int getIsAllowClick() {
        return isAllowClick;
    }

    public void setIsAllowClick(int isAllowClick) {
        this.isAllowClick = isAllowClick;
    }

    @Override
    public String toString() {
        // For a fresh object the line begins LiveKaoqinList{deptId=0, workSum=0, dakaSum=0,
        // dateShow='null', dataList=null.
        return "LiveKaoqinList{" +
                "deptId=" + deptId +
                ", workSum=" + workSum +
                ", dakaSum=" + dakaSum +
                ", dateShow='" + dateShow + '\'' +
                ", dataList=" + dataList +
                ", deptName='" + deptName + '\'' +
                ", dateShow='" + dateShow + '\'' +
                ", dateQuery='" + dateQuery + '\'' +
                ", isAllowClick=" + isAllowClick +
                '}';
    }
}
