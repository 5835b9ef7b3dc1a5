/*
 * Carries one page of RenshiItem records together with paging counters, a list of NameItem
 * entries, department fields, two counts and some display strings. It extends Base parameterised
 * with itself, and every field is reached only through a plain getter and setter, with no computed
 * values.
 */
package com.belrara.model;

import java.util.List;

/**
 * toString below prints only the fields declared here and does not call super.toString(), so
 * nothing held in Base appears in its output.
 */
public class RenshiList extends Base<RenshiList>{

    /**
     * recordCount, pageCount and currentPage are stored as given; nothing here derives pageCount
     * from recordCount or checks that currentPage lies within pageCount.
     */
    private int recordCount;

    private int pageCount;

    private int currentPage;

    /**
     * Null until setRenshiList is called, and the getter returns that same list, so changes made
     * through it alter this page.
     */
    private List<RenshiItem> renshiList;

    private List<NameItem> statusList;

    private int deptId;

    private String deptName;

    private int isAppOpenShebaoCard;

    private int baoBeiCount;

    private int weiExamineCount;

    private String descriptions;

    private String colorValue;

    private String tips;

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

    public List<RenshiItem> getRenshiList() {
        return renshiList;
    }

    public void setRenshiList(List<RenshiItem> renshiList) {
        this.renshiList = renshiList;
    }

    public List<NameItem> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<NameItem> statusList) {
        this.statusList = statusList;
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

    public int getIsAppOpenShebaoCard() {
        return isAppOpenShebaoCard;
    }

    public void setIsAppOpenShebaoCard(int isAppOpenShebaoCard) {
        this.isAppOpenShebaoCard = isAppOpenShebaoCard;
    }

    public int getBaoBeiCount() {
        return baoBeiCount;
    }

    public void setBaoBeiCount(int baoBeiCount) {
        this.baoBeiCount = baoBeiCount;
    }

    public int getWeiExamineCount() {
        return weiExamineCount;
    }

    public void setWeiExamineCount(int weiExamineCount) {
        this.weiExamineCount = weiExamineCount;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order; renshiList is rendered through each
        // RenshiItem.toString, so the output length grows with the number of items on the page.
        return "RenshiList{" +
                "recordCount=" + recordCount +
                ", pageCount=" + pageCount +
                ", currentPage=" + currentPage +
                ", renshiList=" + renshiList +
                ", statusList=" + statusList +
                ", deptId=" + deptId +
                ", deptName='" + deptName + '\'' +
                ", isAppOpenShebaoCard=" + isAppOpenShebaoCard +
                ", baoBeiCount=" + baoBeiCount +
                ", weiExamineCount=" + weiExamineCount +
                ", descriptions='" + descriptions + '\'' +
                ", colorValue='" + colorValue + '\'' +
                ", tips='" + tips + '\'' +
                '}';
    }
}
