/*
 * Gathers the data for one ranking or statistics view: paging counters, query and display month
 * strings, a list of RankItem rows, and further lists of PropItem, RankItem, StatisticsList and
 * NameItem. Every field is read and written directly with no checks or derived values, and the
 * class extends Base typed with itself. Numbered lists such as propList1 to propList4 share one
 * element type, so which list a view reads is decided by the caller, not here.
 */
package com.belrara.model;

import java.util.List;

public class RankList  extends Base<RankList> {

    /**
     * Paging values are stored as given; nothing here keeps currentPage within pageCount or ties
     * recordCount to the size of rankList.
     */
    private int recordCount; //共多少条记录
    private int pageCount; //共多少页
    private int currentPage; //第几页
    /**
     * dateQuery and dateShow are separate Strings; neither is parsed from or derived from the
     * other, so a producer must set both.
     */
    private String dateQuery; // 查询月份
    private String dateShow; // 显示年月
    private List<RankItem> rankList; // 排名列表
    private List<PropItem> propList1;
    private List<PropItem> propList2;
    private List<PropItem> propList3;
    private List<PropItem> propList4;
    /**
     * Reuses RankItem rows, as ageList does, so any RankItem fields a producer leaves unset read
     * as 0 or null.
     */
    private List<RankItem> postCategoryList; // 分类列表
    private List<RankItem> ageList; // 年龄列表
    /**
     * Both averages are kept as text, so no rounding or arithmetic on them happens in this class.
     */
    private String myAvgAge; // 平均年龄
    private String companyAvgAge; // 公司平均龄
    /**
     * An int rather than a boolean; an unset value reads as 0 and any other number is accepted.
     */
    private int isAlloClick; // 是否允许点击
    private String name; // 名称
    /**
     * Five lists of the same element type, each null until its own setter runs.
     */
    private List<StatisticsList> statisticsList1;
    private List<StatisticsList> statisticsList2;
    private List<StatisticsList> statisticsList3;
    private List<StatisticsList> statisticsList4;
    private List<StatisticsList> statisticsList5;
    private List<NameItem> nameList; // 名称列表
    /**
     * Stored as a String, unlike the int sum, so the score is shown exactly as given.
     */
    private String zgScore; //评分
    private int sum; // 人数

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

    public List<RankItem> getRankList() {
        return rankList;
    }

    /**
     * Stores the caller's list instance itself, so later changes to that list show through
     * getRankList.
     */
    public void setRankList(List<RankItem> rankList) {
        this.rankList = rankList;
    }

    public List<PropItem> getPropList1() {
        return propList1;
    }

    public void setPropList1(List<PropItem> propList1) {
        this.propList1 = propList1;
    }

    public List<PropItem> getPropList2() {
        return propList2;
    }

    public void setPropList2(List<PropItem> propList2) {
        this.propList2 = propList2;
    }

    public List<PropItem> getPropList3() {
        return propList3;
    }

    public void setPropList3(List<PropItem> propList3) {
        this.propList3 = propList3;
    }

    public List<PropItem> getPropList4() {
        return propList4;
    }

    public void setPropList4(List<PropItem> propList4) {
        this.propList4 = propList4;
    }

    public List<RankItem> getPostCategoryList() {
        return postCategoryList;
    }

    public void setPostCategoryList(List<RankItem> postCategoryList) {
        this.postCategoryList = postCategoryList;
    }

    public List<RankItem> getAgeList() {
        return ageList;
    }

    public void setAgeList(List<RankItem> ageList) {
        this.ageList = ageList;
    }

    public String getMyAvgAge() {
        return myAvgAge;
    }

    public void setMyAvgAge(String myAvgAge) {
        this.myAvgAge = myAvgAge;
    }

    public String getCompanyAvgAge() {
        return companyAvgAge;
    }

    public void setCompanyAvgAge(String companyAvgAge) {
        this.companyAvgAge = companyAvgAge;
    }

    public int getIsAlloClick() {
        return isAlloClick;
    }

    public void setIsAlloClick(int isAlloClick) {
        this.isAlloClick = isAlloClick;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<StatisticsList> getStatisticsList1() {
        return statisticsList1;
    }

    public void setStatisticsList1(List<StatisticsList> statisticsList1) {
        this.statisticsList1 = statisticsList1;
    }

    public List<StatisticsList> getStatisticsList2() {
        return statisticsList2;
    }

    public void setStatisticsList2(List<StatisticsList> statisticsList2) {
        this.statisticsList2 = statisticsList2;
    }

    public List<StatisticsList> getStatisticsList3() {
        return statisticsList3;
    }

    public void setStatisticsList3(List<StatisticsList> statisticsList3) {
        this.statisticsList3 = statisticsList3;
    }

    public List<StatisticsList> getStatisticsList4() {
        return statisticsList4;
    }

    public void setStatisticsList4(List<StatisticsList> statisticsList4) {
        this.statisticsList4 = statisticsList4;
    }

    public List<StatisticsList> getStatisticsList5() {
        return statisticsList5;
    }

    public void setStatisticsList5(List<StatisticsList> statisticsList5) {
        this.statisticsList5 = statisticsList5;
    }

    public List<NameItem> getNameList() {
        return nameList;
    }

    public void setNameList(List<NameItem> nameList) {
        this.nameList = nameList;
    }

    public String getZgScore() {
        return zgScore;
    }

    public void setZgScore(String zgScore) {
        this.zgScore = zgScore;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    /**
     * Uses a bracketed format, unlike RankItem, and does not quote Strings, so a null field and
     * the text null print the same way; nested lists print through their elements' toString.
     */
    @Override
    public String toString() {
        return "RankList [recordCount=" + recordCount + ", pageCount=" + pageCount + ", currentPage=" + currentPage
                + ", dateQuery=" + dateQuery + ", dateShow=" + dateShow + ", rankList=" + rankList + ", propList1="
                + propList1 + ", propList2=" + propList2 + ", propList3=" + propList3 + ", propList4=" + propList4
                + ", postCategoryList=" + postCategoryList + ", ageList=" + ageList + ", myAvgAge=" + myAvgAge
                + ", companyAvgAge=" + companyAvgAge + ", isAlloClick=" + isAlloClick + ", name=" + name
                + ", statisticsList1=" + statisticsList1 + ", statisticsList2=" + statisticsList2 + ", statisticsList3="
                + statisticsList3 + ", statisticsList4=" + statisticsList4 + ", statisticsList5=" + statisticsList5
                + ", nameList=" + nameList + ", zgScore=" + zgScore + ", sum=" + sum + "]";
    }
}
