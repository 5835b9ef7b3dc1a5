/*
 * Holds the figures for one chart: five lists of CostRankList entries, plus name and date text.
 * Nothing here is computed. Each getter returns exactly what its setter last stored, and fields
 * that are never set stay null. toString renders every field, quoting the text fields and leaving
 * list output to each list's own toString.
 */
package com.belrara.model;

import java.util.List;

/**
 * Passes its own type as Base's type argument, so anything Base defines over that parameter is
 * expressed in terms of CostChartList.
 */
public class CostChartList extends Base<CostChartList> {
    private String deptName;
    private String realName;
    private String areaRealName;
    /**
     * dateQuery and dateShow are independent strings, and nothing here derives one from the other,
     * so a caller changing one must set the other itself.
     */
    private String dateQuery;
    private String dateShow;
    /**
     * All five lists share the element type CostRankList but are separate references, and no code
     * keeps their sizes or ordering aligned.
     */
    private List<CostRankList> billingList;
    private List<CostRankList> costList;
    private List<CostRankList> deductiontractList;
    private List<CostRankList> profitList;
    private List<CostRankList> profitRateList;
    private String rateDesc;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAreaRealName() {
        return areaRealName;
    }

    public void setAreaRealName(String areaRealName) {
        this.areaRealName = areaRealName;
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

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this object and in any other holder of that list.
     */
    public List<CostRankList> getBillingList() {
        return billingList;
    }

    public void setBillingList(List<CostRankList> billingList) {
        this.billingList = billingList;
    }

    public List<CostRankList> getCostList() {
        return costList;
    }

    public void setCostList(List<CostRankList> costList) {
        this.costList = costList;
    }

    public List<CostRankList> getDeductiontractList() {
        return deductiontractList;
    }

    public void setDeductiontractList(List<CostRankList> deductiontractList) {
        this.deductiontractList = deductiontractList;
    }

    public List<CostRankList> getProfitList() {
        return profitList;
    }

    public void setProfitList(List<CostRankList> profitList) {
        this.profitList = profitList;
    }

    public List<CostRankList> getProfitRateList() {
        return profitRateList;
    }

    public void setProfitRateList(List<CostRankList> profitRateList) {
        this.profitRateList = profitRateList;
    }

    public String getRateDesc() {
        return rateDesc;
    }

    public void setRateDesc(String rateDesc) {
        this.rateDesc = rateDesc;
    }

    /**
     * Text fields are wrapped in single quotes and lists are not, so a null deptName prints as
     * deptName='null' while a null billingList prints as billingList=null.
     */
    @Override
    public String toString() {
        return "CostChartList{" +
                "deptName='" + deptName + '\'' +
                ", realName='" + realName + '\'' +
                ", areaRealName='" + areaRealName + '\'' +
                ", dateQuery='" + dateQuery + '\'' +
                ", dateShow='" + dateShow + '\'' +
                ", billingList=" + billingList +
                ", costList=" + costList +
                ", deductiontractList=" + deductiontractList +
                ", profitList=" + profitList +
                ", profitRateList=" + profitRateList +
                ", rateDesc='" + rateDesc + '\'' +
                '}';
    }
}
