/*
 * Holds one clock-in event that is either a track record or an inspection record, chosen by the
 * type field, with time, place, status colour, edit permission, department and photos. Fields
 * meant for one kind stay at their defaults for the other, since the class never checks type
 * against what was set. It implements Serializable directly rather than extending Base like its
 * siblings. Accessors read and write fields unchanged, and toString lists them all.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also needs the imgList implementation and every ImgItem in it
 * to be serializable, or writing fails with NotSerializableException.
 */
public class LiveGpsItem implements Serializable {
    private long dataId; //数据id
    /**
     * All times are stored as text, not as Date as in LiveJianChaItem, so sorting by them is
     * string order; for example '9:05' sorts after '10:00'.
     */
    private String realName, clockTime, timeStr, addTime; //clockTime 打卡时间(轨迹数据专用)，timeStr 对应打卡时段(轨迹数据专用)
    private String locationAddress, railAddress; // 打卡地点，监管点位
    /**
     * railType accepts any int, so a value outside the four listed is stored as given; isBuka
     * defaults to 0 when never set.
     */
    private int railType, isBuka; // railType 定位类型(0 签到、1 签退、2 加班开始、3 加班结束)，isBuka 是否补卡
    private String statusStr, colorValue; // 打卡状态信息，打卡状态颜色(巡检数据专用)、statusStr 打卡状态(轨迹数据专用)，colorValue 打卡状态颜色(轨迹数据专用)
    /**
     * Defaults to 0, so a new item reads as not editable until setIsAllowEdit(1) is called.
     */
    private int isAllowEdit; //是否允许编辑 0:否 1:是

    private int typeId; //打卡类型编号，对应typeName(轨迹类型、巡检类型)
    private String typeName; // 轨迹 typeId typeName  |  巡检 result
    /**
     * typeId and typeName describe the record within its kind, while this field picks the kind;
     * setType(3) would be stored without complaint.
     */
    private int type;  //类型 1:轨迹 2:巡检
    /**
     * This is an int, while LiveDakaList keeps deptId as a long; copying from there needs a cast
     * that drops values beyond int range.
     */
    private int deptId; // 巡检数据部门编号
    private String deptName; // 巡检数据部门名称
    private List<ImgItem> imgList; // 巡检图片imgPath

    private String descriptions; //轨迹  地址备注：转圈中，请稍候   | 巡检  需要整改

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

    public String getClockTime() {
        return clockTime;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getRailAddress() {
        return railAddress;
    }

    public void setRailAddress(String railAddress) {
        this.railAddress = railAddress;
    }

    public int getRailType() {
        return railType;
    }

    public void setRailType(int railType) {
        this.railType = railType;
    }

    public int getIsBuka() {
        return isBuka;
    }

    public void setIsBuka(int isBuka) {
        this.isBuka = isBuka;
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

    public int getIsAllowEdit() {
        return isAllowEdit;
    }

    public void setIsAllowEdit(int isAllowEdit) {
        this.isAllowEdit = isAllowEdit;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public List<ImgItem> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgItem> imgList) {
        this.imgList = imgList;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    @Override
    public String toString() {
        // Unset strings appear as 'null' and unset ints as 0, so a fresh item prints dataId=0,
        // realName='null' and so on.
        return "LiveGpsItem{" +
                "dataId=" + dataId +
                ", realName='" + realName + '\'' +
                ", clockTime='" + clockTime + '\'' +
                ", timeStr='" + timeStr + '\'' +
                ", addTime='" + addTime + '\'' +
                ", locationAddress='" + locationAddress + '\'' +
                ", railAddress='" + railAddress + '\'' +
                ", railType=" + railType +
                ", isBuka=" + isBuka +
                ", statusStr='" + statusStr + '\'' +
                ", colorValue='" + colorValue + '\'' +
                ", isAllowEdit=" + isAllowEdit +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", type=" + type +
                ", deptId=" + deptId +
                ", deptName='" + deptName + '\'' +
                ", imgList=" + imgList +
                ", descriptions='" + descriptions + '\'' +
                '}';
    }
}
