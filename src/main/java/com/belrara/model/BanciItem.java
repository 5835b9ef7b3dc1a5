/*
 * Serializable record of one item holding identifiers, a name, two integer sums, two int flags, a
 * time string, a department id and one more sum. All members are plain accessors plus toString;
 * nothing is derived or validated.
 */
package com.belrara.model;

import java.io.Serializable;

public class BanciItem implements Serializable {

    /**
     * dataId and deptId are primitive long and default to 0. shiftId is a boxed Long that stays
     * null until set, so a missing shift id can be told apart from 0.
     */
    private long dataId;
    private Long shiftId;
    private String name;
    private int ydSum;
    private int sdSum;
    /**
     * isShift and isAllowCancelRest are ints, not booleans, and the class stores whatever number
     * it is given.
     */
    private int isShift;
    private int isAllowCancelRest;
    private String shiftTime;
    private long deptId;
    private int sum1;

    /**
     * Returns the boxed value, which may be null. Unboxing it into a long without a check throws
     * NullPointerException.
     */
    public Long getShiftId() {
        return shiftId;
    }

    public void setShiftId(Long shiftId) {
        this.shiftId = shiftId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getYdSum() {
        return ydSum;
    }

    public void setYdSum(int ydSum) {
        this.ydSum = ydSum;
    }

    public int getSdSum() {
        return sdSum;
    }

    public void setSdSum(int sdSum) {
        this.sdSum = sdSum;
    }

    public int getIsShift() {
        return isShift;
    }

    public void setIsShift(int isShift) {
        this.isShift = isShift;
    }

    public int getIsAllowCancelRest() {
        return isAllowCancelRest;
    }

    public void setIsAllowCancelRest(int isAllowCancelRest) {
        this.isAllowCancelRest = isAllowCancelRest;
    }

    public String getShiftTime() {
        return shiftTime;
    }

    public void setShiftTime(String shiftTime) {
        this.shiftTime = shiftTime;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public int getSum1() {
        return sum1;
    }

    public void setSum1(int sum1) {
        this.sum1 = sum1;
    }

    @Override
    public String toString() {
        return "BanciItem{" +
                "dataId=" + dataId +
                ", shiftId=" + shiftId +
                ", name='" + name + '\'' +
                ", ydSum=" + ydSum +
                ", sdSum=" + sdSum +
                ", isShift=" + isShift +
                ", isAllowCancelRest=" + isAllowCancelRest +
                ", shiftTime='" + shiftTime + '\'' +
                ", deptId=" + deptId +
                ", sum1=" + sum1 +
                '}';
    }
}
