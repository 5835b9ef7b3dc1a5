/*
 * Holds one row of ranking or statistics data as plain fields, with direct getters and setters and
 * no checks or derived values. RankList uses it for its rank, category and age lists, and any
 * field left unset keeps its default of 0, 0.0 or null.
 */
package com.belrara.model;

import java.io.Serializable;

public class RankItem implements Serializable {
    private long dataId; // 排名id
    private int rank; // 排名次序
    private String name;
    private int count;
    /**
     * score and prop are doubles while wcRate and avgSum are stored as text, so nothing here
     * computes or rounds any of them from the count and sum fields.
     */
    private double score;
    /**
     * An int, not a boolean; any value is accepted and an unset one reads as 0.
     */
    private int isMy; // 是否该排名是自己

    /**
     * count1 to count3 and sum1 to sum3 are independent counters with no fixed meaning in this
     * class, and prop is not derived from them here.
     */
    private int count1;
    private int count2;
    private double prop; // 占比
    private String deptName; // 部门名称
    private int sum1;
    private int sum2;
    private String wcRate; // 完成率
    private int sum3; // 人数
    private String avgSum;
    private int count3;
    private String realName; // 真实姓名
    private String shichang;
    private String colorValue;
    /**
     * Held as a String, so no date parsing or validation happens here.
     */
    private String month;

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getIsMy() {
        return isMy;
    }

    public void setIsMy(int isMy) {
        this.isMy = isMy;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getCount1() {
        return count1;
    }

    public void setCount1(int count1) {
        this.count1 = count1;
    }

    public int getCount2() {
        return count2;
    }

    public void setCount2(int count2) {
        this.count2 = count2;
    }

    public double getProp() {
        return prop;
    }

    public void setProp(double prop) {
        this.prop = prop;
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

    public String getWcRate() {
        return wcRate;
    }

    public void setWcRate(String wcRate) {
        this.wcRate = wcRate;
    }

    public int getSum3() {
        return sum3;
    }

    public void setSum3(int sum3) {
        this.sum3 = sum3;
    }

    public String getAvgSum() {
        return avgSum;
    }

    public void setAvgSum(String avgSum) {
        this.avgSum = avgSum;
    }

    public int getCount3() {
        return count3;
    }

    public void setCount3(int count3) {
        this.count3 = count3;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getShichang() {
        return shichang;
    }

    public void setShichang(String shichang) {
        this.shichang = shichang;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Prints every field in declaration order, wrapping strings in single quotes so that a null
     * one shows as 'null'.
     */
    @Override
    public String toString() {
        return "RankItem{" +
                "dataId=" + dataId +
                ", rank=" + rank +
                ", name='" + name + '\'' +
                ", count=" + count +
                ", score=" + score +
                ", isMy=" + isMy +
                ", count1=" + count1 +
                ", count2=" + count2 +
                ", prop=" + prop +
                ", deptName='" + deptName + '\'' +
                ", sum1=" + sum1 +
                ", sum2=" + sum2 +
                ", wcRate='" + wcRate + '\'' +
                ", sum3=" + sum3 +
                ", avgSum='" + avgSum + '\'' +
                ", count3=" + count3 +
                ", realName='" + realName + '\'' +
                ", shichang='" + shichang + '\'' +
                ", colorValue='" + colorValue + '\'' +
                ", month='" + month + '\'' +
                '}';
    }
}
