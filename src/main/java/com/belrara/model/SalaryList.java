/*
 * Holds a salary query result for one month and department as a Base subtype. It carries date
 * strings, the department id and name, a SalaryItem list with its paging counters, a second
 * SalaryItem list of categories, int display and permission flags, and budget and total figures as
 * doubles. All members are plain field accessors with no derivation. pageCount and currentPage, or
 * allSalary and the listed items, agree only if the code that fills them keeps them so.
 */
package com.belrara.model;

import java.util.List;

/**
 * 接口  《工资查询接口接口》
 */
public class SalaryList extends Base<SalaryList> {
    /**
     * 接口讯息，提交参数格式：{"dateStr" : "2016-06"}
     */
    private String dateQuery;

    /**
     * 显示的年月，格式例如2016年06月
     */
    private String dateShow;

    /**
     * 部门名称
     */
    private String deptName;

    /**
     * 当前时间，文字格式
     */
    private String dateNow;

    /**
     * 工资查询详情
     */
    private List<SalaryItem> salaryList;

    /**
     * 总页数
     */
    private int pageCount;

    /**
     * 当前页
     */
    private int currentPage;

    /**
     * 1：允许，0：不允许
     */
    private int isAllowDo;

    /**
     * 工资查询分类
     */
    private List<SalaryItem> salaryCategoryList;

    /**
     * 是否显示预算
     */
    private int isShowYuSuan;

    /**
     * 是否显示工资
     */
    private int isShowSalary;

    /**
     * 部门预算
     */
    private double deptYuSuan;

    /**
     * 工资总额
     */
    private double allSalary;

    /**
     * 部门id
     */
    private int deptId;

    /**
     * 工资值
     */
    private String salaryValue;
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

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public List<SalaryItem> getSalaryList() {
        return salaryList;
    }

    public void setSalaryList(List<SalaryItem> salaryList) {
        this.salaryList = salaryList;
    }

    public String getDateNow() {
        return dateNow;
    }

    public void setDateNow(String dateNow) {
        this.dateNow = dateNow;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Any int is stored. Keeping currentPage within pageCount, and both non-negative, is up to the
     * caller.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getIsAllowDo() {
        return isAllowDo;
    }

    /**
     * isAllowDo starts at 0, the not-allowed code, on a new object until it is set.
     */
    public void setIsAllowDo(int isAllowDo) {
        this.isAllowDo = isAllowDo;
    }

    public List<SalaryItem> getSalaryCategoryList() {
        return salaryCategoryList;
    }

    /**
     * The category list is separate from salaryList but has the same SalaryItem element type. The
     * setter keeps the reference passed in rather than copying it.
     */
    public void setSalaryCategoryList(List<SalaryItem> salaryCategoryList) {
        this.salaryCategoryList = salaryCategoryList;
    }

    public int getIsShowYuSuan() {
        return isShowYuSuan;
    }

    /**
     * isShowYuSuan and isShowSalary are int flags rather than booleans, and nothing here limits
     * them to particular codes.
     */
    public void setIsShowYuSuan(int isShowYuSuan) {
        this.isShowYuSuan = isShowYuSuan;
    }

    public int getIsShowSalary() {
        return isShowSalary;
    }

    public void setIsShowSalary(int isShowSalary) {
        this.isShowSalary = isShowSalary;
    }

    public double getDeptYuSuan() {
        return deptYuSuan;
    }

    public void setDeptYuSuan(double deptYuSuan) {
        this.deptYuSuan = deptYuSuan;
    }

    public double getAllSalary() {
        return allSalary;
    }

    /**
     * deptYuSuan and allSalary are doubles, so they can be compared numerically. salaryValue, by
     * contrast, is a String kept as text exactly as set.
     */
    public void setAllSalary(double allSalary) {
        this.allSalary = allSalary;
    }

    public String getSalaryValue() {
        return salaryValue;
    }

    public void setSalaryValue(String salaryValue) {
        this.salaryValue = salaryValue;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    @Override
    public String
    toString() {
        // String fields are wrapped in single quotes, so a null dateQuery prints as
        // dateQuery='null' and "2016-06" prints as dateQuery='2016-06'. deptId is printed after
        // salaryValue.
        return "SalaryList{" +
                "dateQuery='" + dateQuery + '\'' +
                ", dateShow='" + dateShow + '\'' +
                ", deptName='" + deptName + '\'' +
                ", dateNow='" + dateNow + '\'' +
                ", salaryList=" + salaryList +
                ", pageCount=" + pageCount +
                ", currentPage=" + currentPage +
                ", isAllowDo=" + isAllowDo +
                ", salaryCategoryList=" + salaryCategoryList +
                ", isShowYuSuan=" + isShowYuSuan +
                ", isShowSalary=" + isShowSalary +
                ", deptYuSuan=" + deptYuSuan +
                ", allSalary=" + allSalary +
                ", salaryValue='" + salaryValue + '\'' +
                ", deptId=" + deptId +
                '}';
    }
}
