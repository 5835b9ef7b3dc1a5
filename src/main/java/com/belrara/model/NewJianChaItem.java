/*
 * Holds one record as plain mutable state. Every field starts at its Java default (0, false or
 * null) and changes only through its matching setter, which stores the argument as given. Each
 * getter hands back the stored value or reference unchanged. Items can nest through jianchaList,
 * so one instance may carry further NewJianChaItem objects, and toString walks that nesting by
 * printing every field. No method checks ranges, nulls or how fields relate to each other, so
 * callers are responsible for keeping them consistent.
 */
package com.belrara.model;

import java.util.Date;
import java.util.List;

/**
 * Extends Base with itself as the type argument. No method in this class calls into Base, so its
 * own fields and accessors are everything this class adds.
 */
public class NewJianChaItem extends Base<NewJianChaItem> {

    /**
     * dataId, deptId and jianchaId are primitive longs, so an item whose setters were never called
     * reports 0 rather than null; reading code cannot tell an unset id from a real 0.
     */
    private long dataId;
    private long deptId;

    private long jianchaId;
    private String realName;
    /**
     * sex is a plain int code with no validation: any value, negatives included, is stored and
     * printed exactly as given.
     */
    private int sex;
    private String avatarUrl;
    private String name;
    /**
     * isAllowJiancha, isPraise, isAllowYs, isCyvirex, isBijian and isNow are int flags, not
     * booleans, so they default to 0 and accept any integer; choose is the only boolean field.
     */
    private int isAllowJiancha;
    private int jcSum;

    private String locationAddress;
    /**
     * imgList, normalList, commentList, zgImgList and jianchaList start as null, not as empty
     * lists, so any caller that iterates them must null-check first.
     */
    private List<ImgItem> imgList; //照片

    private String descriptions; //描述

    /**
     * kouScore is a double, so fractional values survive; toString prints it with Java's double
     * formatting, so 2.5 gives "kouScore=2.5" and 3 gives "kouScore=3.0".
     */
    private double kouScore;                //扣分
    private List<NameItem> normalList;   //必须监察人员（姓名）


    /**
     * The count and the names string for browsing are stored independently, and so are praiseSum
     * and praiseRealNames; nothing ties a count to how many names its string holds.
     */
    private int browseSum;
    private String browseRealNames;

    private int praiseSum;
    private String praiseRealNames;

    private int commentSum;
    private List<CommentList> commentList;

    /**
     * addTime and updateTime hold java.util.Date references; the setters keep the caller's object
     * itself, so mutating that Date later also changes what this item reports.
     */
    private Date addTime;
    private Date updateTime;

    private String actionRealName;//操作人名称

    private int doType;

    private String baobeiReason;

    private int dataType;

    /**
     * The accessors for sealType sit further down, after tagName, out of field order, but they
     * behave like every other pair.
     */
    private int sealType;  //封存类型
    private String ysRealName;
    private Date ysDate;

    private String zgDescriptions;
    private List<ImgItem> zgImgList;
    private String zgRealName;
    private Date zgDate;

    /**
     * baojieImg is a single String, unlike imgList and zgImgList, which hold lists of ImgItem.
     */
    private String baojieImg;  //曝光类 图片

    private String tagName;//加减分类型名称

    private int isPraise;//点赞状态

    private int isAllowYs;
    /**
     * num is kept as a String, so a value like "007" keeps its leading zeros; it is never parsed
     * here.
     */
    private String num;
    private String content;
    private int allSum;

    /**
     * Being a boolean, choose gets the isChoose getter form instead of getChoose and defaults to
     * false.
     */
    private boolean choose;

    private String deptName;
    private String typeName;
    private int isCyvirex; //是否加访
    /**
     * planDate is plain text rather than a Date, so its format is whatever the setter received; no
     * parsing or check happens here.
     */
    private String planDate;

    private String guideName;
    private String guideContent;

    //子列表
    private List<NewJianChaItem> jianchaList;

