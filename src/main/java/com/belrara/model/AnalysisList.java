/*
 * Carries a set of analysis figures for display: two date strings, an int flag, integer counts,
 * three double fields and four item lists. These are split into an overall block and a department
 * block. Each member is a plain getter or setter with no checks or derived values, so the two
 * blocks are independent and may be filled separately. It extends Base typed on itself.
 */
package com.belrara.model;

import java.util.List;

public class AnalysisList extends Base<AnalysisList> {

    private String dateShow;
    private String dateQuery;
    /**
     * Kept as an int rather than a boolean, so any number can be stored. The class gives no
     * meaning to particular values.
     */
    private int isAllowClick;
    private int sum;
    /**
     * The double fields are stored exactly as given, with no rounding or range check. Values
     * computed elsewhere keep their full precision here.
     */
    private double leaveRate;
    private double averageAge;
    private List<ManageNameItem> areaList;
    /**
     * rankList, leaveList and ageList share the RankItem element type, so the same item shape
     * serves all three lists.
     */
    private List<RankItem> rankList;

    /**
     * The fields from here down form a second group beside the overall fields above. Nothing links
     * deptName or peopleSum to sum or to the lists above.
     */
    private String deptName;
    private int peopleSum;
    private List<RankItem> leaveList;
    private List<RankItem> ageList;
    private double scale;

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

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public double getLeaveRate() {
        return leaveRate;
    }

    public void setLeaveRate(double leaveRate) {
        this.leaveRate = leaveRate;
    }

    public double getAverageAge() {
        return averageAge;
    }

    public void setAverageAge(double averageAge) {
        this.averageAge = averageAge;
    }

    public List<ManageNameItem> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<ManageNameItem> areaList) {
        this.areaList = areaList;
    }

    public List<RankItem> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankItem> rankList) {
        this.rankList = rankList;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getPeopleSum() {
        return peopleSum;
    }

    public void setPeopleSum(int peopleSum) {
        this.peopleSum = peopleSum;
    }

    public List<RankItem> getLeaveList() {
        return leaveList;
    }

    public void setLeaveList(List<RankItem> leaveList) {
        this.leaveList = leaveList;
    }

    public List<RankItem> getAgeList() {
        return ageList;
    }

    public void setAgeList(List<RankItem> ageList) {
        this.ageList = ageList;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    /**
     * Lists every field, with strings in single quotes and lists shown through their elements'
     * toString. A null field prints as null.
     */
    @Override
    public String toString() {
        return "AnalysisList{" +
                "dateShow='" + dateShow + '\'' +
                ", dateQuery='" + dateQuery + '\'' +
                ", isAllowClick=" + isAllowClick +
                ", sum=" + sum +
                ", leaveRate=" + leaveRate +
                ", averageAge=" + averageAge +
                ", areaList=" + areaList +
                ", rankList=" + rankList +
                ", deptName='" + deptName + '\'' +
                ", peopleSum=" + peopleSum +
                ", leaveList=" + leaveList +
                ", ageList=" + ageList +
                ", scale=" + scale +
                '}';
    }
}
