/*
 * Groups a list of ZuoyeItem entries under one department name, together with two counts, wbbCount
 * and ybbCount, which are plain stored ints and are not computed from zuoyeList.
 */
package com.belrara.model;

import java.util.List;

/**
 * 作业部门
 */
public class ZuoyeDeptItem extends Base<ZuoyeDeptItem> {
    private String deptName;
    private int wbbCount;
    private int ybbCount;
    private List<ZuoyeItem> zuoyeList;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * The getters and setters for the two counts are interleaved; each setter writes only its own
     * field, so after changing zuoyeList the caller must update both counts.
     */
    public int getWbbCount() {
        return wbbCount;
    }

    public int getYbbCount() {
        return ybbCount;
    }

    public void setYbbCount(int ybbCount) {
        this.ybbCount = ybbCount;
    }

    public void setWbbCount(int wbbCount) {
        this.wbbCount = wbbCount;
    }

    public List<ZuoyeItem> getZuoyeList() {
        return zuoyeList;
    }

    public void setZuoyeList(List<ZuoyeItem> zuoyeList) {
        this.zuoyeList = zuoyeList;
    }

    @Override
    public String toString() {
        return "ZuoyeDeptItem{" +
                "deptName='" + deptName + '\'' +
                ", wbbCount=" + wbbCount +
                ", ybbCount=" + ybbCount +
                ", zuoyeList=" + zuoyeList +
                '}';
    }
}
