/*
 * Carries one person row for Dinggang screens together with fields for shift, area, salary
 * category, check items and guides, all as independent properties with no logic beyond get, set
 * and toString. Several similar fields sit side by side (name, u_name, realName, userName;
 * avatar_img and avatarUrl; id, userId, dataId), and setting one never updates another. Each
 * caller must therefore read the same field that was filled. Instances are Serializable and are
 * held in lists by DinggangUserList.
 */
package com.belrara.model;

import java.io.Serializable;

public class DinggangUserItem implements Serializable {
    /**
     * choose is a boolean selection flag kept apart from the int isChecked further down; toggling
     * one leaves the other as it was.
     */
    private boolean choose;
    /**
     * id, companyId, userId, s_id, q_id, dataId, salaryCategoryId, jianchaId, zhinanId and postId
     * are all long and start at 0 until set, so a 0 cannot be told apart from an unset id.
     */
    private long id;
    private long companyId;
    private long userId;
    private long s_id;
    private long q_id;
    /**
     * work_type is an int, type is a String and typeId is a long; they are separate fields and
     * none is derived from another.
     */
    private int work_type;
    /**
     * day and hour are Strings, so no date or time parsing happens in this class, while rest_day
     * is a double and can hold fractional values such as 0.5.
     */
    private String day;
    private double rest_day;
    private String hour;
    private String s_name;
    private String q_name;
    /**
     * realName, u_name, name and userName are four separate name fields; toString prints each one,
     * so a row filled through only one setter shows the other three as 'null'.
     */
    private String realName;
    private String u_name;

    private long typeId;
    private String typeName;
    private String description;
    private String name;
    private String type;
    /**
     * avatar_img and avatarUrl are independent, so the setter for one does not fill the other.
     */
    private String avatar_img;
    private String avatarUrl;
    private String workName;
    /**
     * sex is a plain int with no range check in this class.
     */
    private int sex;
    private String shiftTime;
    private String colorValue;

    private long dataId;
    private long salaryCategoryId;
    /**
     * isEditSalary is an int, not a boolean, so any int the data source sends is stored unchanged.
     */
    private int isEditSalary;
    /**
     * shuliang is text while sum and num are ints, so any arithmetic between shuliang and sum or
     * num needs shuliang parsed first, e.g. "3" to 3.
     */
    private String shuliang;
    private String userName;

    private String quyuName;
    private String shiftName;
    private int sum;
    private int num;
    //绩效考核实体类
    private long jianchaId;
    /**
     * isChecked is an int stored as given and is separate from the boolean choose above; changing
     * either one does not touch the other.
     */
    private int isChecked;

    private String haveName;//检查内容
    private String guideName;//指南名
    private String guideContent;
    private long zhinanId;
    private String salaryCategoryName;
    /**
     * postId is a long here while Empty_ declares its postId as an int, so copying this value into
     * Empty_ needs a narrowing cast that drops the bits above 32.
     */
    private long postId;//岗位id
    /**
     * Because the boolean getter is named isChoose, JavaBeans-style readers see a property called
     * choose.
     */
    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getS_id() {
        return s_id;
    }

    public void setS_id(long s_id) {
        this.s_id = s_id;
    }

    public long getQ_id() {
        return q_id;
    }

    public void setQ_id(long q_id) {
        this.q_id = q_id;
    }

    public int getWork_type() {
        return work_type;
    }

    public void setWork_type(int work_type) {
        this.work_type = work_type;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public double getRest_day() {
        return rest_day;
    }

    public void setRest_day(double rest_day) {
        this.rest_day = rest_day;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getQ_name() {
        return q_name;
    }

    public void setQ_name(String q_name) {
        this.q_name = q_name;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getAvatar_img() {
        return avatar_img;
    }

    public void setAvatar_img(String avatar_img) {
        this.avatar_img = avatar_img;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getShiftTime() {
        return shiftTime;
    }

    public void setShiftTime(String shiftTime) {
        this.shiftTime = shiftTime;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public long getSalaryCategoryId() {
        return salaryCategoryId;
    }

    public void setSalaryCategoryId(long salaryCategoryId) {
        this.salaryCategoryId = salaryCategoryId;
    }

    public int getIsEditSalary() {
        return isEditSalary;
    }

    public void setIsEditSalary(int isEditSalary) {
        this.isEditSalary = isEditSalary;
    }

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getQuyuName() {
        return quyuName;
    }

    public void setQuyuName(String quyuName) {
        this.quyuName = quyuName;
    }

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getJianchaId() {
        return jianchaId;
    }

    public void setJianchaId(long jianchaId) {
        this.jianchaId = jianchaId;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public String getHaveName() {
        return haveName;
    }

    public void setHaveName(String haveName) {
        this.haveName = haveName;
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

    public long getZhinanId() {
        return zhinanId;
    }

    public void setZhinanId(long zhinanId) {
        this.zhinanId = zhinanId;
    }

    public String getSalaryCategoryName() {
        return salaryCategoryName;
    }

    public void setSalaryCategoryName(String salaryCategoryName) {
        this.salaryCategoryName = salaryCategoryName;
    }

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    /**
     * Builds text from every field in declaration order with String fields wrapped in single
     * quotes, so a null realName prints as realName='null'.
     */
    @Override
    public String toString() {
        return "DinggangUserItem{" +
                "choose=" + choose +
                ", id=" + id +
                ", companyId=" + companyId +
                ", userId=" + userId +
                ", s_id=" + s_id +
                ", q_id=" + q_id +
                ", work_type=" + work_type +
                ", day='" + day + '\'' +
                ", rest_day=" + rest_day +
                ", hour='" + hour + '\'' +
                ", s_name='" + s_name + '\'' +
                ", q_name='" + q_name + '\'' +
                ", realName='" + realName + '\'' +
                ", u_name='" + u_name + '\'' +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", description='" + description + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", avatar_img='" + avatar_img + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", workName='" + workName + '\'' +
                ", sex=" + sex +
                ", shiftTime='" + shiftTime + '\'' +
                ", colorValue='" + colorValue + '\'' +
                ", dataId=" + dataId +
                ", salaryCategoryId=" + salaryCategoryId +
                ", isEditSalary=" + isEditSalary +
                ", shuliang='" + shuliang + '\'' +
                ", userName='" + userName + '\'' +
                ", quyuName='" + quyuName + '\'' +
                ", shiftName='" + shiftName + '\'' +
                ", sum=" + sum +
                ", num=" + num +
                ", jianchaId=" + jianchaId +
                ", isChecked=" + isChecked +
                ", haveName='" + haveName + '\'' +
                ", guideName='" + guideName + '\'' +
                ", guideContent='" + guideContent + '\'' +
                ", zhinanId=" + zhinanId +
                ", salaryCategoryName='" + salaryCategoryName + '\'' +
                ", postId=" + postId +
                '}';
    }
}
