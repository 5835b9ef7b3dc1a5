/*
 * One page of SignOffItem rows, bundled with paging numbers, two counts and the SignOffTypeItem
 * and NameItem lists returned alongside them. It extends Base typed with itself. Its own members
 * are only fields with getters and setters, plus a toString that nests each list's own output.
 */
package com.belrara.model;

import java.util.List;

public class SignOffList extends Base<SignOffList> {
    /**
     * recordCount, pageCount and currentPage are set independently. Nothing here checks that
     * currentPage is within pageCount or that signOffList's size agrees with recordCount.
     */
    private int recordCount;
    private int pageCount;
    private int currentPage;
    private List<SignOffItem> signOffList;
    private List<SignOffTypeItem> typeList;
    /**
     * This oddNum is separate from the oddNum held by each SignOffItem, and no code here copies
     * one into the other.
     */
    private int oddNum;
    private List<NameItem> statusList;
    /**
     * baoBeiCount and weiExamineCount are stored as given rather than counted from signOffList, so
     * they can differ from what the list holds.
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
    public List<SignOffItem> getSignOffList() {
        return signOffList;
    }
    public void setSignOffList(List<SignOffItem> signOffList) {
        this.signOffList = signOffList;
    }
    public List<SignOffTypeItem> getTypeList() {
        return typeList;
    }
    public void setTypeList(List<SignOffTypeItem> typeList) {
        this.typeList = typeList;
    }
    public int getOddNum() {
        return oddNum;
    }
    public void setOddNum(int oddNum) {
        this.oddNum = oddNum;
    }
    public List<NameItem> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<NameItem> statusList) {
        this.statusList = statusList;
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
        // Each list prints through its own toString, which in turn prints its elements, so a large
        // signOffList gives a very long string.
        return "SignOffList{" +
                "recordCount=" + recordCount +
                ", pageCount=" + pageCount +
                ", currentPage=" + currentPage +
                ", signOffList=" + signOffList +
                ", typeList=" + typeList +
                ", oddNum=" + oddNum +
                ", statusList=" + statusList +
                ", baoBeiCount=" + baoBeiCount +
                ", weiExamineCount=" + weiExamineCount +
                '}';
    }
}