    private int isBijian; //是否比建
    /**
     * jianchaShiduan, colorValue and isNow have the same names and types as fields on
     * NewJianChaList, which also holds lists of these items.
     */
    private String jianchaShiduan;//监察时点

    /**
     * colorValue is stored as text with no format check, so any string, null included, is
     * accepted.
     */
    private String colorValue;  //颜色

    private int isNow; //是否是当前月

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

    public long getJianchaId() {
        return jianchaId;
    }

    public void setJianchaId(long jianchaId) {
        this.jianchaId = jianchaId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsAllowJiancha() {
        return isAllowJiancha;
    }

    public void setIsAllowJiancha(int isAllowJiancha) {
        this.isAllowJiancha = isAllowJiancha;
    }

    public int getJcSum() {
        return jcSum;
    }

    public void setJcSum(int jcSum) {
        this.jcSum = jcSum;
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

    /**
     * The list reference itself is stored, so later changes to the caller's list show up through
     * getImgList, and changes made through the returned list reach the caller.
     */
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

    /**
     * No bound check: negative values, NaN or infinity are stored as given and printed as such by
     * toString.
     */
    public void setKouScore(double kouScore) {
        this.kouScore = kouScore;
    }

    public List<NameItem> getNormalList() {
        return normalList;
    }

    public void setNormalList(List<NameItem> normalList) {
        this.normalList = normalList;
    }

    public int getBrowseSum() {
        return browseSum;
    }

    public void setBrowseSum(int browseSum) {
        this.browseSum = browseSum;
    }

    public String getBrowseRealNames() {
        return browseRealNames;
    }

    public void setBrowseRealNames(String browseRealNames) {
        this.browseRealNames = browseRealNames;
    }

    public int getPraiseSum() {
        return praiseSum;
    }

    public void setPraiseSum(int praiseSum) {
        this.praiseSum = praiseSum;
    }

    public String getPraiseRealNames() {
        return praiseRealNames;
    }

    public void setPraiseRealNames(String praiseRealNames) {
        this.praiseRealNames = praiseRealNames;
    }

    public int getCommentSum() {
        return commentSum;
    }

    public void setCommentSum(int commentSum) {
        this.commentSum = commentSum;
    }

    public List<CommentList> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentList> commentList) {
        this.commentList = commentList;
    }

    public Date getAddTime() {
        return addTime;
    }

    /**
     * The Date is not copied, so two items set from the same Date object share it.
     */
    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getActionRealName() {
        return actionRealName;
    }

    public void setActionRealName(String actionRealName) {
        this.actionRealName = actionRealName;
    }

    public int getDoType() {
        return doType;
    }

    public void setDoType(int doType) {
        this.doType = doType;
    }

    public String getBaobeiReason() {
        return baobeiReason;
    }

    public void setBaobeiReason(String baobeiReason) {
        this.baobeiReason = baobeiReason;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getYsRealName() {
        return ysRealName;
    }

    public void setYsRealName(String ysRealName) {
        this.ysRealName = ysRealName;
    }

    public Date getYsDate() {
        return ysDate;
    }

    public void setYsDate(Date ysDate) {
        this.ysDate = ysDate;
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

    public String getBaojieImg() {
        return baojieImg;
    }

    public void setBaojieImg(String baojieImg) {
        this.baojieImg = baojieImg;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getSealType() {
        return sealType;
    }

    public void setSealType(int sealType) {
        this.sealType = sealType;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsAllowYs() {
        return isAllowYs;
    }

    public void setIsAllowYs(int isAllowYs) {
        this.isAllowYs = isAllowYs;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAllSum() {
        return allSum;
    }

    /**
     * allSum is set independently of the other counters; nothing here sums browseSum, praiseSum or
     * commentSum into it.
     */
    public void setAllSum(int allSum) {
        this.allSum = allSum;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getIsCyvirex() {
        return isCyvirex;
    }

    public void setIsCyvirex(int isCyvirex) {
        this.isCyvirex = isCyvirex;
    }

    /**
     * Returns the stored text unchanged, or null if the setter was never called.
     */
    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getGuideContent() {
        return guideContent;
    }

    public void setGuideContent(String guideContent) {
        this.guideContent = guideContent;
    }

    public List<NewJianChaItem> getJianchaList() {
        return jianchaList;
    }

    /**
     * jianchaList lets an item contain child items of the same type. toString prints those
     * children recursively, so the nesting must never lead back to an ancestor, or toString
     * recurses until the stack overflows.
     */
    public void setJianchaList(List<NewJianChaItem> jianchaList) {
        this.jianchaList = jianchaList;
    }

    public int getIsBijian() {
        return isBijian;
    }

    public void setIsBijian(int isBijian) {
        this.isBijian = isBijian;
    }

    public String getJianchaShiduan() {
        return jianchaShiduan;
    }

    public void setJianchaShiduan(String jianchaShiduan) {
        this.jianchaShiduan = jianchaShiduan;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    /**
     * Returns the int flag as set, 0 by default; the value is not checked against 0 or 1.
     */
    public int getIsNow() {
        return isNow;
    }

    public void setIsNow(int isNow) {
        this.isNow = isNow;
    }

    /**
     * Builds one line holding every field in declaration order. String fields are wrapped in
     * single quotes, so a null realName prints realName='null', which looks the same as the
     * literal text "null". Lists print through their own toString, so ImgItem, NameItem and
     * CommentList elements appear however those classes render them. For example, an item with
     * only dataId set to 5 starts "NewJianChaItem{dataId=5, deptId=0, jianchaId=0,
     * realName='null', sex=0". Dates use Date.toString, and null dates print as null without
     * quotes.
     */
    @Override
    public String toString() {
        return "NewJianChaItem{" +
                "dataId=" + dataId +
                ", deptId=" + deptId +
                ", jianchaId=" + jianchaId +
                ", realName='" + realName + '\'' +
                ", sex=" + sex +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", name='" + name + '\'' +
                ", isAllowJiancha=" + isAllowJiancha +
                ", jcSum=" + jcSum +
                ", locationAddress='" + locationAddress + '\'' +
                ", imgList=" + imgList +
                ", descriptions='" + descriptions + '\'' +
                ", kouScore=" + kouScore +
                ", normalList=" + normalList +
                ", browseSum=" + browseSum +
                ", browseRealNames='" + browseRealNames + '\'' +
                ", praiseSum=" + praiseSum +
                ", praiseRealNames='" + praiseRealNames + '\'' +
                ", commentSum=" + commentSum +
                ", commentList=" + commentList +
                ", addTime=" + addTime +
                ", updateTime=" + updateTime +
                ", actionRealName='" + actionRealName + '\'' +
                ", doType=" + doType +
                ", baobeiReason='" + baobeiReason + '\'' +
                ", dataType=" + dataType +
                ", sealType=" + sealType +
                ", ysRealName='" + ysRealName + '\'' +
                ", ysDate=" + ysDate +
                ", zgDescriptions='" + zgDescriptions + '\'' +
                ", zgImgList=" + zgImgList +
                ", zgRealName='" + zgRealName + '\'' +
                ", zgDate=" + zgDate +
                ", baojieImg='" + baojieImg + '\'' +
                ", tagName='" + tagName + '\'' +
                ", isPraise=" + isPraise +
                ", isAllowYs=" + isAllowYs +
                ", num='" + num + '\'' +
                ", content='" + content + '\'' +
                ", allSum=" + allSum +
                ", choose=" + choose +
                ", deptName='" + deptName + '\'' +
                ", typeName='" + typeName + '\'' +
                ", isCyvirex=" + isCyvirex +
                ", planDate='" + planDate + '\'' +
                ", guideName='" + guideName + '\'' +
                ", guideContent='" + guideContent + '\'' +
                ", jianchaList=" + jianchaList +
                ", isBijian=" + isBijian +
                ", jianchaShiduan='" + jianchaShiduan + '\'' +
                ", colorValue='" + colorValue + '\'' +
                ", isNow=" + isNow +
                '}';
    }
}
