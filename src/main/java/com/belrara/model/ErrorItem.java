/*
 * Records one attendance-related row: person and department names, a shift, a daka text, content
 * and a dateKaoqin text, plus ids and an edit flag. The class only stores values; every date and
 * time stays a String, so no parsing or validation happens here.
 */
package com.belrara.model;

public class ErrorItem extends Base<ErrorItem> {

    /**
     * dataId is a long while userId and shiftId are ints, so only dataId can hold values above
     * 2147483647 without a narrowing cast.
     */
    private long dataId;
    private String deptName;
    private String realName;
    private String shiftName;
    private String dakaStr;
    private String content;
    private String dateKaoqin;
    private int userId;
    private int shiftId;

    /**
     * isAllowEdit is an int that is only stored and returned here; no method in this class reads
     * it or restricts any setter by it.
     */
    private int isAllowEdit;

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

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public String getDakaStr() {
        return dakaStr;
    }

    public void setDakaStr(String dakaStr) {
        this.dakaStr = dakaStr;
    }
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateKaoqin() {
        return dateKaoqin;
    }

    public void setDateKaoqin(String dateKaoqin) {
        this.dateKaoqin = dateKaoqin;
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getShiftId() {
        return shiftId;
    }

    public void setShiftId(int shiftId) {
        this.shiftId = shiftId;
    }

    public int getIsAllowEdit() {
        return isAllowEdit;
    }

    public void setIsAllowEdit(int isAllowEdit) {
        this.isAllowEdit = isAllowEdit;
    }

    /**
     * Lists every field in declaration order with Strings in single quotes, e.g. shiftName='null'
     * when no shift name was set.
     */
    @Override
    public String toString() {
        return "ErrorItem{" +
                "dataId=" + dataId +
                ", deptName='" + deptName + '\'' +
                ", realName='" + realName + '\'' +
                ", shiftName='" + shiftName + '\'' +
                ", dakaStr='" + dakaStr + '\'' +
                ", content='" + content + '\'' +
                ", dateKaoqin='" + dateKaoqin + '\'' +
                ", userId=" + userId +
                ", shiftId=" + shiftId +
                ", isAllowEdit=" + isAllowEdit +
                '}';
    }
}
