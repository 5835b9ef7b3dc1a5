/*
 * Carries one entry's ids, names, a Date, several lists and a set of int flags as a plain mutable
 * bean. Every field is private and is reached through a getter and setter that store or return the
 * value unchanged, with no validation or derived values. Lists and the Date are held by reference,
 * so a caller that changes a returned object changes this one. toString lists all instance fields
 * in declaration order.
 */
package com.belrara.model;

import java.util.Date;
import java.util.List;

/**
 * Declares no constructor; ints start at 0 and the String, Date and List fields start null until a
 * setter runs.
 */
public class JouranlReportList extends Base<JouranlReportList>{
    /**
     * dataId and userId are int, so an id above Integer.MAX_VALUE cannot be held here.
     */
    private int dataId;
    private int userId;
    private String realName;
    private String userThumb;
    /**
     * sex is an int code; any int is stored and nothing restricts it to a range.
     */
    private int sex;
    /**
     * addTime is a mutable Date returned by reference, so calling setTime on the returned value
     * changes this entry.
     */
    private Date addTime;
    private List<JouranlTemplateItem> contentList;
    /**
     * isPraised, isAllBrowse, hasScore, isAllowEdit, isMySelf, isOpenUploadImg, isOpenGps, isScore
     * and isAllowDel keep flags as int, so any value is accepted and unset ones read 0.
     */
    private int isPraised;
    /**
     * praiseNameStr is a single String kept apart from any list; nothing here splits or joins it.
     */
    private String praiseNameStr;
    /**
     * No count field is kept alongside reviewItems, so its size comes only from the list, and an
     * unset list is null.
     */
    private List<JouranlReviewItem> reviewItems;
    private int isAllBrowse;
    /**
     * browseSum is stored as given and is not checked against isAllBrowse, so the two can
     * disagree.
     */
    private int browseSum;
    private int hasScore;
    private List<ImgItem> imgList;
    private String localAddress;
    private int isAllowEdit;
    private int isMySelf;
    private int isOpenUploadImg;
    private int isOpenGps;
    private int isScore;
    private int type;
    private int isAllowDel;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserThumb() {
        return userThumb;
    }

    public void setUserThumb(String userThumb) {
        this.userThumb = userThumb;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public List<JouranlTemplateItem> getContentList() {
        return contentList;
    }

    public void setContentList(List<JouranlTemplateItem> contentList) {
        this.contentList = contentList;
    }

    public int getIsPraised() {
        return isPraised;
    }

    public void setIsPraised(int isPraised) {
        this.isPraised = isPraised;
    }

    public String getPraiseNameStr() {
        return praiseNameStr;
    }

    public void setPraiseNameStr(String praiseNameStr) {
        this.praiseNameStr = praiseNameStr;
    }

    public List<JouranlReviewItem> getReviewItems() {
        return reviewItems;
    }

    public void setReviewItems(List<JouranlReviewItem> reviewItems) {
        this.reviewItems = reviewItems;
    }

    public int getIsAllBrowse() {
        return isAllBrowse;
    }

    public void setIsAllBrowse(int isAllBrowse) {
        this.isAllBrowse = isAllBrowse;
    }

    public int getBrowseSum() {
        return browseSum;
    }

    public void setBrowseSum(int browseSum) {
        this.browseSum = browseSum;
    }

    public int getHasScore() {
        return hasScore;
    }

    public void setHasScore(int hasScore) {
        this.hasScore = hasScore;
    }

    public List<ImgItem> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgItem> imgList) {
        this.imgList = imgList;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    public void setLocalAddress(String localAddress) {
        this.localAddress = localAddress;
    }

    public int getIsAllowEdit() {
        return isAllowEdit;
    }

    public void setIsAllowEdit(int isAllowEdit) {
        this.isAllowEdit = isAllowEdit;
    }

    public int getIsMySelf() {
        return isMySelf;
    }

    public void setIsMySelf(int isMySelf) {
        this.isMySelf = isMySelf;
    }

    public int getIsOpenUploadImg() {
        return isOpenUploadImg;
    }

    public void setIsOpenUploadImg(int isOpenUploadImg) {
        this.isOpenUploadImg = isOpenUploadImg;
    }

    public int getIsOpenGps() {
        return isOpenGps;
    }

    public void setIsOpenGps(int isOpenGps) {
        this.isOpenGps = isOpenGps;
    }

    public int getIsScore() {
        return isScore;
    }

    public void setIsScore(int isScore) {
        this.isScore = isScore;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsAllowDel() {
        return isAllowDel;
    }

    public void setIsAllowDel(int isAllowDel) {
        this.isAllowDel = isAllowDel;
    }

    /**
     * Concatenates each instance field in declaration order with Strings quoted; userId 7 with
     * realName null prints "userId=7, realName='null'".
     */
    @Override
    public String toString() {
        return "JouranlReportList{" +
                "dataId=" + dataId +
                ", userId=" + userId +
                ", realName='" + realName + '\'' +
                ", userThumb='" + userThumb + '\'' +
                ", sex=" + sex +
                ", addTime=" + addTime +
                ", contentList=" + contentList +
                ", isPraised=" + isPraised +
                ", praiseNameStr='" + praiseNameStr + '\'' +
                ", reviewItems=" + reviewItems +
                ", isAllBrowse=" + isAllBrowse +
                ", browseSum=" + browseSum +
                ", hasScore=" + hasScore +
                ", imgList=" + imgList +
                ", localAddress='" + localAddress + '\'' +
                ", isAllowEdit=" + isAllowEdit +
                ", isMySelf=" + isMySelf +
                ", isOpenUploadImg=" + isOpenUploadImg +
                ", isOpenGps=" + isOpenGps +
                ", isScore=" + isScore +
                ", type=" + type +
                ", isAllowDel=" + isAllowDel +
                '}';
    }
}
