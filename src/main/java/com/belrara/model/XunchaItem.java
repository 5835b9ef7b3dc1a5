/*
 * Mutable record with an id, a name, two int counts, two int display codes, a nested list and two
 * timestamps, each reached through a plain getter and setter that store and return values
 * unchanged. It implements Serializable without a serialVersionUID, so the id Java derives changes
 * whenever the field set changes.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@SuppressWarnings("all")
public class XunchaItem implements Serializable {

    private long id;

    private String name;

    /**
     * yjc_count and sjc_count are unrelated in code; no setter checks one against the other or
     * rejects negatives.
     */
    private int yjc_count;

    private int sjc_count;

    /**
     * isRedColor and openType start at 0, a value outside both codes noted beside them, until a
     * setter is called.
     */
    private int isRedColor; //1:为红色     2：为绿色

    private Date addTime;

    private int openType;//1.展开    2.收起

    private List<Biaozhun> nameList;

    private Date updateTime;

    public List<Biaozhun> getNameList() {
        return nameList;
    }

    public void setNameList(List<Biaozhun> nameList) {
        this.nameList = nameList;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getIsRedColor() {
        return isRedColor;
    }

    public void setIsRedColor(int isRedColor) {
        this.isRedColor = isRedColor;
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getYjc_count() {
        return yjc_count;
    }

    public void setYjc_count(int yjc_count) {
        this.yjc_count = yjc_count;
    }

    public int getSjc_count() {
        return sjc_count;
    }

    public void setSjc_count(int sjc_count) {
        this.sjc_count = sjc_count;
    }

    @Override
    public String toString() {
        // nameList is left out of this text, so two items that differ only in their lists print
        // alike.
        return "XunchaItem [id=" + id + ", name=" + name + ", yjc_count=" + yjc_count + ", sjc_count=" + sjc_count + ", isRedColor=" + isRedColor
                + ", addTime=" + addTime + ", openType=" + openType + ", updateTime=" + updateTime + "]";
    }


}
