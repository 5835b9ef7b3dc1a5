/*
 * Carries one page of QingjiaItem results together with paging counters, a NameItem status list
 * and two tallies; fields are set and read directly with nothing derived, and the class extends
 * Base typed with itself.
 */
package com.belrara.model;

import java.util.List;

public class QingjiaList extends Base<QingjiaList> {

    /**
     * recordCount, pageCount and currentPage are independent ints; nothing here checks that
     * currentPage lies within pageCount or that the list size matches recordCount.
     */
    private int recordCount; //共多少条记录
    private int pageCount; //共多少页
    private int currentPage; //第几页
    private List<QingjiaItem> qingjiaList;
    private List<NameItem> statusList;
    /**
     * Both tallies are supplied by the producer rather than computed from qingjiaList, so they can
     * differ from what the current page holds.
     */
    private int weiExamineCount; // 待审阅的数量
    private int baoBeiCount;// 报备的数量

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

    public List<QingjiaItem> getQingjiaList() {
        return qingjiaList;
    }

    public void setQingjiaList(List<QingjiaItem> qingjiaList) {
        this.qingjiaList = qingjiaList;
    }

    public List<NameItem> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<NameItem> statusList) {
        this.statusList = statusList;
    }

    public int getWeiExamineCount() {
        return weiExamineCount;
    }

    public void setWeiExamineCount(int weiExamineCount) {
        this.weiExamineCount = weiExamineCount;
    }

    public int getBaoBeiCount() {
        return baoBeiCount;
    }

    public void setBaoBeiCount(int baoBeiCount) {
        this.baoBeiCount = baoBeiCount;
    }

    /**
     * Prints only the fields declared in this class; the nested lists print through each element's
     * own toString.
     */
    @Override
    public String toString() {
        return "QingjiaList{" +
                "recordCount=" + recordCount +
                ", pageCount=" + pageCount +
                ", currentPage=" + currentPage +
                ", qingjiaList=" + qingjiaList +
                ", statusList=" + statusList +
                ", weiExamineCount=" + weiExamineCount +
                ", baoBeiCount=" + baoBeiCount +
                '}';
    }
}
