/*
 * Carries the data for adding a purchase request: two money amounts and a document number held as
 * strings, a default month with a list of month choices, a list of cost names, two int flags and a
 * hint text. Fields are plain get/set pairs with no parsing or checks, so amounts are not
 * validated as numbers.
 */
package com.belrara.model;

import java.util.List;

/**
 * 这个类是用来封装 我的申购 添加申购记录实体类
 */

public class QingGouDetail extends Base<QingGouDetail> {
    private static final long serialVersionUID = 1L;
    private String ysMoney; // 运输信息金额
    private String sqMoney; // 申购金额
    private String oddNum; // 单据id
    /**
     * defaultYearMonth is not checked against monthList; it may name a month absent from that
     * list.
     */
    private String defaultYearMonth;//默认考核月
    private List<NameItem> monthList; //考核月列表
    private List<NameItem> nameList; //配件费用名
    /**
     * Both flags accept any int; values other than 1 and 0 are stored unchanged.
     */
    private int limitType; //申购数量权限标识(1 有权限  0无权限)
    private String hint; //提示
    private int isShowPrice; //新增是不是显示金额(1 显示 0 不显示)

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

    public String getOddNum() {
        return oddNum;
    }

    public void setOddNum(String oddNum) {
        this.oddNum = oddNum;
    }

    public String getDefaultYearMonth() {
        return defaultYearMonth;
    }

    public void setDefaultYearMonth(String defaultYearMonth) {
        this.defaultYearMonth = defaultYearMonth;
    }

    public List<NameItem> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<NameItem> monthList) {
        this.monthList = monthList;
    }

    public List<NameItem> getNameList() {
        return nameList;
    }

    public void setNameList(List<NameItem> nameList) {
        this.nameList = nameList;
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

    public int getIsShowPrice() {
        return isShowPrice;
    }

    public void setIsShowPrice(int isShowPrice) {
        this.isShowPrice = isShowPrice;
    }

    @Override
    public String toString() {
        // Prints all nine instance fields, with isShowPrice placed before limitType, reversing
        // their declaration order; the static serialVersionUID is left out.
        return "QingGouDetail [ysMoney=" + ysMoney + ", sqMoney=" + sqMoney
                + ", oddNum=" + oddNum + ", defaultYearMonth=" + defaultYearMonth
                + ", monthList=" + monthList + ", nameList=" + nameList
                + ", isShowPrice=" + isShowPrice + ", limitType=" + limitType
                + ", hint=" + hint + "]";
    }


}
