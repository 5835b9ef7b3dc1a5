/*
 * Represents one patrol inspection record: who inspected, who was inspected with their photo, sex
 * and avatar, the place, scene photos, description, score deduction, checked items and tag, plus
 * an optional rectification group (the zg fields). Every accessor is a direct read or write, so
 * callers must judge whether a rectification exists from those fields being null or not; nothing
 * here flags it. toString prints all fields, putting zgDate last even though it is declared first
 * in its group.
 */
package com.belrara.model;

import java.util.Date;
import java.util.List;

public class LiveJianChaItem extends Base<LiveJianChaItem> {
    /**
     * dataId and jianchaId are separate ids with no link enforced here; both default to 0.
     */
    private long dataId;
    private long jianchaId;
    /**
     * This is java.util.Date, whose toString prints day, time and zone, not the date-only form of
     * the java.sql.Date used in LingyongDetail.
     */
    private Date addTime;

    private String actionRealName; //巡查人姓名
    private String realName; //被检查人姓名
    private String baojieImg; // 如果有被检查人 上传寒暄照片
    /**
     * Accepts any int; 0, the default, falls outside the two listed values and is what an item
     * never given a sex holds.
     */
    private int sex; // 被检查人性别  1:男、2:女
    private String avatarUrl; // 被检查人头像路径
    private String name; // 监察点位名称
    private String locationAddress; //巡察地点

    private List<ImgItem> imgList; // 巡察现场图片集合
    private String descriptions; // 巡察描述内容 常规良好巡检则其他充值N个常规
    /**
     * A double, so a deduction such as 0.5 keeps its fraction; 0.0 is also the default, so an
     * unset score cannot be told from a real zero.
     */
    private double kouScore; // 被检查人扣分  常规或热度0分时，代表非预留 常规、热度 备注字段
    /**
     * The setter keeps the given list reference; NameItem elements carry the type split described
     * here, and this class neither sorts nor filters them.
     */
    private List<NameItem> normalList; // 常规巡检nameList 常规项+特殊项  1常规 2热度
    private String tagName; // 巡查类型

    /**
     * Null until set; together with zgDescriptions, zgImgList and zgRealName it forms the
     * rectification group, and each of them can be set alone.
     */
    private Date zgDate; //是否存在整改记录[整改时间]
    private String zgDescriptions; //是否存在整改记录[整改说明]
    private List<ImgItem> zgImgList; //是否存在整改记录[整改集合图片]
    private String zgRealName; //整改责任人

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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBaojieImg() {
        return baojieImg;
    }

    public void setBaojieImg(String baojieImg) {
        this.baojieImg = baojieImg;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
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

    public double getKouScore() {
        return kouScore;
    }

    public void setKouScore(double kouScore) {
        this.kouScore = kouScore;
    }

    public List<NameItem> getNormalList() {
        return normalList;
    }

    public void setNormalList(List<NameItem> normalList) {
        this.normalList = normalList;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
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
        // An unset zgDate prints as zgDate=null without quotes, while unset strings print as
        // 'null' inside quotes.
        return "LiveJianChaItem{" +
                "dataId=" + dataId +
                ", jianchaId=" + jianchaId +
                ", addTime=" + addTime +
                ", actionRealName='" + actionRealName + '\'' +
                ", realName='" + realName + '\'' +
                ", baojieImg='" + baojieImg + '\'' +
                ", sex=" + sex +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", name='" + name + '\'' +
                ", locationAddress='" + locationAddress + '\'' +
                ", imgList=" + imgList +
                ", descriptions='" + descriptions + '\'' +
                ", kouScore=" + kouScore +
                ", normalList=" + normalList +
                ", tagName='" + tagName + '\'' +
                ", zgDescriptions='" + zgDescriptions + '\'' +
                ", zgImgList=" + zgImgList +
                ", zgRealName='" + zgRealName + '\'' +
                ", zgDate=" + zgDate +
                '}';
    }
}
