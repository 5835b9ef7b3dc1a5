/*
 * Holds an int flag, a name, an upgrade date string and a list of UpgradeInfoItem entries. It
 * extends Base typed with itself, and its methods only store, return and print these fields.
 */
package com.belrara.model;

import java.util.List;

public class UpgradeInfoList extends Base<UpgradeInfoList> {
    /**
     * hasShow is an int stored as given, and it is not tied to whether list is empty or null.
     */
    private int hasShow;
    private String name;
    private String upgradeDate;
    private List<UpgradeInfoItem> list;

    public int getHasShow() {
        return hasShow;
    }
    public void setHasShow(int hasShow) {
        this.hasShow = hasShow;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getUpgradeDate() {
        return upgradeDate;
    }
    public void setUpgradeDate(String upgradeDate) {
        this.upgradeDate = upgradeDate;
    }
    public List<UpgradeInfoItem> getList() {
        return list;
    }
    public void setList(List<UpgradeInfoItem> list) {
        this.list = list;
    }
    @Override
    public String toString() {
        return "UpgradeInfoList{" +
                "hasShow=" + hasShow +
                ", name='" + name + '\'' +
                ", upgradeDate='" + upgradeDate + '\'' +
                ", list=" + list +
                '}';
    }
}
