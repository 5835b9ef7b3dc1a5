/*
 * Carries one day of a planning list: day and weekday labels, an int edit flag and a nested
 * DeptList list, each held in a field with a plain getter and setter that store any value, null
 * included, unchecked.
 */
package com.belrara.model;

import java.util.List;

/**
 * Description: 工作筹划-日列表实体类
 */
public class PlanList extends Base<PlanList> {
    private String dayName; //日 01
    private String weekName; //周 周四
    private int isAllowEdit; //是否允许编辑
    private List<DeptList> dataList;

    public PlanList() {
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public int getIsAllowEdit() {
        return isAllowEdit;
    }

    public void setIsAllowEdit(int isAllowEdit) {
        this.isAllowEdit = isAllowEdit;
    }

    public List<DeptList> getDataList() {
        return dataList;
    }

    public void setDataList(List<DeptList> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        // Prints the nested list through its own toString, or as null when unset.
        return "PlanList [dayName=" + dayName + ", weekName=" + weekName + ", isAllowEdit=" + isAllowEdit
                + ", dataList=" + dataList + "]";
    }

}
