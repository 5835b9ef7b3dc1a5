/*
 * Holds a page of results as paging counters, two item lists with different element types and two
 * int counts, extending Base with its own type. Each field has a plain getter and setter, and
 * toString prints them all.
 */
package com.belrara.model;

import java.util.List;

public class JiqiList extends Base<JiqiList> {

    /**
     * Paging values are stored as given; none is derived from another or from a list size.
     */
    private int recordCount;
    private int pageCount;
    private int currentPage;
    /**
     * weixiuList holds JiqiItem while jiqiList holds JiqiListItem, and the two are set
     * independently.
     */
    private List<JiqiItem> weixiuList;
    private List<JiqiListItem> jiqiList;
    /**
     * Both counts read 0 until set and are not checked against the lists.
     */
    private int baoBeiCount;
    private int weiExamineCount;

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

    public List<JiqiItem> getWeixiuList() {
        return weixiuList;
    }

    public void setWeixiuList(List<JiqiItem> weixiuList) {
        this.weixiuList = weixiuList;
    }

    public List<JiqiListItem> getJiqiList() {
        return jiqiList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through this object.
     */
    public void setJiqiList(List<JiqiListItem> jiqiList) {
        this.jiqiList = jiqiList;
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

    @Override
    public String toString() {
        // Uses braces rather than JianchaList's brackets; a null list prints as "null" through
        // string concatenation.
        return "JiqiList{" +
                "recordCount=" + recordCount +
                ", pageCount=" + pageCount +
                ", currentPage=" + currentPage +
                ", weixiuList=" + weixiuList +
                ", jiqiList=" + jiqiList +
                ", baoBeiCount=" + baoBeiCount +
                ", weiExamineCount=" + weiExamineCount +
                '}';
    }
}
