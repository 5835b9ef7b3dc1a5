/*
 * Holds one area entry: an id and name, a person's name, sex and avatar, a date string, a user id,
 * an int click flag, and a nested list of ManageNameList rows. ManageIndexList keeps these entries
 * in its dataList, and each entry carries its own ManageNameList rows. Data therefore nests from
 * the index to the area entries to the name rows.
 */
package com.belrara.model;

import java.util.List;

public class ManageAreaList  extends Base<ManageAreaList> {

	private int dataId;
    private String name;
    private String realName;
    private int sex;
    private String avatarUrl;
    /**
     * nameList is null until setNameList runs. The getter hands back that same list, so a caller
     * that adds rows changes this entry.
     */
    private List<ManageNameList> nameList;
    private String dateQuery;
    private int userId;
    private int isAllowClick;
    
    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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

    public List<ManageNameList> getNameList() {
        return nameList;
    }

    public void setNameList(List<ManageNameList> nameList) {
        this.nameList = nameList;
    }

    public String getDateQuery() {
        return dateQuery;
    }

    public void setDateQuery(String dateQuery) {
        this.dateQuery = dateQuery;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsAllowClick() {
        return isAllowClick;
    }

    public void setIsAllowClick(int isAllowClick) {
        this.isAllowClick = isAllowClick;
    }

    @Override
    public String toString() {
        // Prints nameList by calling toString on each ManageNameList, so the output for one area
        // includes every nested row in full.
        return "ManageAreaList{" +
                "dataId=" + dataId +
                ", name='" + name + '\'' +
                ", realName='" + realName + '\'' +
                ", sex=" + sex +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", nameList=" + nameList +
                ", dateQuery='" + dateQuery + '\'' +
                ", userId=" + userId +
                ", isAllowClick=" + isAllowClick +
                '}';
    }
}
