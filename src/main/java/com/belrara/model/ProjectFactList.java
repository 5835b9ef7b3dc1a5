/*
 * Holds a set of daily-work entries: the ProjectFactItem list, a query date and a display date
 * kept as two separate strings, a deptId and name, three int tallies, an icon list and a click
 * flag. Fields are plain get/set pairs with no checks, and list setters keep the caller's list
 * reference, so later changes to that list show through the getter.
 */
package com.belrara.model;

import java.util.List;

/**
 * Description: 日常工作实体类
 */
public class ProjectFactList extends Base<ProjectFactList> {
    private List<ProjectFactItem> dataList;
    /**
     * dateQuery and dateShow are independent strings; setting one never updates the other, so a
     * caller changing the date must set both.
     */
    private String dateQuery; //查询用的日期
    private String dateShow; //显示用的日期
    private long deptId;
    private String name;
    /**
     * sum1, sum2 and sum3 are stored as set; nothing here derives them from dataList or relates
     * them to one another.
     */
    private int sum1;
    private int sum2;
    private int sum3;
    private List<ImgItem> imgList; // 图标
    /**
     * The explicit 0 equals the int default, so a new instance reports 0 until setIsAllowClick
     * changes it.
     */
    private int isAllowClick = 0;   //是否可点击

    public List<ProjectFactItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<ProjectFactItem> dataList) {
        this.dataList = dataList;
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

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSum1() {
        return sum1;
    }

    public void setSum1(int sum1) {
        this.sum1 = sum1;
    }

    public int getSum2() {
        return sum2;
    }

    public void setSum2(int sum2) {
        this.sum2 = sum2;
    }

    public int getSum3() {
        return sum3;
    }

    public void setSum3(int sum3) {
        this.sum3 = sum3;
    }

    public List<ImgItem> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgItem> imgList) {
        this.imgList = imgList;
    }

    public int getIsAllowClick() {
        return isAllowClick;
    }

    public void setIsAllowClick(int isAllowClick) {
        this.isAllowClick = isAllowClick;
    }

    @Override
    public String toString() {
        // Wraps the three string fields in single quotes, so a null one prints as 'null'; numbers
        // and lists print bare.
        return "ProjectFactList{" +
                "dataList=" + dataList +
                ", dateQuery='" + dateQuery + '\'' +
                ", dateShow='" + dateShow + '\'' +
                ", deptId=" + deptId +
                ", name='" + name + '\'' +
                ", sum1=" + sum1 +
                ", sum2=" + sum2 +
                ", sum3=" + sum3 +
                ", imgList=" + imgList +
                ", isAllowClick=" + isAllowClick +
                '}';
    }
}
