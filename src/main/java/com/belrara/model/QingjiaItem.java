/*
 * Holds one QingjiaItem record as plain mutable state: each field has a getter and a setter that
 * read or assign it directly, with no checks, defaults or derived values, so the object carries
 * whatever its producer sets. Several pairs describe the same thing twice, such as status with
 * statusStr, addTime with addTimeStr and typeId with typeName, and nothing here keeps them in
 * step. It nests lists of ImgItem and ExamineItem, and toString prints all of its fields.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable, so Java serialization writes every non-transient field, including the
 * nested lists and Dates; the list elements must also be serializable for that to succeed.
 */
public class QingjiaItem implements Serializable {

    private long id; // 请假数据id
    private long companyId; // 企业id
    /**
     * Stored as a raw int with no range check; setStatus does not touch statusStr, so whoever sets
     * one must also set the other to match.
     */
    private int status; // 状态
    private int type; // 类型
    private int typeId; // 请假类型
    /**
     * Held as an int while userId is a long, so an id beyond int range cannot be stored here, and
     * comparing the two widens this one.
     */
    private int examineUserId; // 审阅人id
    /**
     * Whole days only, since the field is an int; the fractional amount lives in hour, and the two
     * are never reconciled, so day 1 and hour 3.5 can sit side by side.
     */
    private int day; // 请假天数
    private String description; // 请假原因
    /**
     * The accessors keep the underscore, so bean-style tools see this property as
     * examine_description rather than examineDescription.
     */
    private String examine_description; // 审阅意见
    private long userId; // 请假用户
    private String userName;
    private String realName; // 真实姓名
    private String examineRealName; // 审阅人姓名

    private String typeName; // 类型文字模式
    /**
     * Both dates stay null until they are set, and nothing checks that dateStart comes before
     * dateEnd.
     */
    private Date dateStart; // 请假开始时间
    private Date dateEnd; // 请假结束时间
    private Date addTime;
    private Date updateTime;
    /**
     * Null until setImgList is called, so readers must handle a missing list as well as an empty
     * one.
     */
    private List<ImgItem> imgList; // 图片列表

    private String statusStr; // 状态描述
    /**
     * An int rather than a boolean, as are isAllowExamine, isRead and isExistRecord; any value is
     * accepted and an unset one reads as 0, so callers decide which numbers count as true.
     */
    private int isAllowEdit; // 是否允许编辑
    private int doType; // 执行操作
    private String actionRealName; // 操作人姓名
    private int isAllowExamine; // 是否允许审批
    private int sex;
    private String avatarUrl; // 头像地址
    private String colorValue; // 颜色值
    private double hour; // 小时数
    private String examineStatusDepict; // 审阅说明
    private String addTimeStr;// 添加时间
    private int dataId;      // 关联id
    private int examineId; // 审批id
    private int isRead;//是否已读
    private int isExistRecord;

    /**
     * Held alongside the single examineId and examineUserId fields, but no code here ties the list
     * to those fields.
     */
    private List<ExamineItem> examineList; // 审批列表

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getExamineUserId() {
        return examineUserId;
    }

    public void setExamineUserId(int examineUserId) {
        this.examineUserId = examineUserId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExamine_description() {
        return examine_description;
    }

    public void setExamine_description(String examine_description) {
        this.examine_description = examine_description;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getExamineRealName() {
        return examineRealName;
    }

    public void setExamineRealName(String examineRealName) {
        this.examineRealName = examineRealName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Returns the stored Date object itself, not a copy, so calling setTime on the result also
     * changes this item's start date; the same holds for the other Date getters.
     */
    public Date getDateStart() {
        return dateStart;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public List<ImgItem> getImgList() {
        return imgList;
    }

    /**
     * Keeps the caller's list instance, so later adds or removes on that list show up in this
     * item.
     */
    public void setImgList(List<ImgItem> imgList) {
        this.imgList = imgList;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public int getIsAllowEdit() {
        return isAllowEdit;
    }

    public void setIsAllowEdit(int isAllowEdit) {
        this.isAllowEdit = isAllowEdit;
    }

    public int getDoType() {
        return doType;
    }

    public void setDoType(int doType) {
        this.doType = doType;
    }

    public List<ExamineItem> getExamineList() {
        return examineList;
    }

    public void setExamineList(List<ExamineItem> examineList) {
        this.examineList = examineList;
    }

    public String getActionRealName() {
        return actionRealName;
    }

    public void setActionRealName(String actionRealName) {
        this.actionRealName = actionRealName;
    }

    public int getIsAllowExamine() {
        return isAllowExamine;
    }

    public void setIsAllowExamine(int isAllowExamine) {
        this.isAllowExamine = isAllowExamine;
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

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public double getHour() {
        return hour;
    }

    public void setHour(double hour) {
        this.hour = hour;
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

    public String getAddTimeStr() {
        return addTimeStr;
    }

    public void setAddTimeStr(String addTimeStr) {
        this.addTimeStr = addTimeStr;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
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
     * Prints every field in declaration order. String fields are wrapped in single quotes, so a
     * null one prints as 'null'. Dates print through Date.toString, and imgList and examineList
     * print through List.toString, which calls each element's toString.
     */
    @Override
    public String toString() {
        return "QingjiaItem{" +
                "id=" + id +
                ", companyId=" + companyId +
                ", status=" + status +
                ", type=" + type +
                ", typeId=" + typeId +
                ", examineUserId=" + examineUserId +
                ", day=" + day +
                ", description='" + description + '\'' +
                ", examine_description='" + examine_description + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", realName='" + realName + '\'' +
                ", examineRealName='" + examineRealName + '\'' +
                ", typeName='" + typeName + '\'' +
                ", dateStart=" + dateStart +
                ", dateEnd=" + dateEnd +
                ", addTime=" + addTime +
                ", updateTime=" + updateTime +
                ", imgList=" + imgList +
                ", statusStr='" + statusStr + '\'' +
                ", isAllowEdit=" + isAllowEdit +
                ", doType=" + doType +
                ", actionRealName='" + actionRealName + '\'' +
                ", isAllowExamine=" + isAllowExamine +
                ", sex=" + sex +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", colorValue='" + colorValue + '\'' +
                ", hour=" + hour +
                ", examineStatusDepict='" + examineStatusDepict + '\'' +
                ", addTimeStr='" + addTimeStr + '\'' +
                ", dataId=" + dataId +
                ", examineId=" + examineId +
                ", isRead=" + isRead +
                ", isExistRecord=" + isExistRecord +
                ", examineList=" + examineList +
                '}';
    }
}
