/*
 * Holds one person's salary record for a month as a Base subtype. It carries date strings, the
 * department and name, six SalaryItem lists for the separate salary sections, attendance counts as
 * doubles, amounts as text, and int flags for editing, granting and sex. Every member is a plain
 * getter or setter over its field, with no computation or validation, so the code that fills the
 * object must keep related values consistent, such as dateQuery and dateShow naming the same
 * month. Int flags start at 0 on a new object; for isAllowEdit that matches neither of its listed
 * values until it is set.
 */
package com.belrara.model;

import java.util.List;

/**
 * 接口  《工资查询详情接口》
 */
public class SalaryDetail extends Base<SalaryDetail> {
    /**
     * 提交的年月，格式例如2016-06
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
     * 工资发放项
     */
    private List<SalaryItem> salaryList;

    /**
     * 应发薪资明细
     */
    private List<SalaryItem> salaryList1;

    /**
     * 专项扣款
     */
    private List<SalaryItem> salaryList2;

    /**
     * 社保
     */
    private List<SalaryItem> salaryList3;

    /**
     * 公积金
     */
    private List<SalaryItem> salaryList4;

    /**
     * 实发数字明细
     */
    private List<SalaryItem> salaryList5;

    /**
     * 正常出勤
     */
    private double cqCount;

    /**
     * 请假次数
     */
    private double qjCount;

    /**
     * 用户真实姓名
     */
    private String realName;

    /**
     * 实发：
     */
    private String sfSalary;

    /**
     * 应发：
     */
    private String yfSalary;

    /**
     * 公司：
     */
    private String gsSalary;

    /**
     * 1 表示：允许修改；  2表示：不允许修改
     */
    private int isAllowEdit;

    /**
     * 旷班次数
     */
    private double jbCount;

    /**
     * 调休次数
     */
    private double txCount;

    /**
     * 工资均价
     */
    private String avgSalary;

    /**
     * 其他说明
     */
    private String descriptions;

    /**
     * 数据id
     */
    private long dataId;

    /**
     * 0未发放，1已发放
     */
    private int grantStatus;

    /**
     * 是否允许发放，1表示：是；  0表示：否
     */
    private int isAllowGrant;

    /**
     * 用户性别，0代表：女，1代表：男
     */
    private int sex;

    /**
     * 用户头像地址
     */
    private String avatarUrl;

    /**
     * 用户id
     */
    private int userName;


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

    /**
     * Each of the six list getters and setters passes the same List reference through, so changes
     * made to a returned list also show up in this object.
     */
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

    public List<SalaryItem> getSalaryList1() {
        return salaryList1;
    }

    public void setSalaryList1(List<SalaryItem> salaryList1) {
        this.salaryList1 = salaryList1;
    }

    public List<SalaryItem> getSalaryList2() {
        return salaryList2;
    }

    public void setSalaryList2(List<SalaryItem> salaryList2) {
        this.salaryList2 = salaryList2;
    }

    public List<SalaryItem> getSalaryList3() {
        return salaryList3;
    }

    public void setSalaryList3(List<SalaryItem> salaryList3) {
        this.salaryList3 = salaryList3;
    }

    public List<SalaryItem> getSalaryList4() {
        return salaryList4;
    }

    public void setSalaryList4(List<SalaryItem> salaryList4) {
        this.salaryList4 = salaryList4;
    }

    public List<SalaryItem> getSalaryList5() {
        return salaryList5;
    }

    public void setSalaryList5(List<SalaryItem> salaryList5) {
        this.salaryList5 = salaryList5;
    }

    public double getCqCount() {
        return cqCount;
    }

    /**
     * Int overload for cqCount. The int widens to double on assignment, so 3 is stored and later
     * read back as 3.0. A call with a double argument picks the double overload further down
     * instead.
     */
    public void setCqCount(int cqCount) {
        this.cqCount = cqCount;
    }

    public double getQjCount() {
        return qjCount;
    }

