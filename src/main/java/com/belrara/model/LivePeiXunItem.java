/*
 * Holds one record that is either a track clock-in or a patrol entry, chosen by type, with time
 * and place text, status colour, edit flag, department, photos and a name. Its fields match
 * LiveGpsItem except that realName is absent and name is added, and it extends Base rather than
 * implementing Serializable. All accessors store and return fields unchanged, and toString prints
 * every field in declaration order.
 */
package com.belrara.model;

import java.util.List;

public class LivePeiXunItem extends Base<LivePeiXunItem> {
    /**
     * Defaults to 0, so an unsaved item and one with id 0 look the same.
     */
    private long dataId; //数据id
    /**
     * Times stay as text, so comparing them compares characters and '9:05' ranks after '10:00'.
     */
    private String clockTime, timeStr, addTime; //对应时间，对应打卡时段
    private String locationAddress, railAddress; // 打卡地点，监管点位
    /**
     * Both accept any int; nothing restricts railType to the four listed codes.
     */
    private int railType, isBuka; // 定位类型(0 签到、1 签退、2 加班开始、3 加班结束)，是否补卡
    private String statusStr, colorValue; // 打卡状态，打卡状态颜色
    /**
     * 0 by default, so editing stays off until this is set to 1.
     */
    private int isAllowEdit; //是否允许编辑 0:否 1:是

    private int typeId; //打卡类型编号，对应typeName
    private String typeName; // 类型
    private String descriptions; //轨迹  地址备注
    /**
     * Picks which kind the item is, yet nothing here clears the other kind's fields when it
     * changes.
     */
    private int type;  //类型 1:轨迹 2:巡查
    /**
     * Here deptId names a patrol type, per its comment, not a department, though the getter has
     * the same name as in other models.
     */
    private int deptId; // 巡查类型Id
    private String deptName; // 巡查类型名称
    /**
     * The setter keeps the caller's list; the field is null until set, not an empty list.
     */
    private List<ImgItem> imgList;

    /**
     * Extra field not present in LiveGpsItem; it is stored and printed like the rest.
     */
    private String name;

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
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

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Output follows declaration order, so descriptions prints before type, e.g.
        // typeName='null', descriptions='null', type=0 for a fresh item.
        return "LivePeiXunItem{" +
                "dataId=" + dataId +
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
                ", descriptions='" + descriptions + '\'' +
                ", type=" + type +
                ", deptId=" + deptId +
                ", deptName='" + deptName + '\'' +
                ", imgList=" + imgList +
                ", name='" + name + '\'' +
                '}';
    }
}
