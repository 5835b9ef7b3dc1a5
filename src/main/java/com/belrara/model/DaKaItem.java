/*
 * Holds one record: a java.sql.Date timestamp, several text fields, a group of examine-prefixed
 * fields, person identity fields, int flags and display strings such as buttonName and colorValue.
 * It is the element type of DaKaList's banciList and fillClockList. Unlike the Base-derived
 * classes, it implements Serializable directly and holds no collections. Each field has its own
 * accessor pair with no checks or derived values, and toString writes every field.
 */
package com.belrara.model;

import java.io.Serializable;
import java.sql.Date;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure.
 * Adding, removing or retyping a field changes that value, and previously serialized instances
 * then fail to deserialize into the new class.
 */
public class DaKaItem implements Serializable {
    /**
     * This is java.sql.Date rather than java.util.Date, so its toString prints only the
     * year-month-day part, and that is what appears for addTime in toString below.
     */
    private Date addTime;
    private String locationAddress;
    private String descriptions;
    private String clockImg;
    private String fillDescriptions;
    private String fillImg;
    private String failDescriptions;
    /**
     * illegalDate is kept as a String, unlike addTime, so no date parsing or formatting happens
     * for it here.
     */
    private String illegalDate;
    /**
     * doType and status are plain ints defaulting to 0, and this class attaches no range or fixed
     * set of values to them.
     */
    private int doType;
    private int status;

    /**
     * The examine-prefixed fields form their own group, separate from the person fields further
     * down. Note that examineTime is text, whereas addTime is a Date.
     */
    private int examineSex;
    private String examineAvatarUrl;
    private String examineRealName;
    private String examineDescription;
    private String examineTime;

    /**
     * dataId is a long that stays 0 until set, so this class alone cannot tell an assigned 0 from
     * a value never assigned.
     */
    private long dataId;

    private int sex;
    /**
     * d_name and u_name keep their underscores, so their accessors are getD_name, setD_name,
     * getU_name and setU_name rather than camel case names.
     */
    private String d_name;
    private String u_name;
    private String workName;
    private String avatarUrl;
    private String realName;
    private String shiftName;

    private String shiftTime;

    private int type;
    /**
     * isClock, isAllowFill and isLook are int, not boolean. Their getters are therefore named
     * getIsClock and so on, and they can hold any int, with 0 as the default.
     */
    private int isClock;
    private int isAllowFill;
    private int isLook;
    /**
     * buttonName, statusStr and colorValue are stored strings that nothing here derives from
     * status or type, so keeping them consistent with those values is up to the caller.
     */
    private String buttonName;
    private String statusStr;
    private String colorValue;

    public String getShiftTime() {
        return shiftTime;
    }

    public void setShiftTime(String shiftTime) {
        this.shiftTime = shiftTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsClock() {
        return isClock;
    }

    public void setIsClock(int isClock) {
        this.isClock = isClock;
    }

    public int getIsAllowFill() {
        return isAllowFill;
    }

    public void setIsAllowFill(int isAllowFill) {
        this.isAllowFill = isAllowFill;
    }

    public int getIsLook() {
        return isLook;
    }

    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public Date getAddTime() {
        return addTime;
    }

    /**
     * Keeps the given Date reference. java.sql.Date is mutable, so later changes made to that
     * object through its own setters show up in this item.
     */
    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getClockImg() {
        return clockImg;
    }

    public void setClockImg(String clockImg) {
        this.clockImg = clockImg;
    }

    public String getFillDescriptions() {
        return fillDescriptions;
    }

    public void setFillDescriptions(String fillDescriptions) {
        this.fillDescriptions = fillDescriptions;
    }

    public String getFillImg() {
        return fillImg;
    }

    public void setFillImg(String fillImg) {
        this.fillImg = fillImg;
    }

    public String getFailDescriptions() {
        return failDescriptions;
    }

    public void setFailDescriptions(String failDescriptions) {
        this.failDescriptions = failDescriptions;
    }

    public String getIllegalDate() {
        return illegalDate;
    }

    public void setIllegalDate(String illegalDate) {
        this.illegalDate = illegalDate;
    }

    public int getDoType() {
        return doType;
    }

    public void setDoType(int doType) {
        this.doType = doType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getExamineSex() {
        return examineSex;
    }

    public void setExamineSex(int examineSex) {
        this.examineSex = examineSex;
    }

    public String getExamineAvatarUrl() {
        return examineAvatarUrl;
    }

    public void setExamineAvatarUrl(String examineAvatarUrl) {
        this.examineAvatarUrl = examineAvatarUrl;
    }

    public String getExamineRealName() {
        return examineRealName;
    }

    public void setExamineRealName(String examineRealName) {
        this.examineRealName = examineRealName;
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

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getD_name() {
        return d_name;
    }

    public void setD_name(String d_name) {
        this.d_name = d_name;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    /**
     * Output starts with dataId, shiftTime and the display fields, then follows declaration order.
     * Strings are not quoted, so a null shows as a bare null, and addTime prints through
     * java.sql.Date's own toString.
     */
    @Override
    public String toString() {
        return "DaKaItem [dataId=" + dataId + ", shiftTime=" + shiftTime + ", type=" + type + ", isClock=" + isClock
                + ", isAllowFill=" + isAllowFill + ", isLook=" + isLook + ", buttonName=" + buttonName + ", statusStr="
                + statusStr + ", colorValue=" + colorValue + ", addTime=" + addTime + ", locationAddress="
                + locationAddress + ", descriptions=" + descriptions + ", clockImg=" + clockImg + ", fillDescriptions="
                + fillDescriptions + ", fillImg=" + fillImg + ", failDescriptions=" + failDescriptions
                + ", illegalDate=" + illegalDate + ", doType=" + doType + ", status=" + status + ", examineSex="
                + examineSex + ", examineAvatarUrl=" + examineAvatarUrl + ", examineRealName=" + examineRealName
                + ", examineDescription=" + examineDescription + ", examineTime=" + examineTime + ", sex=" + sex
                + ", d_name=" + d_name + ", u_name=" + u_name + ", workName=" + workName + ", avatarUrl=" + avatarUrl
                + ", realName=" + realName + ", shiftName=" + shiftName + "]";
    }

}
