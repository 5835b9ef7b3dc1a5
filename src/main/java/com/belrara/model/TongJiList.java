/*
 * A serializable row holding one clock record, with its shift time and date, status label and
 * colour, durations, the person's name and avatar, fill-in text and image, and the examiner's
 * details. It also carries a long dataId. Each field has a getter and setter that store and return
 * the value unchanged, and toString lists them all in square-bracket form.
 */
package com.belrara.model;

import java.io.Serializable;
import java.sql.Date;

/**
 * Every field is a primitive, a String or java.sql.Date, so default serialization needs no further
 * serializable types.
 */
public class TongJiList implements Serializable {
    private String shiftTime;
    private int isFillClock;
    private String statusStr;
    private String colorValue;
    /**
     * hours is a String while minutes is a double. Neither is derived from the other, so a caller
     * that sets one must also set the other itself.
     */
    private String hours;
    private double minutes;
    private String realName;
    private String avatarUrl;
    /**
     * sex and examineSex are unchecked ints, stored and returned exactly as set.
     */
    private int sex;
    private Date addTime;
    private int type;
    /**
     * clockDate, examineTime and shiftDate are kept as Strings and are never parsed here, so any
     * format the caller supplies is kept.
     */
    private String clockDate;
    private int status;
    private String fillDescriptions;
    private String fillImg;
    private int examineSex;
    private String examineAvatarUrl;
    private String examineRealName;
    private String examineDescription;
    private String examineTime;
    private String shiftDate;
    /**
     * dataId is a long here, whereas SignOffItem stores an int dataId. Moving a value into that
     * int needs a cast, and 2147483648L cast to int becomes -2147483648.
     */
    private long dataId;

    public String getShiftTime() {
        return shiftTime;
    }
    public void setShiftTime(String shiftTime) {
        this.shiftTime = shiftTime;
    }
    public int getIsFillClock() {
        return isFillClock;
    }
    public void setIsFillClock(int isFillClock) {
        this.isFillClock = isFillClock;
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
    public String getHours() {
        return hours;
    }
    public void setHours(String hours) {
        this.hours = hours;
    }
    public double getMinutes() {
        return minutes;
    }
    public void setMinutes(double minutes) {
        this.minutes = minutes;
    }
    public String getRealName() {
        return realName;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }
    public String getAvatarUrl() {
        return avatarUrl;
    }
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
    public int getSex() {
        return sex;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public Date getAddTime() {
        return addTime;
    }
    /**
     * This setter accepts only java.sql.Date. A java.util.Date d must be wrapped first, for
     * example as new java.sql.Date(d.getTime()).
     */
    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getClockDate() {
        return clockDate;
    }
    public void setClockDate(String clockDate) {
        this.clockDate = clockDate;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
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
    public String getShiftDate() {
        return shiftDate;
    }
    public void setShiftDate(String shiftDate) {
        this.shiftDate = shiftDate;
    }
    public long getDataId() {
        return dataId;
    }
    public void setDataId(long dataId) {
        this.dataId = dataId;
    }
    @Override
    public String toString() {
        // addTime prints through java.sql.Date.toString, which shows only the yyyy-mm-dd date, so
        // any time of day in the value does not appear.
        return "TongJiList [shiftTime=" + shiftTime + ", isFillClock=" + isFillClock + ", statusStr=" + statusStr
                + ", colorValue=" + colorValue + ", hours=" + hours + ", minutes=" + minutes + ", realName=" + realName
                + ", avatarUrl=" + avatarUrl + ", sex=" + sex + ", addTime=" + addTime + ", type=" + type
                + ", clockDate=" + clockDate + ", status=" + status + ", fillDescriptions=" + fillDescriptions
                + ", fillImg=" + fillImg + ", examineSex=" + examineSex + ", examineAvatarUrl=" + examineAvatarUrl
                + ", examineRealName=" + examineRealName + ", examineDescription=" + examineDescription
                + ", examineTime=" + examineTime + ", shiftDate=" + shiftDate + ", dataId=" + dataId + "]";
    }

}
