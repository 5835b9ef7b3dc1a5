/*
 * Holds one requisition detail record as plain mutable state: a count, a list of WuliaoItem rows,
 * month and money text, operator and time, display flags and an ExamineItem list. Each getter
 * returns the field as stored and each setter overwrites it with no checks, so callers can fill
 * the object in any order and read it back. toString joins every field into one line for logging.
 */
package com.belrara.model;

import java.sql.Date;
import java.util.List;

/**
 * Extends Base with its own type as the argument; no method in this class calls into Base.
 */
public class LingyongDetail extends Base<LingyongDetail> {
    /**
     * Only matters if instances are serialized; changing it makes data written under the old value
     * fail to load.
     */
    private static final long serialVersionUID = 1L; //序列化

    private int odd_num; //总数量
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getListItem.
     */
    private List<WuliaoItem> listItem; //列表

    /**
     * Amounts stay as text; nothing here parses or adds them, so the format is whatever the caller
     * set.
     */
    private String useYearMonth, ysMoney, sqMoney, bdMoney; //用于月，预算金额、实际总金额、报废总金额
    private String realName, peisongDate; //操作人
    /**
     * This is java.sql.Date, unlike the java.util.Date in sibling models; its toString prints only
     * the yyyy-mm-dd part.
     */
    private Date addTime; //操作时间
    /**
     * Ints default to 0, so a new object reads as not highlighted until setIsColor(1) is called.
     */
    private int isColor, isShowPrice; //isColor:申请表格是否标红(0 否，1 是)  ,是否显示金额
    private int isExistRecord; // 是否存在延长/提前历史记录
    private List<ExamineItem> examineList; // 审核进展

    public int getOdd_num() {
        return odd_num;
    }

    public void setOdd_num(int odd_num) {
        this.odd_num = odd_num;
    }

    public List<WuliaoItem> getListItem() {
        return listItem;
    }

    public void setListItem(List<WuliaoItem> listItem) {
        this.listItem = listItem;
    }

    public String getUseYearMonth() {
        return useYearMonth;
    }

    public void setUseYearMonth(String useYearMonth) {
        this.useYearMonth = useYearMonth;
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

    public String getBdMoney() {
        return bdMoney;
    }

    public void setBdMoney(String bdMoney) {
        this.bdMoney = bdMoney;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPeisongDate() {
        return peisongDate;
    }

    public void setPeisongDate(String peisongDate) {
        this.peisongDate = peisongDate;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public int getIsColor() {
        return isColor;
    }

    public void setIsColor(int isColor) {
        this.isColor = isColor;
    }

    public int getIsShowPrice() {
        return isShowPrice;
    }

    public void setIsShowPrice(int isShowPrice) {
        this.isShowPrice = isShowPrice;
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

    @Override
    public String toString() {
        // Null strings print as 'null' inside quotes and lists print through their elements'
        // toString, so an untouched object starts LingyongDetail{odd_num=0, listItem=null,
        // useYearMonth='null'.
        return "LingyongDetail{" +
                "odd_num=" + odd_num +
                ", listItem=" + listItem +
                ", useYearMonth='" + useYearMonth + '\'' +
                ", ysMoney='" + ysMoney + '\'' +
                ", sqMoney='" + sqMoney + '\'' +
                ", bdMoney='" + bdMoney + '\'' +
                ", realName='" + realName + '\'' +
                ", peisongDate='" + peisongDate + '\'' +
                ", addTime=" + addTime +
                ", isColor=" + isColor +
                ", isShowPrice=" + isShowPrice +
                ", isExistRecord=" + isExistRecord +
                ", examineList=" + examineList +
                '}';
    }
}
