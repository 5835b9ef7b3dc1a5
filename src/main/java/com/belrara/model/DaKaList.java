/*
 * Collects several kinds of data on one object: paging counters, two DaKaItem lists with a
 * clockDate, five TongJiList lists, int and String totals, leave-related strings, a NameItem list
 * and a type code. Like the other list models, it extends Base with its own type as the argument.
 * The class only stores values: setters assign, and getters hand back the same reference or
 * number. toString prints all twenty-five fields in declaration order.
 */
package com.belrara.model;

import java.util.List;

public class DaKaList extends Base<DaKaList> {
    /**
     * The paging counters default to 0 and are not checked against each other or against the size
     * of banciList.
     */
    private int recordCount;
    private int pageCount;
    private int currentPage;
    /**
     * banciList and fillClockList share the element type DaKaItem, and this class does not
     * distinguish their entries in any other way.
     */
    private List<DaKaItem> banciList;
    private String clockDate;
    private List<DaKaItem> fillClockList;
    /**
     * The five TongJiList lists are independent references, and none of the int or String totals
     * below is computed from them. For example, setting zhengchangList to three entries leaves
     * zhengchangDay at 0 until setZhengchangDay is called.
     */
    private List<TongJiList> zhengchangList;
    private List<TongJiList> quekaList;
    private List<TongJiList> qingjiaList;
    private List<TongJiList> chidaoList;
    private List<TongJiList> zaotuiList;

    private int zhengchangDay;
    private int quekaSum;
    /**
     * qingjiaSum is a String, while quekaSum, chidaoSum and zaotuiSum are ints. It is printed
     * verbatim, and any arithmetic on it needs parsing by the caller.
     */
    private String qingjiaSum;
    private int chidaoSum;
    /**
     * chidaoMinute and zaotuiMinute are ints stored apart from chidaoSum and zaotuiSum, and all
     * four default to 0 until set.
     */
    private int chidaoMinute;
    private int zaotuiSum;
    private int zaotuiMinute;
    private String dateQuery;

    /**
     * The four Leave fields are all strings, stored as given with no parsing or ordering check. A
     * dateStartLeave later than dateEndLeave raises no error here.
     */
    private String leaveHour;
    private String leaveInterval;
    private String dateEndLeave;
    private String dateStartLeave;
    private List<NameItem> wifiList;

    /**
     * type is an int defaulting to 0, and this class defines no set of allowed values for it.
     */
    private int type;

    /**
     * Returns the stored list reference, so adding to or clearing the result changes this object.
     */
    public List<DaKaItem> getBanciList() {
        return banciList;
    }

    public void setBanciList(List<DaKaItem> banciList) {
        this.banciList = banciList;
    }

    public String getClockDate() {
        return clockDate;
    }

    public void setClockDate(String clockDate) {
        this.clockDate = clockDate;
    }

    public List<DaKaItem> getFillClockList() {
        return fillClockList;
    }

    public void setFillClockList(List<DaKaItem> fillClockList) {
        this.fillClockList = fillClockList;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<TongJiList> getZhengchangList() {
        return zhengchangList;
    }

    public void setZhengchangList(List<TongJiList> zhengchangList) {
        this.zhengchangList = zhengchangList;
    }

    public List<TongJiList> getQuekaList() {
        return quekaList;
    }

    public void setQuekaList(List<TongJiList> quekaList) {
        this.quekaList = quekaList;
    }

    public List<TongJiList> getQingjiaList() {
        return qingjiaList;
    }

    public void setQingjiaList(List<TongJiList> qingjiaList) {
        this.qingjiaList = qingjiaList;
    }

    public List<TongJiList> getChidaoList() {
        return chidaoList;
    }

    public void setChidaoList(List<TongJiList> chidaoList) {
        this.chidaoList = chidaoList;
    }

    public List<TongJiList> getZaotuiList() {
        return zaotuiList;
    }

    public void setZaotuiList(List<TongJiList> zaotuiList) {
        this.zaotuiList = zaotuiList;
    }

    public int getZhengchangDay() {
        return zhengchangDay;
    }

    public void setZhengchangDay(int zhengchangDay) {
        this.zhengchangDay = zhengchangDay;
    }

    public int getQuekaSum() {
        return quekaSum;
    }

    public void setQuekaSum(int quekaSum) {
        this.quekaSum = quekaSum;
    }

    public String getQingjiaSum() {
        return qingjiaSum;
    }

    public void setQingjiaSum(String qingjiaSum) {
        this.qingjiaSum = qingjiaSum;
    }

    public int getChidaoSum() {
        return chidaoSum;
    }

    public void setChidaoSum(int chidaoSum) {
        this.chidaoSum = chidaoSum;
    }

    public int getChidaoMinute() {
        return chidaoMinute;
    }

    public void setChidaoMinute(int chidaoMinute) {
        this.chidaoMinute = chidaoMinute;
    }

    public int getZaotuiSum() {
        return zaotuiSum;
    }

    public void setZaotuiSum(int zaotuiSum) {
        this.zaotuiSum = zaotuiSum;
    }

    public int getZaotuiMinute() {
        return zaotuiMinute;
    }

    public void setZaotuiMinute(int zaotuiMinute) {
        this.zaotuiMinute = zaotuiMinute;
    }

    public String getDateQuery() {
        return dateQuery;
    }

    public void setDateQuery(String dateQuery) {
        this.dateQuery = dateQuery;
    }

    public String getLeaveHour() {
        return leaveHour;
    }

    public void setLeaveHour(String leaveHour) {
        this.leaveHour = leaveHour;
    }

    public String getLeaveInterval() {
        return leaveInterval;
    }

    public void setLeaveInterval(String leaveInterval) {
        this.leaveInterval = leaveInterval;
    }

    public String getDateEndLeave() {
        return dateEndLeave;
    }

    public void setDateEndLeave(String dateEndLeave) {
        this.dateEndLeave = dateEndLeave;
    }

    public String getDateStartLeave() {
        return dateStartLeave;
    }

    public void setDateStartLeave(String dateStartLeave) {
        this.dateStartLeave = dateStartLeave;
    }

    public List<NameItem> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<NameItem> wifiList) {
        this.wifiList = wifiList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints every field in declaration order without quoting strings. Each list renders through
     * its own toString, so every DaKaItem inside banciList expands to its full field dump.
     */
    @Override
    public String toString() {
        return "DaKaList [recordCount=" + recordCount + ", pageCount=" + pageCount + ", currentPage=" + currentPage
                + ", banciList=" + banciList + ", clockDate=" + clockDate + ", fillClockList=" + fillClockList
                + ", zhengchangList=" + zhengchangList + ", quekaList=" + quekaList + ", qingjiaList=" + qingjiaList
                + ", chidaoList=" + chidaoList + ", zaotuiList=" + zaotuiList + ", zhengchangDay=" + zhengchangDay
                + ", quekaSum=" + quekaSum + ", qingjiaSum=" + qingjiaSum + ", chidaoSum=" + chidaoSum
                + ", chidaoMinute=" + chidaoMinute + ", zaotuiSum=" + zaotuiSum + ", zaotuiMinute=" + zaotuiMinute
                + ", dateQuery=" + dateQuery + ", leaveHour=" + leaveHour + ", leaveInterval=" + leaveInterval
                + ", dateEndLeave=" + dateEndLeave + ", dateStartLeave=" + dateStartLeave + ", wifiList=" + wifiList
                + ", type=" + type + "]";
    }

}
