/*
 * Serializable record of one entry. It holds ids and a type code, free text, four integer
 * counters, week and month text, and an author name and thumbnail. It also holds praise and review
 * data, a list of BaogaoMatterItem rows, two timestamps and browse data. Every member is a plain
 * getter or setter with no validation or derived fields, so list and string fields may be null and
 * counters start at 0.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class BaogaoItem implements Serializable{

    /**
     * id and companyId are primitive long, so an unset value reads as 0, not null.
     */
    private long id;

    private long companyId;

    /**
     * type is an int code. The class attaches no meaning to its values and accepts any number.
     */
    private int type;

    private String content;

    /**
     * These four counters have the same names as in BaogaoCount. Nothing keeps the two classes in
     * step, so each copy must be set on its own.
     */
    private int xx_count;
    private int sj_count;
    private int zg_count;
    private int yzg_count;
    private String this_week_content;
    private String next_week_content;
    /**
     * weeks and months are strings, not dates or numbers, so no parsing or range check happens
     * here.
     */
    private String weeks;
    private String months;

    private String userThumb;
    /**
     * isPraised is an int, not a boolean. praiseNameStr holds its names as one string rather than
     * a list.
     */
    private int isPraised;
    private String praiseNameStr;
    /**
     * The review list is kept by reference as given, with no defensive copy, and may be null.
     */
    private List<ReviewItem> reviewItems;

    private String realName;
    private String deptName;
    private List<BaogaoMatterItem> matterList;//预计事项

    /**
     * These are java.util.Date, which is mutable. The getter hands out the same stored object, so
     * changing the returned Date changes this record.
     */
    private Date addTime;
    private Date updateTime;

    /***
     * 已阅人数
     */
    private int browseSum;
    /**
     * A single string kept apart from browseSum. Nothing checks that the count matches the names
     * listed here.
     */
    private String browseRealNames;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getXx_count() {
        return xx_count;
    }

    public void setXx_count(int xx_count) {
        this.xx_count = xx_count;
    }

    public int getSj_count() {
        return sj_count;
    }

    public void setSj_count(int sj_count) {
        this.sj_count = sj_count;
    }

    public int getZg_count() {
        return zg_count;
    }

    public void setZg_count(int zg_count) {
        this.zg_count = zg_count;
    }

    public int getYzg_count() {
        return yzg_count;
    }

    public void setYzg_count(int yzg_count) {
        this.yzg_count = yzg_count;
    }

    public String getThis_week_content() {
        return this_week_content;
    }

    public void setThis_week_content(String this_week_content) {
        this.this_week_content = this_week_content;
    }

    public String getNext_week_content() {
        return next_week_content;
    }

    public void setNext_week_content(String next_week_content) {
        this.next_week_content = next_week_content;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public String getUserThumb() {
        return userThumb;
    }

    public void setUserThumb(String userThumb) {
        this.userThumb = userThumb;
    }

    public int getIsPraised() {
        return isPraised;
    }

    public void setIsPraised(int isPraised) {
        this.isPraised = isPraised;
    }

    public String getPraiseNameStr() {
        return praiseNameStr;
    }

    public void setPraiseNameStr(String praiseNameStr) {
        this.praiseNameStr = praiseNameStr;
    }

    public List<ReviewItem> getReviewItems() {
        return reviewItems;
    }

    public void setReviewItems(List<ReviewItem> reviewItems) {
        this.reviewItems = reviewItems;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public List<BaogaoMatterItem> getMatterList() {
        return matterList;
    }

    public void setMatterList(List<BaogaoMatterItem> matterList) {
        this.matterList = matterList;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public int getBrowseSum() {
        return browseSum;
    }

    public void setBrowseSum(int browseSum) {
        this.browseSum = browseSum;
    }

    public String getBrowseRealNames() {
        return browseRealNames;
    }

    public void setBrowseRealNames(String browseRealNames) {
        this.browseRealNames = browseRealNames;
    }

    /**
     * Prints every field. Date values use Date.toString, so their text follows the JVM's default
     * time zone.
     */
    @Override
    public String toString() {
        return "BaogaoItem{" +
                "id=" + id +
                ", companyId=" + companyId +
                ", type=" + type +
                ", content='" + content + '\'' +
                ", xx_count=" + xx_count +
                ", sj_count=" + sj_count +
                ", zg_count=" + zg_count +
                ", yzg_count=" + yzg_count +
                ", this_week_content='" + this_week_content + '\'' +
                ", next_week_content='" + next_week_content + '\'' +
                ", weeks='" + weeks + '\'' +
                ", months='" + months + '\'' +
                ", userThumb='" + userThumb + '\'' +
                ", isPraised=" + isPraised +
                ", praiseNameStr='" + praiseNameStr + '\'' +
                ", reviewItems=" + reviewItems +
                ", realName='" + realName + '\'' +
                ", deptName='" + deptName + '\'' +
                ", matterList=" + matterList +
                ", addTime=" + addTime +
                ", updateTime=" + updateTime +
                ", browseSum=" + browseSum +
                ", browseRealNames='" + browseRealNames + '\'' +
                '}';
    }
}
