/*
 * Carries one page of records together with summary figures. It holds paging numbers, several
 * counts as ints, and two totals plus a rate as Strings. It also holds one set of person fields
 * and two separate lists of NewJianChaItem. As in the item class, every field is written and read
 * only through direct setters and getters with no checks, and toString prints every field,
 * expanding both lists through each item's own toString.
 */
package com.belrara.model;

import java.util.List;

/**
 * Extends Base with itself as the type argument. Nothing in this class calls Base, so the members
 * below are all it defines.
 */
public class NewJianChaList extends Base<NewJianChaList> {


    /**
     * pageCount, currentPage and recordCount are independent ints. Nothing here derives one from
     * another or keeps currentPage within 1..pageCount; recordCount 45 with pageCount 2 is stored
     * exactly as set.
     */
    private int pageCount;
    private int currentPage;

    private String jianchaShiduan;          //监察时点
    private String colorValue;              //颜色
    private int isNow;

    /**
     * jianchaList and shiduanList both hold NewJianChaItem objects but are separate references;
     * setting one leaves the other null until its own setter runs.
     */
    private List<NewJianChaItem> jianchaList;//监察列表
    private String deptName;                //部门名称
    /**
     * jcAllSum, wjcSum and yjcSum are separate ints, and no field is computed from another.
     * Setting wjcSum to 4 and yjcSum to 8 leaves jcAllSum at whatever was last set, which is 0 by
     * default.
     */
    private int jcAllSum;                   //监察总数
    private int wjcSum;                   //未监察人数

    private String dateQuery;
    private String dateShow;
    private int recordCount;

    /**
     * sum1, sum2 and wcRate are Strings, so they arrive and leave as preformatted text with no
     * arithmetic or parsing here; they default to null, which toString prints as 'null'.
     */
    private String sum1;   //已监察
    private String sum2;   //已完成

    private String wcRate;  //完成率

    /**
     * These ids and person fields describe the list as a whole and repeat names used on
     * NewJianChaItem, but nothing copies values between the two classes.
     */
    private long deptId;

    private long jianchaId;//监察编号
    private String realName;//审核人姓名
    private int sex; //性别
    private String avatarUrl; //头像
    private String name;//名称
    private int jcSum;

    private int doType;
    /**
     * isAlloClick is an int flag that defaults to 0 and accepts any integer.
     */
    private int isAlloClick;

    private String guideName;
    private String guideContent;

    /**
     * nowWzgCount and wzgCount are distinct counters; setting one never changes the other.
     */
    private int nowWzgCount;
    private int yjcSum;                     //已监察

    private int zgCount;                  //整改人员个数
    private List<NewJianChaItem> shiduanList;    //时点列表

    /**
     * tsCount, jfCount and wysCount are unchecked ints; negative values are stored as given.
     */
    private int tsCount; //停薪留职人数
    private int jfCount; //加访人数
    private int wzgCount; //未整改人数

    private int wysCount; //未验收

    public String getJianchaShiduan() {
        return jianchaShiduan;
    }

