/*
 * Holds a mutable record of ids, display texts, amounts kept as strings, flags, a score and two
 * nested lists, filled through setters and read back through getters. Each accessor only stores or
 * returns its own field, with 0, false or null until set. Several fields look alike but are kept
 * separate (dataId and id, description and descriptions, choose and isChecked, deptList and
 * nameList), so updating one never changes its partner. toString prints every field declared here.
 */
package com.belrara.model;

import java.util.List;

/**
 * With no constructor declared, a new instance starts with choose false, every number at 0 and
 * every String and List at null.
 */
public class NameItem extends Base<NameItem> {
    /**
     * Set and read apart from id; neither setter copies its value into the other.
     */
    private long dataId;
    private long id;
    private String name;
    private String description;
    private String descriptions;
    /**
     * The only boolean field, so its getter follows the isChoose naming form instead of getChoose.
     */
    private boolean choose;
    private int count;
    private String day;
    private String hour;
    /**
     * The amounts here are Strings, so no arithmetic or formatting happens in this class; parsing
     * is left to the caller.
     */
    private String ysMoney;
    private String sqMoney;
    private String address;
    private int limitType;
    private String hint;
    private String type;
    private int isChild;
    /**
     * Printed by toString in Java's default double form, so 3 appears as score=3.0 and 4.5 as
     * score=4.5.
     */
    private double score;
    /**
     * Both lists hold DeptList elements and are separate references, either of which can be null.
     */
    private List<DeptList> deptList;
    private List<DeptList> nameList;
    private int status;
    /**
     * A long here, wider than the int deptId in Msg.
     */
    private long deptId;
    private String colorValue;
    /**
     * An int unrelated to the boolean choose; setting one leaves the other as it was.
     */
    private int isChecked;

    private String macName;

    /**
     * 员工分布 部门名字
     */
    private String deptName;

    /**
     * 员工分布 名字
     */
    private String content;

    /**
     * Not derived from name or content; it holds only what setRealNameStr stores.
     */
    private String realNameStr;

    /**
     * 是否有权限 操作物料
     * 1-有权限
     * 0-没权限
     */
    private int isAllowOpenWuliao;

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getYsMoney() {
        return ysMoney;
    }

    public void setYsMoney(String ysMoney) {
        this.ysMoney = ysMoney;
    }

    public String getSqMoney() {
        return sqMoney;
    }

    public void setSqMoney(String sqMoney) {
        this.sqMoney = sqMoney;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public int getIsChild() {
        return isChild;
    }

    public void setIsChild(int isChild) {
        this.isChild = isChild;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Returns the stored list itself, so changes made through the result alter this object.
     */
    public List<DeptList> getDeptList() {
        return deptList;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setDeptList(List<DeptList> deptList) {
        this.deptList = deptList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DeptList> getNameList() {
        return nameList;
    }

    public void setNameList(List<DeptList> nameList) {
        this.nameList = nameList;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public String getMacName() {
        return macName;
    }

    public void setMacName(String macName) {
        this.macName = macName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getRealNameStr() {
        return realNameStr;
    }

    public void setRealNameStr(String realNameStr) {
        this.realNameStr = realNameStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsAllowOpenWuliao() {
        return isAllowOpenWuliao;
    }

    /**
     * Stores any int unchanged, so values outside those listed on the field are kept and returned
     * as given.
     */
    public void setIsAllowOpenWuliao(int isAllowOpenWuliao) {
        this.isAllowOpenWuliao = isAllowOpenWuliao;
    }

    @Override
    public String toString() {
        // Prints String fields inside single quotes, with null as 'null', and the two lists
        // through their own toString, which in turn depends on DeptList.
        return "NameItem{" +
                "dataId=" + dataId +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", descriptions='" + descriptions + '\'' +
                ", choose=" + choose +
                ", count=" + count +
                ", day='" + day + '\'' +
                ", hour='" + hour + '\'' +
                ", ysMoney='" + ysMoney + '\'' +
                ", sqMoney='" + sqMoney + '\'' +
                ", address='" + address + '\'' +
                ", limitType=" + limitType +
                ", hint='" + hint + '\'' +
                ", type='" + type + '\'' +
                ", isChild=" + isChild +
                ", score=" + score +
                ", deptList=" + deptList +
                ", nameList=" + nameList +
                ", status=" + status +
                ", deptId=" + deptId +
                ", colorValue='" + colorValue + '\'' +
                ", isChecked=" + isChecked +
                ", macName='" + macName + '\'' +
                ", deptName='" + deptName + '\'' +
                ", content='" + content + '\'' +
                ", realNameStr='" + realNameStr + '\'' +
                ", isAllowOpenWuliao=" + isAllowOpenWuliao +
                '}';
    }
}
