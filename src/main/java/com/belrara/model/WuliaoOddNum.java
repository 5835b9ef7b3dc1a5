/*
 * Mutable holder for an int count and a department name, each behind a plain getter and setter
 * with no checks; the count starts at 0 and the name at null.
 */
package com.belrara.model;

/**
 * 物料的 单号不等于 2 和 3 的现有 入库，调拨，盘存的总数量
 */
@SuppressWarnings("all")
public class WuliaoOddNum extends Base<WuliaoOddNum> {
    private static final long serialVersionUID = 1L;

    /**
     * 件数
     */
    private int odd_num;

    /**
     * 部门名称
     */
    private String deptName;

    public int getOdd_num() {
        return odd_num;
    }

    public void setOdd_num(int odd_num) {
        this.odd_num = odd_num;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
