/*
 * Holds a person's name, sex and avatar URL, along with date text, GpsItem and NameItem lists, a
 * DataList list, a TypeItem list and two int fields, all as plain storage behind getters and
 * setters. It extends Base with its own type as the argument. toString prints every field,
 * single-quoting the text fields.
 */
package com.belrara.model;

import java.util.List;

public class DakaManageList extends Base<DakaManageList> {

    private String realName;
    private String nowDate;
    /**
     * sex is an int defaulting to 0, and this class gives no mapping for its values.
     */
    private int sex;
    private String avatarUrl;
    private List<GpsItem> gpsList;
    private List<NameItem> wifiList;
    private String dateQuery;
    private String dateShow;
    /**
     * isAlloClick is an int, not a boolean, so it can hold any int, and its accessors keep the
     * same spelling: getIsAlloClick and setIsAlloClick.
     */
    private int isAlloClick;
    private List<DataList> dataList;
    private List<TypeItem> typeList;
    /**
     * bukaCount is stored on its own and is not derived from dataList or any other list here.
     */
    private int bukaCount;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public List<GpsItem> getGpsList() {
        return gpsList;
    }

    public void setGpsList(List<GpsItem> gpsList) {
        this.gpsList = gpsList;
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

    public int getIsAlloClick() {
        return isAlloClick;
    }

    public void setIsAlloClick(int isAlloClick) {
        this.isAlloClick = isAlloClick;
    }

    public List<DataList> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list, including null, and a later getDataList returns that same
     * reference.
     */
    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    public List<TypeItem> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeItem> typeList) {
        this.typeList = typeList;
    }

    public List<NameItem> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<NameItem> wifiList) {
        this.wifiList = wifiList;
    }

    public int getBukaCount() {
        return bukaCount;
    }

    public void setBukaCount(int bukaCount) {
        this.bukaCount = bukaCount;
    }

    /**
     * Text fields are single-quoted, so a null nowDate appears as nowDate='null', while null lists
     * and the int fields appear bare.
     */
    @Override
    public String toString() {
        return "DakaManageList{" +
                "realName='" + realName + '\'' +
                ", nowDate='" + nowDate + '\'' +
                ", sex=" + sex +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", gpsList=" + gpsList +
                ", wifiList=" + wifiList +
                ", dateQuery='" + dateQuery + '\'' +
                ", dateShow='" + dateShow + '\'' +
                ", isAlloClick=" + isAlloClick +
                ", dataList=" + dataList +
                ", typeList=" + typeList +
                ", bukaCount=" + bukaCount +
                '}';
    }


}
