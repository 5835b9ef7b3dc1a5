/*
 * Holds a paged list of ExamineList entries plus two pending counts as a Base subtype, with plain
 * accessors and no derivation between fields. pageCount is not computed from recordCount here, so
 * setting recordCount alone leaves pageCount at 0.
 */
package com.belrara.model;

import java.util.List;

/**
 * 接口  《审核模块接口》
 */
public class ShenheList extends Base<ShenheList> {
    /**
     * 总记录
     */
    private int recordCount;

    /**
     * 总页数
     */
    private int pageCount;

    /**
     * 当前页
     */
    private int currentPage;

    /**
     * 审核模块详情
     */
    private List<ExamineList> examineList;

    /**
     * 待审核报备数量
     */
    private int baoBeiCount;

    /**
     * 待审核签呈+待审核付款流程+审价流程待评价数之和（单位：条）
     */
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

    public List<ExamineList> getExamineList() {
        return examineList;
    }

    public void setExamineList(List<ExamineList> examineList) {
        this.examineList = examineList;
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

    /**
     * The setter takes the finished total. The three counts it adds up are not kept separately
     * here, so the parts cannot be recovered from this object.
     */
    public void setWeiExamineCount(int weiExamineCount) {
        this.weiExamineCount = weiExamineCount;
    }

    @Override
    public String
    toString() {
        // Prints examineList through each element's toString, inside braces after the counts.
        return "ShenheList{" +
                "recordCount=" + recordCount +
                ", pageCount=" + pageCount +
                ", currentPage=" + currentPage +
                ", examineList=" + examineList +
                ", baoBeiCount=" + baoBeiCount +
                ", weiExamineCount=" + weiExamineCount +
                '}';
    }
}
