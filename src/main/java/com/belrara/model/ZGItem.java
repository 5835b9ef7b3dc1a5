/*
 * Carries one ranked entry with a name, a day, a numeric kouScore, a count and content text, plus
 * two nested lists: NameItem entries and child ZGItem entries of the same type. The class only
 * stores and returns these values. Nothing derives count or rank from the lists or keeps them in
 * step.
 */
package com.belrara.model;

import java.util.List;

public class ZGItem extends Base<ZGItem> {
    private int rank;
    private long dataId;
    private String name;
    private List<NameItem> normalList;
    private String day;
    private String realName;
    private double kouScore;
    private String content;
    private int count;
    /**
     * nameList holds further ZGItem objects, so toString walks nested items recursively; the
     * nesting must stay a tree, since an item reachable from its own nameList would make toString
     * recurse until the stack overflows.
     */
    private List<ZGItem> nameList;
    /**
     * Because the accessor is isChoose() and the setter is setChoose, JavaBeans introspection
     * reports this boolean as a property named choose; it starts false.
     */
    private boolean isChoose;
    private String realNameStr;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object; it is null until the setter runs.
     */
    public List<NameItem> getNormalList() {
        return normalList;
    }

    public void setNormalList(List<NameItem> normalList) {
        this.normalList = normalList;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public double getKouScore() {
        return kouScore;
    }

    public void setKouScore(double kouScore) {
        this.kouScore = kouScore;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ZGItem> getNameList() {
        return nameList;
    }

    public void setNameList(List<ZGItem> nameList) {
        this.nameList = nameList;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getRealNameStr() {
        return realNameStr;
    }

    public void setRealNameStr(String realNameStr) {
        this.realNameStr = realNameStr;
    }

    @Override
    public String toString() {
        return "ZGItem{" +
                "rank=" + rank +
                ", dataId=" + dataId +
                ", name='" + name + '\'' +
                ", normalList=" + normalList +
                ", day='" + day + '\'' +
                ", realName='" + realName + '\'' +
                ", kouScore=" + kouScore +
                ", content='" + content + '\'' +
                ", count=" + count +
                ", nameList=" + nameList +
                ", isChoose=" + isChoose +
                ", realNameStr='" + realNameStr + '\'' +
                '}';
    }
}
