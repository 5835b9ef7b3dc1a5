/*
 * Holds one complaint record: the patrol person, number, title, type, scene photos and
 * description, the person concerned with avatar and sex, and an optional rectification group. It
 * has the same id, time and zg fields as LiveJianChaItem but no score, place or item list.
 * Accessors store and return values as given, and toString prints all fields in declaration order.
 */
package com.belrara.model;

import java.util.Date;
import java.util.List;

public class LiveTSItem extends Base<LiveTSItem> {
    /**
     * dataId and jianchaId are kept apart and default to 0; nothing here ties one to the other.
     */
    private long dataId;
    private long jianchaId;
    private Date addTime;

    private String actionRealName; //巡查人姓名
    /**
     * The number is kept as text, so leading zeros survive and no numeric range applies.
     */
    private String num; //投诉单号
    private String name; //投诉标题
    private String typeName; //投诉类型

    /**
     * The setter keeps the caller's list reference, so later additions to it show through
     * getImgList.
     */
    private List<ImgItem> imgList; //现场图片集合
    private String descriptions; //投诉内容描述

    private String avatarUrl; //被检查人头像路径
    /**
     * Any int is stored; 0, the default, is outside both listed values.
     */
    private int sex; //被检查人性别  1:男、2:女
    private String realName; //被检查人姓名

    /**
     * The four zg fields are independent: each can be set without the others, and each is null
     * until set.
     */
    private String zgDescriptions; //是否存在整改记录[整改说明]
    private List<ImgItem> zgImgList; //是否存在整改记录[整改集合图片]
    private String zgRealName; //整改责任人
    /**
     * This is java.util.Date, which toString prints in its full day, time and zone form.
     */
    private Date zgDate; //是否存在整改记录[整改时间]

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public long getJianchaId() {
        return jianchaId;
    }

    public void setJianchaId(long jianchaId) {
        this.jianchaId = jianchaId;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public String getActionRealName() {
        return actionRealName;
    }

    public void setActionRealName(String actionRealName) {
        this.actionRealName = actionRealName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<ImgItem> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgItem> imgList) {
        this.imgList = imgList;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getZgDescriptions() {
        return zgDescriptions;
    }

    public void setZgDescriptions(String zgDescriptions) {
        this.zgDescriptions = zgDescriptions;
    }

    public List<ImgItem> getZgImgList() {
        return zgImgList;
    }

    public void setZgImgList(List<ImgItem> zgImgList) {
        this.zgImgList = zgImgList;
    }

    public String getZgRealName() {
        return zgRealName;
    }

    public void setZgRealName(String zgRealName) {
        this.zgRealName = zgRealName;
    }

    public Date getZgDate() {
        return zgDate;
    }

    public void setZgDate(Date zgDate) {
        this.zgDate = zgDate;
    }

    @Override
    public String toString() {
        // Dates print unquoted and strings quoted, so a fresh item shows addTime=null but
        // actionRealName='null'.
        return "LiveTSItem{" +
                "dataId=" + dataId +
                ", jianchaId=" + jianchaId +
                ", addTime=" + addTime +
                ", actionRealName='" + actionRealName + '\'' +
                ", num='" + num + '\'' +
                ", name='" + name + '\'' +
                ", typeName='" + typeName + '\'' +
                ", imgList=" + imgList +
                ", descriptions='" + descriptions + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", sex=" + sex +
                ", realName='" + realName + '\'' +
                ", zgDescriptions='" + zgDescriptions + '\'' +
                ", zgImgList=" + zgImgList +
                ", zgRealName='" + zgRealName + '\'' +
                ", zgDate=" + zgDate +
                '}';
    }
}