    /**
     * Same widening as for cqCount: passing 2 stores 2.0 in qjCount, while passing 1.5 resolves to
     * the double overload and keeps the fraction.
     */
    public void setQjCount(int qjCount) {
        this.qjCount = qjCount;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSfSalary() {
        return sfSalary;
    }

    /**
     * The three amount fields sfSalary, yfSalary and gsSalary are Strings. They are stored and
     * returned exactly as given, and nothing here adds or compares them as numbers.
     */
    public void setSfSalary(String sfSalary) {
        this.sfSalary = sfSalary;
    }

    public String getYfSalary() {
        return yfSalary;
    }

    public void setYfSalary(String yfSalary) {
        this.yfSalary = yfSalary;
    }

    public String getGsSalary() {
        return gsSalary;
    }

    public void setGsSalary(String gsSalary) {
        this.gsSalary = gsSalary;
    }

    public int getIsAllowEdit() {
        return isAllowEdit;
    }

    /**
     * The value is not checked against its listed codes 1 and 2; any int is stored as is.
     */
    public void setIsAllowEdit(int isAllowEdit) {
        this.isAllowEdit = isAllowEdit;
    }

    /**
     * Double overload kept alongside the int one. Both write the same cqCount field, so whichever
     * is called last wins.
     */
    public void setCqCount(double cqCount) {
        this.cqCount = cqCount;
    }

    public void setQjCount(double qjCount) {
        this.qjCount = qjCount;
    }

    public double getJbCount() {
        return jbCount;
    }

    /**
     * Like cqCount and qjCount, jbCount and txCount are doubles, so fractional counts such as 0.5
     * are kept.
     */
    public void setJbCount(double jbCount) {
        this.jbCount = jbCount;
    }

    public double getTxCount() {
        return txCount;
    }

    public void setTxCount(double txCount) {
        this.txCount = txCount;
    }

    public String getAvgSalary() {
        return avgSalary;
    }

    public void setAvgSalary(String avgSalary) {
        this.avgSalary = avgSalary;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public long getDataId() {
        return dataId;
    }

    /**
     * dataId is a long here, so values beyond the int range are held without truncation.
     */
    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public int getGrantStatus() {
        return grantStatus;
    }

    /**
     * grantStatus stays at 0 on a new object until a caller sets it, and any other int passes
     * through unchecked.
     */
    public void setGrantStatus(int grantStatus) {
        this.grantStatus = grantStatus;
    }

    public int getIsAllowGrant() {
        return isAllowGrant;
    }

    public void setIsAllowGrant(int isAllowGrant) {
        this.isAllowGrant = isAllowGrant;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getUserName() {
        return userName;
    }

    /**
     * userName is stored as an int, matching its comment as an id rather than a text name.
     */
    public void setUserName(int userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Lists print through their elements' toString and doubles print in Java's default form,
        // so a cqCount of 3 appears as cqCount=3.0. Null String fields print as null.
        return "SalaryDetail [dateQuery=" + dateQuery + ", dateShow=" + dateShow + ", deptName=" + deptName
                + ", dateNow=" + dateNow + ", salaryList=" + salaryList + ", salaryList1=" + salaryList1
                + ", salaryList2=" + salaryList2 + ", salaryList3=" + salaryList3 + ", salaryList4=" + salaryList4
                + ", salaryList5=" + salaryList5 + ", cqCount=" + cqCount + ", qjCount=" + qjCount + ", realName="
                + realName + ", sfSalary=" + sfSalary + ", yfSalary=" + yfSalary + ", gsSalary=" + gsSalary
                + ", isAllowEdit=" + isAllowEdit + ", jbCount=" + jbCount + ", txCount=" + txCount + ", avgSalary="
                + avgSalary + ", descriptions=" + descriptions + ", dataId=" + dataId + ", grantStatus=" + grantStatus
                + ", isAllowGrant=" + isAllowGrant + ", sex=" + sex + ", avatarUrl=" + avatarUrl + ", userName="
                + userName + "]";
    }

}
