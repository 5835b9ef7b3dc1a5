/*
 * Carries a list of CostProFitItem rows and a list of ManageNameItem entries, together with date
 * text and three int counters. Fields are plain storage with no validation, and toString prints
 * all seven in declaration order.
 */
package com.belrara.model;

import java.util.List;

public class CostProFitList extends Base<CostProFitList> {
    /**
     * pageCount, currentPage and recordCount are set independently and default to 0. Nothing
     * checks that currentPage falls within pageCount or that recordCount matches the size of
     * costList.
     */
    private int pageCount;
    private int currentPage;
    private int recordCount;
    private String dateShow;
    private String dateQuery;
    private List<ManageNameItem> areaList;
    private List<CostProFitItem> costList;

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

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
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

    public List<ManageNameItem> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<ManageNameItem> areaList) {
        this.areaList = areaList;
    }

    public List<CostProFitItem> getCostList() {
        return costList;
    }

    /**
     * Stores the caller's reference as is, including null, so a later getCostList returns that
     * same list.
     */
    public void setCostList(List<CostProFitItem> costList) {
        this.costList = costList;
    }

    @Override
    public String toString() {
        return "CostProFitList{" +
                "pageCount=" + pageCount +
                ", currentPage=" + currentPage +
                ", recordCount=" + recordCount +
                ", dateShow='" + dateShow + '\'' +
                ", dateQuery='" + dateQuery + '\'' +
                ", areaList=" + areaList +
                ", costList=" + costList +
                '}';
    }
}
