/*
 * Holds one row of department figures: an id, a name, an image string, a person's name and eight
 * int counters. It is the innermost level of the ManageIndexList, ManageAreaList and
 * ManageNameList nesting and holds no lists of its own. Every accessor just reads or writes one
 * field.
 */
package com.belrara.model;

public class ManageNameList extends Base<ManageNameList>{
	/**
	 * deptId, like every int counter below, is 0 until set, so a 0 cannot be told apart from a
	 * value never filled in.
	 */
	private int deptId;
    private String deptName;
    private String deptImg;
    private String realName;
    /**
     * peopleSum is not derived from workSum, joinSum, leaveSum or any other counter. Nothing here
     * checks that any counters add up to it, so each setter must be called on its own.
     */
    private int peopleSum;
    private int workSum;
    private int joinSum;
    private int leaveSum;
    private int peixunSum;
    private int dakaSum;
    private int zgSum;
    private int tsSum;
    
    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptImg() {
        return deptImg;
    }

    public void setDeptImg(String deptImg) {
        this.deptImg = deptImg;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getPeopleSum() {
        return peopleSum;
    }

    public void setPeopleSum(int peopleSum) {
        this.peopleSum = peopleSum;
    }

    public int getWorkSum() {
        return workSum;
    }

    public void setWorkSum(int workSum) {
        this.workSum = workSum;
    }

    public int getJoinSum() {
        return joinSum;
    }

    public void setJoinSum(int joinSum) {
        this.joinSum = joinSum;
    }

    public int getLeaveSum() {
        return leaveSum;
    }

    public void setLeaveSum(int leaveSum) {
        this.leaveSum = leaveSum;
    }

    public int getPeixunSum() {
        return peixunSum;
    }

    public void setPeixunSum(int peixunSum) {
        this.peixunSum = peixunSum;
    }

    public int getDakaSum() {
        return dakaSum;
    }

    public void setDakaSum(int dakaSum) {
        this.dakaSum = dakaSum;
    }

    public int getZgSum() {
        return zgSum;
    }

    public void setZgSum(int zgSum) {
        this.zgSum = zgSum;
    }

    public int getTsSum() {
        return tsSum;
    }

    public void setTsSum(int tsSum) {
        this.tsSum = tsSum;
    }

    @Override
    public String toString() {
        // Quotes the three String fields, so a missing one prints as 'null' inside quotes rather
        // than being left out; the counters print as bare numbers.
        return "ManageNameList{" +
                "deptId=" + deptId +
                ", deptName='" + deptName + '\'' +
                ", deptImg='" + deptImg + '\'' +
                ", realName='" + realName + '\'' +
                ", peopleSum=" + peopleSum +
                ", workSum=" + workSum +
                ", joinSum=" + joinSum +
                ", leaveSum=" + leaveSum +
                ", peixunSum=" + peixunSum +
                ", dakaSum=" + dakaSum +
                ", zgSum=" + zgSum +
                ", tsSum=" + tsSum +
                '}';
    }
}
