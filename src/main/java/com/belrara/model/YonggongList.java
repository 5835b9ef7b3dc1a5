/*
 * Mutable record pairing a person and department with a date range, a fractional day count, status
 * and colour values, an approval flag and a list of approval entries. Every accessor stores or
 * returns its value unchanged, and toString is the only method that reads all fields together.
 */
package com.belrara.model;

import java.util.List;

@SuppressWarnings("all")
public class YonggongList extends Base<YonggongList> {
    /**
     * dataId is a long while deptId is an int; they are separate identifiers, and neither is
     * derived from the other.
     */
    private long dataId;

    private String realName;

    private int status;

    /**
     * status and statusStr are set separately, so the text need not match the number; setStatus(2)
     * leaves statusStr as it was.
     */
    private String statusStr;

    /**
     * 表格绿灯值类 显示的颜色  FFA500为橙色   009900为绿色  FF0000为红色 0;//未配置  1:代表未打卡   2:代表合理数据  3：代表异常
     */
    private String colorValue;

    /**
     * 是否允许指派申请 1 允许  2 不允许
     */
    private int isAllowEdit;

    /**
     * 部门id
     */
    private int deptId;

    /**
     * 部门名称
     */
    private String deptName;

    /**
     * 请假开始日期
     */
    private String dateStart;

    /**
     * 请假结束日期
     */
    private String dateEnd;
    /**
     * 每占工作日
     */
    private double workDate;

    /**
     * 请假事由
     */
    private String descriptions;

    /**
     * 添加时间
     */
    private String addTime;

    /**
     * 判断审批中是否有 审批数据
     */
    private int isExistRecord;
    /**
     * 审批流程
     */
    private List<ExamineItem> examineList;

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    /**
     * colorValue accepts any String; nothing maps the codes in the field comment to colours or
     * checks the format.
     */
    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public int getIsAllowEdit() {
        return isAllowEdit;
    }

    public void setIsAllowEdit(int isAllowEdit) {
        this.isAllowEdit = isAllowEdit;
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

    /**
     * dateStart, dateEnd and addTime are Strings, so no parsing or range check happens: a dateEnd
     * earlier than dateStart is stored as given.
     */
    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    /**
     * workDate is a double, so half days such as 0.5 fit; it is not computed from the two dates.
     */
    public double getWorkDate() {
        return workDate;
    }

    public void setWorkDate(double workDate) {
        this.workDate = workDate;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getIsExistRecord() {
        return isExistRecord;
    }

    public void setIsExistRecord(int isExistRecord) {
        this.isExistRecord = isExistRecord;
    }

    /**
     * The approval list is returned by reference, is null until set, and is independent of
     * isExistRecord.
     */
    public List<ExamineItem> getExamineList() {
        return examineList;
    }

    public void setExamineList(List<ExamineItem> examineList) {
        this.examineList = examineList;
    }

    @Override
    public String toString() {
        // Strings print in single quotes, and a null prints as 'null'; workDate prints as a
        // double, so 1 shows as 1.0.
        return "YonggongList{" +
                "dataId=" + dataId +
                ", realName='" + realName + '\'' +
                ", status=" + status +
                ", statusStr='" + statusStr + '\'' +
                ", colorValue='" + colorValue + '\'' +
                ", isAllowEdit=" + isAllowEdit +
                ", deptId=" + deptId +
                ", deptName='" + deptName + '\'' +
                ", dateStart='" + dateStart + '\'' +
                ", dateEnd='" + dateEnd + '\'' +
                ", workDate=" + workDate +
                ", descriptions='" + descriptions + '\'' +
                ", addTime='" + addTime + '\'' +
                ", isExistRecord=" + isExistRecord +
                ", examineList=" + examineList +
                '}';
    }
}
