/*
 * Holds one page of a per-department result: paging counters, a display date, a department name,
 * four integer totals and two item lists, all set and read through plain accessors. It extends
 * Base typed on itself. No method computes or checks anything, so every getter returns the last
 * value set, or the field default (0 or null) if none was.
 */
package com.belrara.model;

import java.util.List;

public class AllWorkDeptList extends Base<AllWorkDeptList> {

    /**
     * The paging counters default to 0 until set. Nothing here checks that currentPage stays
     * within pageCount, or that recordCount matches the list sizes.
     */
    private int pageCount;
    private int currentPage;
    private int recordCount;

    private String dateShow;
    private String deptName;
    /**
     * The setters store the given list reference itself, with no copy, and accept null. The caller
     * and this object therefore share one list, and a change made through either is seen by both.
     */
    private List<BaoJieShiItem> baoJieShi;
    private int gwSum;
    private int yjcSum;
    private int jcSum;
    private int zgSum;
    private List<LiveJianChaItem> jianchaList;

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

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public List<BaoJieShiItem> getBaoJieShi() {
        return baoJieShi;
    }

    public void setBaoJieShi(List<BaoJieShiItem> baoJieShi) {
        this.baoJieShi = baoJieShi;
    }

    public int getGwSum() {
        return gwSum;
    }

    public void setGwSum(int gwSum) {
        this.gwSum = gwSum;
    }

    public int getYjcSum() {
        return yjcSum;
    }

    public void setYjcSum(int yjcSum) {
        this.yjcSum = yjcSum;
    }

    public int getJcSum() {
        return jcSum;
    }

    public void setJcSum(int jcSum) {
        this.jcSum = jcSum;
    }

    public int getZgSum() {
        return zgSum;
    }

    public void setZgSum(int zgSum) {
        this.zgSum = zgSum;
    }

    public List<LiveJianChaItem> getJianchaList() {
        return jianchaList;
    }

    public void setJianchaList(List<LiveJianChaItem> jianchaList) {
        this.jianchaList = jianchaList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Builds a debug string of every field in declaration order. Lists print through their
     * elements' own toString, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "AllWorkDeptList{" +
                "pageCount=" + pageCount +
                ", currentPage=" + currentPage +
                ", recordCount=" + recordCount +
                ", dateShow='" + dateShow + '\'' +
                ", deptName='" + deptName + '\'' +
                ", baoJieShi=" + baoJieShi +
                ", gwSum=" + gwSum +
                ", yjcSum=" + yjcSum +
                ", jcSum=" + jcSum +
                ", zgSum=" + zgSum +
                ", jianchaList=" + jianchaList +
                '}';
    }
}
