/*
 * Holds one detail record as plain fields, each with a getter and setter. The fields cover a
 * user's and a department's identity and display data, a set of int counters, two date strings,
 * paging values and three nested lists. No method computes or checks anything: every getter
 * returns exactly what the matching setter last stored. toString joins all fields into one line.
 */
package com.belrara.model;

import java.util.List;

/**
 * Passes its own type to Base, so anything Base declares in terms of its type parameter applies to
 * LiveZGDetailsList.
 */
public class LiveZGDetailsList extends Base<LiveZGDetailsList>{
	private int deptId;
    /**
     * userList and dayList share the element type LiveZGUserList, so one row type serves both
     * lists; each stays null until its setter runs.
     */
    private List<LiveZGUserList> userList;
    private int userId;
    private String realName;
    private int sex;
    private String avatarUrl;
    private String dateShow;
    private String dateQuery;
    /**
     * isAllowClick is an int, not a boolean, so any value can be stored; nothing here limits it to
     * 0 or 1.
     */
    private int isAllowClick;
    /**
     * workSum and the other int counters start at 0 and are unrelated fields, so a 0 cannot be
     * told apart from a value never set.
     */
    private int workSum;
    private int absenceSum;
    private int tsSum;
    private int zgSum;
    private int peixunSum;
    private int joinSum;
    private List<LiveZGUserList> dayList;
    /**
     * areaList uses ManageNameItem, the same element type that ManageIndexList uses for its own
     * areaList.
     */
    private List<ManageNameItem> areaList;
    /**
     * pageCount and currentPage are stored as given; nothing checks that currentPage lies between
     * 1 and pageCount, or that either is positive.
     */
    private int pageCount;
    private int currentPage;
    private int xiangMuSum;
    private int xunChaSum;
    /**
     * allZgSum is stored on its own: setting zgSum does not change it, and nothing checks that the
     * two agree.
     */
    private int allZgSum;
    private int wxcSum;
    private String content;

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result are seen by
     * this object.
     */
    public List<LiveZGUserList> getUserList() {
        return userList;
    }

    /**
     * Keeps the caller's reference as is; passing null is allowed and makes getUserList return
     * null.
     */
    public void setUserList(List<LiveZGUserList> userList) {
        this.userList = userList;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDateShow() {
        return dateShow;
    }

    public void setDateShow(String dateShow) {
        this.dateShow = dateShow;
    }

    public String getDateQuery() {
        return dateQuery;
    }

    public void setDateQuery(String dateQuery) {
        this.dateQuery = dateQuery;
    }

    public int getIsAllowClick() {
        return isAllowClick;
    }

    public void setIsAllowClick(int isAllowClick) {
        this.isAllowClick = isAllowClick;
    }

    public int getWorkSum() {
        return workSum;
    }

    public void setWorkSum(int workSum) {
        this.workSum = workSum;
    }

    public int getAbsenceSum() {
        return absenceSum;
    }

    public void setAbsenceSum(int absenceSum) {
        this.absenceSum = absenceSum;
    }

    public int getTsSum() {
        return tsSum;
    }

    public void setTsSum(int tsSum) {
        this.tsSum = tsSum;
    }

    public int getZgSum() {
        return zgSum;
    }

    public void setZgSum(int zgSum) {
        this.zgSum = zgSum;
    }

    public int getPeixunSum() {
        return peixunSum;
    }

    public void setPeixunSum(int peixunSum) {
        this.peixunSum = peixunSum;
    }

    public int getJoinSum() {
        return joinSum;
    }

    public void setJoinSum(int joinSum) {
        this.joinSum = joinSum;
    }

    public List<LiveZGUserList> getDayList() {
        return dayList;
    }

    public void setDayList(List<LiveZGUserList> dayList) {
        this.dayList = dayList;
    }

    public List<ManageNameItem> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<ManageNameItem> areaList) {
        this.areaList = areaList;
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

    public int getXiangMuSum() {
        return xiangMuSum;
    }

    public void setXiangMuSum(int xiangMuSum) {
        this.xiangMuSum = xiangMuSum;
    }

    public int getXunChaSum() {
        return xunChaSum;
    }

    public void setXunChaSum(int xunChaSum) {
        this.xunChaSum = xunChaSum;
    }

    public int getAllZgSum() {
        return allZgSum;
    }

    public void setAllZgSum(int allZgSum) {
        this.allZgSum = allZgSum;
    }

    public int getWxcSum() {
        return wxcSum;
    }

    public void setWxcSum(int wxcSum) {
        this.wxcSum = wxcSum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes, so a null one shows as 'null'. The lists print
        // through their elements' own toString, and a null list prints as null.
        return "LiveZGDetailsList{" +
                "deptId=" + deptId +
                ", userList=" + userList +
                ", userId=" + userId +
                ", realName='" + realName + '\'' +
                ", sex=" + sex +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", dateShow='" + dateShow + '\'' +
                ", dateQuery='" + dateQuery + '\'' +
                ", isAllowClick=" + isAllowClick +
                ", workSum=" + workSum +
                ", absenceSum=" + absenceSum +
                ", tsSum=" + tsSum +
                ", zgSum=" + zgSum +
                ", peixunSum=" + peixunSum +
                ", joinSum=" + joinSum +
                ", dayList=" + dayList +
                ", areaList=" + areaList +
                ", pageCount=" + pageCount +
                ", currentPage=" + currentPage +
                ", xiangMuSum=" + xiangMuSum +
                ", xunChaSum=" + xunChaSum +
                ", allZgSum=" + allZgSum +
                ", wxcSum=" + wxcSum +
                ", content='" + content + '\'' +
                '}';
    }
}
