/*
 * A serializable record for one entry of the SignOffList page. It holds ids, names, text, status
 * labels, an add time, two int flags and lists of ImgItem and ExamineItem. Each field has a plain
 * getter and setter with no checks. Callers fill it through the setters and read it back through
 * the getters, and toString prints every field.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding, removing
 * or retyping a field changes it. Serialization succeeds only if imgList, examineList and every
 * element in them are themselves serializable.
 */
public class SignOffItem implements  Serializable {

    private int dataId;
    private int oddNum;
    private String realName;
    private String name;
    private String descriptions;
    /**
     * isAllowEdit, isExistRecord and isRead are plain ints. The setters store any value as given
     * and apply no range check.
     */
    private int isAllowEdit;
    private int signTypeId;
    private String signTypeName;
    /**
     * addTime is a java.util.Date, while dateSign is kept as a String. Nothing here converts one
     * into the other or keeps the two in step.
     */
    private Date addTime;
    private String statusStr;
    private String colorValue;
    /**
     * The setters store these list references as passed, so a null or empty list is kept as is.
     * Because the getters return that same reference, changes a caller makes to the list show up
     * in this object.
     */
    private List<ImgItem> imgList;
    private int isExistRecord;
    private String dateSign;
    private List<ExamineItem> examineList;
    private int isRead;

    /**
     * examineId is a single int kept apart from examineList. Nothing in this class checks that it
     * matches any entry of that list.
     */
    private int examineId;
    public int getDataId() {
        return dataId;
    }
    public void setDataId(int dataId) {
        this.dataId = dataId;
    }
    public int getOddNum() {
        return oddNum;
    }
    public void setOddNum(int oddNum) {
        this.oddNum = oddNum;
    }
    public String getRealName() {
        return realName;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getDescriptions() {
        return descriptions;
    }
    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }
    public int getIsAllowEdit() {
        return isAllowEdit;
    }
    public void setIsAllowEdit(int isAllowEdit) {
        this.isAllowEdit = isAllowEdit;
    }
    public int getSignTypeId() {
        return signTypeId;
    }
    public void setSignTypeId(int signTypeId) {
        this.signTypeId = signTypeId;
    }
    public String getSignTypeName() {
        return signTypeName;
    }
    public void setSignTypeName(String signTypeName) {
        this.signTypeName = signTypeName;
    }
    public Date getAddTime() {
        return addTime;
    }
    public void setAddTime(Date addTime) {
        this.addTime = addTime;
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
    public List<ImgItem> getImgList() {
        return imgList;
    }
    public void setImgList(List<ImgItem> imgList) {
        this.imgList = imgList;
    }
    public int getIsExistRecord() {
        return isExistRecord;
    }
    public void setIsExistRecord(int isExistRecord) {
        this.isExistRecord = isExistRecord;
    }
    public List<ExamineItem> getExamineList() {
        return examineList;
    }
    public void setExamineList(List<ExamineItem> examineList) {
        this.examineList = examineList;
    }
    public String getDateSign() {
        return dateSign;
    }
    public void setDateSign(String dateSign) {
        this.dateSign = dateSign;
    }
    public int getIsRead() {
        return isRead;
    }
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
    public int getExamineId() {
        return examineId;
    }
    public void setExamineId(int examineId) {
        this.examineId = examineId;
    }
    @Override
    public String toString() {
        // String fields are printed between single quotes, so a null name prints as name='null'.
        // Lists and addTime are printed through their own toString methods. Field order follows
        // this method, not the order in which the fields are declared.
        return "SignOffItem{" +
                "dataId=" + dataId +
                ", oddNum=" + oddNum +
                ", realName='" + realName + '\'' +
                ", name='" + name + '\'' +
                ", descriptions='" + descriptions + '\'' +
                ", isAllowEdit=" + isAllowEdit +
                ", signTypeId=" + signTypeId +
                ", signTypeName='" + signTypeName + '\'' +
                ", addTime=" + addTime +
                ", statusStr='" + statusStr + '\'' +
                ", colorValue='" + colorValue + '\'' +
                ", imgList=" + imgList +
                ", isExistRecord=" + isExistRecord +
                ", dateSign='" + dateSign + '\'' +
                ", examineList=" + examineList +
                ", isRead=" + isRead +
                ", examineId=" + examineId +
                '}';
    }
}
