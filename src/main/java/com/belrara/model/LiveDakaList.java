/*
 * Carries one attendance summary row for a shift at a department: planned and signed day counts,
 * check-in photos or in/out and rest record lists, selection and display text, and the ids that
 * locate the row. Every member is a plain getter or setter with no validation or derived values,
 * so all sums, errSum included, arrive already computed by the caller. The two record lists share
 * one element type and are told apart only by which setter filled them. toString prints every
 * field for logging.
 */
package com.belrara.model;

import java.util.List;

public class LiveDakaList extends Base<LiveDakaList> {
    private String shiftName; // 班次简单说明
    private String deptName; // 部门名称
    /**
     * workSum and dakaSum are stored independently; nothing here keeps dakaSum at or below
     * workSum.
     */
    private int workSum;// 班次天数
    private int dakaSum;// 签到天数
    /**
     * Which of imgList, dakaList and dakaList2 gets filled depends on the shift kind named in
     * their comments; the others stay null, not empty, unless set.
     */
    private List<ImgItem> imgList; //签到图片{常规班、弹性班 使用}
    private List<LiveDakaRecordList> dakaList; //签到记录进出记录{轮班使用}
    private List<LiveDakaRecordList> dakaList2; //签到记录休息记录{轮班使用}

    /**
     * Defaults to false and is read through isIschoose, the bean-style accessor name for a boolean
     * field called ischoose.
     */
    private boolean ischoose;
    private String dateShow;
    private String weeks;
    private int errSum;

    /**
     * dataId and deptId are both long and, per their comments, can both hold a department id; the
     * class does not keep them equal.
     */
    private long dataId; // deptId  监管点位id
    private String name; // deptName 监管点位名称
    private long shiftId; // 班次编号
    private long deptId; // 部门编号
    /**
     * Date and period come in as text, so whatever format the caller uses is kept as is.
     */
    private String dateKaoqin, descriptions; // 日期、时段  说明
    private String shiftShiduan; // 班次时段

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getWorkSum() {
        return workSum;
    }

    public void setWorkSum(int workSum) {
        this.workSum = workSum;
    }

    public int getDakaSum() {
        return dakaSum;
    }

    public void setDakaSum(int dakaSum) {
        this.dakaSum = dakaSum;
    }

    public List<ImgItem> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgItem> imgList) {
        this.imgList = imgList;
    }

    public List<LiveDakaRecordList> getDakaList() {
        return dakaList;
    }

    public void setDakaList(List<LiveDakaRecordList> dakaList) {
        this.dakaList = dakaList;
    }

    public List<LiveDakaRecordList> getDakaList2() {
        return dakaList2;
    }

    public void setDakaList2(List<LiveDakaRecordList> dakaList2) {
        this.dakaList2 = dakaList2;
    }

    public boolean isIschoose() {
        return ischoose;
    }

    public void setIschoose(boolean ischoose) {
        this.ischoose = ischoose;
    }

    public String getDateShow() {
        return dateShow;
    }

    public void setDateShow(String dateShow) {
        this.dateShow = dateShow;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public int getErrSum() {
        return errSum;
    }

    public void setErrSum(int errSum) {
        this.errSum = errSum;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getShiftId() {
        return shiftId;
    }

    public void setShiftId(long shiftId) {
        this.shiftId = shiftId;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public String getDateKaoqin() {
        return dateKaoqin;
    }

    public void setDateKaoqin(String dateKaoqin) {
        this.dateKaoqin = dateKaoqin;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getShiftShiduan() {
        return shiftShiduan;
    }

    public void setShiftShiduan(String shiftShiduan) {
        this.shiftShiduan = shiftShiduan;
    }

    @Override
    public String toString() {
        // Builds the line in declaration order; each LiveDakaRecordList in the nested lists prints
        // through its own toString, so output grows with the number of records.
        return "LiveDakaList{" +
                "shiftName='" + shiftName + '\'' +
                ", deptName='" + deptName + '\'' +
                ", workSum=" + workSum +
                ", dakaSum=" + dakaSum +
                ", imgList=" + imgList +
                ", dakaList=" + dakaList +
                ", dakaList2=" + dakaList2 +
                ", ischoose=" + ischoose +
                ", dateShow='" + dateShow + '\'' +
                ", weeks='" + weeks + '\'' +
                ", errSum=" + errSum +
                ", dataId=" + dataId +
                ", name='" + name + '\'' +
                ", shiftId=" + shiftId +
                ", deptId=" + deptId +
                ", dateKaoqin='" + dateKaoqin + '\'' +
                ", descriptions='" + descriptions + '\'' +
                ", shiftShiduan='" + shiftShiduan + '\'' +
                '}';
    }
}