    public void setJianchaShiduan(String jianchaShiduan) {
        this.jianchaShiduan = jianchaShiduan;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public List<NewJianChaItem> getJianchaList() {
        return jianchaList;
    }

    public void setJianchaList(List<NewJianChaItem> jianchaList) {
        this.jianchaList = jianchaList;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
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

    public int getJcAllSum() {
        return jcAllSum;
    }

    public void setJcAllSum(int jcAllSum) {
        this.jcAllSum = jcAllSum;
    }

    public int getWjcSum() {
        return wjcSum;
    }

    public void setWjcSum(int wjcSum) {
        this.wjcSum = wjcSum;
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

    public String getSum1() {
        return sum1;
    }

    public void setSum1(String sum1) {
        this.sum1 = sum1;
    }

    public String getSum2() {
        return sum2;
    }

    public void setSum2(String sum2) {
        this.sum2 = sum2;
    }

    public String getWcRate() {
        return wcRate;
    }

    public void setWcRate(String wcRate) {
        this.wcRate = wcRate;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public long getJianchaId() {
        return jianchaId;
    }

    public void setJianchaId(long jianchaId) {
        this.jianchaId = jianchaId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getJcSum() {
        return jcSum;
    }

    public void setJcSum(int jcSum) {
        this.jcSum = jcSum;
    }

    public int getDoType() {
        return doType;
    }

    public void setDoType(int doType) {
        this.doType = doType;
    }

    public int getIsNow() {
        return isNow;
    }

    public void setIsNow(int isNow) {
        this.isNow = isNow;
    }

    public int getIsAlloClick() {
        return isAlloClick;
    }

    public void setIsAlloClick(int isAlloClick) {
        this.isAlloClick = isAlloClick;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getGuideContent() {
        return guideContent;
    }

    public void setGuideContent(String guideContent) {
        this.guideContent = guideContent;
    }

    public int getWzgCount() {
        return wzgCount;
    }

    public void setWzgCount(int wzgCount) {
        this.wzgCount = wzgCount;
    }

    public int getNowWzgCount() {
        return nowWzgCount;
    }

    public void setNowWzgCount(int nowWzgCount) {
        this.nowWzgCount = nowWzgCount;
    }

    public int getYjcSum() {
        return yjcSum;
    }

    public void setYjcSum(int yjcSum) {
        this.yjcSum = yjcSum;
    }

    public List<NewJianChaItem> getShiduanList() {
        return shiduanList;
    }

    /**
     * Stores the caller's list reference without copying it, so the caller and this object see the
     * same list afterwards.
     */
    public void setShiduanList(List<NewJianChaItem> shiduanList) {
        this.shiduanList = shiduanList;
    }

    public int getZgCount() {
        return zgCount;
    }

    public void setZgCount(int zgCount) {
        this.zgCount = zgCount;
    }

    public int getTsCount() {
        return tsCount;
    }

    public void setTsCount(int tsCount) {
        this.tsCount = tsCount;
    }

    public int getJfCount() {
        return jfCount;
    }

    public void setJfCount(int jfCount) {
        this.jfCount = jfCount;
    }

    public int getWysCount() {
        return wysCount;
    }

    public void setWysCount(int wysCount) {
        this.wysCount = wysCount;
    }

    /**
     * Prints the fields close to their declaration order, with shiduanList appearing before
     * zgCount. Both item lists expand fully through NewJianChaItem.toString, including nested
     * children, so a large page yields a very long string.
     */
    @Override
    public String toString() {
        return "NewJianChaList{" +
                "pageCount=" + pageCount +
                ", currentPage=" + currentPage +
                ", jianchaShiduan='" + jianchaShiduan + '\'' +
                ", colorValue='" + colorValue + '\'' +
                ", isNow=" + isNow +
                ", jianchaList=" + jianchaList +
                ", deptName='" + deptName + '\'' +
                ", jcAllSum=" + jcAllSum +
                ", wjcSum=" + wjcSum +
                ", dateQuery='" + dateQuery + '\'' +
                ", dateShow='" + dateShow + '\'' +
                ", recordCount=" + recordCount +
                ", sum1='" + sum1 + '\'' +
                ", sum2='" + sum2 + '\'' +
                ", wcRate='" + wcRate + '\'' +
                ", deptId=" + deptId +
                ", jianchaId=" + jianchaId +
                ", realName='" + realName + '\'' +
                ", sex=" + sex +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", name='" + name + '\'' +
                ", jcSum=" + jcSum +
                ", doType=" + doType +
                ", isAlloClick=" + isAlloClick +
                ", guideName='" + guideName + '\'' +
                ", guideContent='" + guideContent + '\'' +
                ", nowWzgCount=" + nowWzgCount +
                ", yjcSum=" + yjcSum +
                ", shiduanList=" + shiduanList +
                ", zgCount=" + zgCount +
                ", tsCount=" + tsCount +
                ", jfCount=" + jfCount +
                ", wzgCount=" + wzgCount +
                ", wysCount=" + wysCount +
                '}';
    }
}
