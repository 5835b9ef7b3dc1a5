/*
 * Bundles paging counters, two date labels, a set of int counts and flags, and eight lists of
 * related items into one mutable bean. Every field is private and is read or written only through
 * its getter and setter, which store and return values as given with no checks or derived values.
 * Lists are kept by reference, so changes made through a returned list show up in this object.
 * toString prints all instance fields in declaration order.
 */
package com.belrara.model;

import java.util.List;

/**
 * Declares no constructor and no serialVersionUID; ints start at 0 and every String and List field
 * starts null until set.
 */
public class JouranlList extends Base<JouranlList>{
    /**
     * recordCount, pageCount and currentPage are stored independently. Nothing here computes
     * pageCount from recordCount or keeps currentPage within 1..pageCount, so currentPage 5 with
     * pageCount 2 is kept exactly as set.
     */
    private int recordCount;
    private int pageCount;
    private int currentPage;
    /**
     * dateQuery and dateShow are separate Strings; setting one does not update the other.
     */
    private String dateQuery;
    private String dateShow;
    /**
     * isAllowClick, isRead and isShow hold flags as int, so any value is accepted and an unset
     * flag reads 0.
     */
    private int isAllowClick;
    /**
     * unreadSum, msgSum and the day, daily, weekly, monthly and uncommitted sums are independent
     * ints that this class never adds together or checks against the lists.
     */
    private int unreadSum;

    private int isRead;
    private int type;
    private int msgSum;
    private int isShow;
    private int daySum;
    private int dailySum;
    private int weeklySum;

    private int monthlySum;
    private int unCommittedSum;
    /**
     * reportList and reportTypeList share JouranlReportList, typeList and roleTypeList share
     * JouranlTypeItem, and receiveList and userList share JouranlUserItem, yet each list is stored
     * and returned separately.
     */
    private List<JouranlUserInfoItem> userInfoList;
    private List<JouranlReportMsgList> reportMsgList;
    private List<JouranlReportList> reportList;
    private List<JouranlUserItem> receiveList;
    private List<JouranlTypeItem> typeList;
    private List<JouranlTypeItem> roleTypeList;
    private List<JouranlUserItem> userList;
    private List<JouranlReportList> reportTypeList;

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

    public String getDateQuery() {
        return dateQuery;
    }

    public void setDateQuery(String dateQuery) {
        this.dateQuery = dateQuery;
    }

    public String getDateShow() {
        return dateShow;
    }

    public void setDateShow(String dateShow) {
        this.dateShow = dateShow;
    }

    public int getIsAllowClick() {
        return isAllowClick;
    }

    public void setIsAllowClick(int isAllowClick) {
        this.isAllowClick = isAllowClick;
    }

    public List<JouranlUserInfoItem> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<JouranlUserInfoItem> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public List<JouranlReportMsgList> getReportMsgList() {
        return reportMsgList;
    }

    public void setReportMsgList(List<JouranlReportMsgList> reportMsgList) {
        this.reportMsgList = reportMsgList;
    }

    public List<JouranlReportList> getReportList() {
        return reportList;
    }

    public void setReportList(List<JouranlReportList> reportList) {
        this.reportList = reportList;
    }

    public int getUnreadSum() {
        return unreadSum;
    }

    public void setUnreadSum(int unreadSum) {
        this.unreadSum = unreadSum;
    }

    public List<JouranlUserItem> getReceiveList() {
        return receiveList;
    }

    /**
     * Stores the reference as given, so passing null makes getReceiveList return null rather than
     * an empty list.
     */
    public void setReceiveList(List<JouranlUserItem> receiveList) {
        this.receiveList = receiveList;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsgSum() {
        return msgSum;
    }

    public void setMsgSum(int msgSum) {
        this.msgSum = msgSum;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getDaySum() {
        return daySum;
    }

    public void setDaySum(int daySum) {
        this.daySum = daySum;
    }

    public int getDailySum() {
        return dailySum;
    }

    public void setDailySum(int dailySum) {
        this.dailySum = dailySum;
    }

    public int getWeeklySum() {
        return weeklySum;
    }

    public void setWeeklySum(int weeklySum) {
        this.weeklySum = weeklySum;
    }

    public int getMonthlySum() {
        return monthlySum;
    }

    public void setMonthlySum(int monthlySum) {
        this.monthlySum = monthlySum;
    }

    public int getUnCommittedSum() {
        return unCommittedSum;
    }

    public void setUnCommittedSum(int unCommittedSum) {
        this.unCommittedSum = unCommittedSum;
    }

    public List<JouranlTypeItem> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<JouranlTypeItem> typeList) {
        this.typeList = typeList;
    }

    public List<JouranlTypeItem> getRoleTypeList() {
        return roleTypeList;
    }

    public void setRoleTypeList(List<JouranlTypeItem> roleTypeList) {
        this.roleTypeList = roleTypeList;
    }

    public List<JouranlUserItem> getUserList() {
        return userList;
    }

    public void setUserList(List<JouranlUserItem> userList) {
        this.userList = userList;
    }

    public List<JouranlReportList> getReportTypeList() {
        return reportTypeList;
    }

    public void setReportTypeList(List<JouranlReportList> reportTypeList) {
        this.reportTypeList = reportTypeList;
    }

    /**
     * Concatenates every instance field in declaration order; Strings are quoted and numbers are
     * not, and each list prints through its own toString, so an empty list shows as [] and an
     * unset one as null.
     */
    @Override
    public String toString() {
        return "JouranlList{" +
                "recordCount=" + recordCount +
                ", pageCount=" + pageCount +
                ", currentPage=" + currentPage +
                ", dateQuery='" + dateQuery + '\'' +
                ", dateShow='" + dateShow + '\'' +
                ", isAllowClick=" + isAllowClick +
                ", unreadSum=" + unreadSum +
                ", isRead=" + isRead +
                ", type=" + type +
                ", msgSum=" + msgSum +
                ", isShow=" + isShow +
                ", daySum=" + daySum +
                ", dailySum=" + dailySum +
                ", weeklySum=" + weeklySum +
                ", monthlySum=" + monthlySum +
                ", unCommittedSum=" + unCommittedSum +
                ", userInfoList=" + userInfoList +
                ", reportMsgList=" + reportMsgList +
                ", reportList=" + reportList +
                ", receiveList=" + receiveList +
                ", typeList=" + typeList +
                ", roleTypeList=" + roleTypeList +
                ", userList=" + userList +
                ", reportTypeList=" + reportTypeList +
                '}';
    }
}
