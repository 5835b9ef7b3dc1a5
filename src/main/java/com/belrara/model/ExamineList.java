/*
 * Holds one approval record with the applicant's details (department, name, sex, avatar), the
 * request text and type, several time fields, status codes with their display text, the latest
 * approver's result, and a list of ExamineItem steps. status, statusStr, colorValue and
 * examineStatusDepict are four separate fields, and nothing here derives one from another, so the
 * caller must keep them consistent. Most times are Strings, but addTime is a java.util.Date.
 */
package com.belrara.model;

import java.util.Date;
import java.util.List;

public class ExamineList extends Base<ExamineList> {

    /**
     * dataId is a long while examineId is an int; they are separate ids and neither is set from
     * the other.
     */
    private long dataId;
    private String deptName;// 部门名称
    private String realName;// 姓名
    private int sex;//	性别 0保密 1男 2女
    private String avatarUrl;// 头像
    private String descriptions;// 标题名称
    private String typeName;//	请假标题
    /**
     * getAddTime and setAddTime pass the same mutable Date object, so calling setTime on that Date
     * after setting it also changes this record's addTime.
     */
    private Date addTime;// 时间
    /**
     * setStatus stores any int; calling setStatus(2) leaves colorValue, statusStr and
     * examineStatusDepict exactly as they were, so they must be set alongside it.
     */
    private int status;// 状态  0审核中 1审核不通过 2审核通过
    private String statusStr;//	状态展示文字
    /**
     * isAllowExamine is an int that is only stored and returned here; no method in this class
     * reads it.
     */
    private int isAllowExamine;// 是否允许审核

    private String colorValue;// 底色 ，如果status等于0就是空白，等于1时  #f53b3b，等于2时 #09be69
    private String examineStatusDepict;// 审批文案  如果status等于0就是空白  等于1时 已驳回，等于2时 已同意
    /**
     * examineDescription, examineTime and examineRealName repeat field names found on each
     * ExamineItem, so a record can carry one summary result next to a full list of steps.
     */
    private String examineDescription;// 描述
    private String examineTime;// 审批时间
    private String examineRealName;// 审批人
    /**
     * zhouqi, workDate and bukaTime are kept as plain text, so no date parsing or range checks
     * happen here.
     */
    private String zhouqi;// 周期
    private String workDate;// 工作日
    private String bukaTime;// 补卡时间
    private int examineId;//审批id
    /**
     * isRead and isExistRecord are ints stored without checks, so any value, not only 0 or 1,
     * passes through unchanged.
     */
    private int isRead;//1已查看，0 未查看?
    private int isExistRecord;//是否存在操作记录，1是操作 0 未操作?
    /**
     * Null until setExamineList runs; the setter keeps the caller's list reference rather than a
     * copy.
     */
    private List<ExamineItem> examineList;

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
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

    public int getIsAllowExamine() {
        return isAllowExamine;
    }

    public void setIsAllowExamine(int isAllowExamine) {
        this.isAllowExamine = isAllowExamine;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getExamineStatusDepict() {
        return examineStatusDepict;
    }

    public void setExamineStatusDepict(String examineStatusDepict) {
        this.examineStatusDepict = examineStatusDepict;
    }


    public int getIsExistRecord() {
        return isExistRecord;
    }

    public void setIsExistRecord(int isExistRecord) {
        this.isExistRecord = isExistRecord;
    }

    public String getExamineDescription() {
        return examineDescription;
    }

    public void setExamineDescription(String examineDescription) {
        this.examineDescription = examineDescription;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public void setExamineTime(String examineTime) {
        this.examineTime = examineTime;
    }

    public String getExamineRealName() {
        return examineRealName;
    }

    public void setExamineRealName(String examineRealName) {
        this.examineRealName = examineRealName;
    }

    public List<ExamineItem> getExamineList() {
        return examineList;
    }

    public void setExamineList(List<ExamineItem> examineList) {
        this.examineList = examineList;
    }

    public String getZhouqi() {
        return zhouqi;
    }

    public void setZhouqi(String zhouqi) {
        this.zhouqi = zhouqi;
    }

    public String getWorkDate() {
        return workDate;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    public String getBukaTime() {
        return bukaTime;
    }

    public void setBukaTime(String bukaTime) {
        this.bukaTime = bukaTime;
    }

    public int getExamineId() {
        return examineId;
    }

    public void setExamineId(int examineId) {
        this.examineId = examineId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * Prints all fields with Strings quoted; addTime uses Date's own toString, and examineList
     * prints through the list's toString, which for standard JDK lists calls ExamineItem.toString
     * on each step.
     */
    @Override
    public String toString() {
        return "ExamineList{" +
                "dataId=" + dataId +
                ", deptName='" + deptName + '\'' +
                ", realName='" + realName + '\'' +
                ", sex=" + sex +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", descriptions='" + descriptions + '\'' +
                ", typeName='" + typeName + '\'' +
                ", addTime=" + addTime +
                ", status=" + status +
                ", statusStr='" + statusStr + '\'' +
                ", isAllowExamine=" + isAllowExamine +
                ", colorValue='" + colorValue + '\'' +
                ", examineStatusDepict='" + examineStatusDepict + '\'' +
                ", examineDescription='" + examineDescription + '\'' +
                ", examineTime='" + examineTime + '\'' +
                ", examineRealName='" + examineRealName + '\'' +
                ", zhouqi='" + zhouqi + '\'' +
                ", workDate='" + workDate + '\'' +
                ", bukaTime='" + bukaTime + '\'' +
                ", examineId=" + examineId +
                ", isRead=" + isRead +
                ", isExistRecord=" + isExistRecord +
                ", examineList=" + examineList +
                '}';
    }
}
