/*
 * Holds one record as a plain serializable bean: ids, a number, names of the applicant, signer and
 * copy recipients, two status ints with a status text, two descriptions and three timestamps.
 * Unlike the other models here it implements Serializable directly rather than extending Base, and
 * declares no serialVersionUID, so Java computes one from the class shape and adding or removing
 * fields changes it. It overrides no toString, so Object's default applies. Copy recipients are
 * kept as two parallel strings, names and ids, with no parsing here.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description: 签批Item项
 */
public class QianpiItem implements Serializable {
    /**
     * id is a long while typeId, signUserId and oddNum are ints, so code copying ids between this
     * and the int-keyed list models must mind the width.
     */
    private long id;
    private int oddNum;
    private int typeId;
    private int signUserId;
    private String name;
    private String typeName;
    private String realName;
    private String signRealName;// 签批人真实姓名
    /**
     * reportRealNameStr and reportUserIdStr are set independently; nothing here keeps their
     * entries aligned or splits them into lists.
     */
    private String reportRealNameStr; // 抄送人真实姓名字符串
    private String reportUserIdStr; // 抄送人id字符串
    /**
     * signStatus and reportStatus are raw ints; signStatusStr is a separate field and is not
     * derived from signStatus.
     */
    private int signStatus;
    private int reportStatus;
    private String signStatusStr;
    private String description;
    private String signDescription;
    /**
     * dateSign : 日期
     * 2018-03-01 00:00:00
     * addTime : 日期
     * 2018-03-01 00:00:00
     * updateTime : 日期
     * 2018-03-01 00:00:00
     */

    private Date dateSign;
    /**
     * The Date getters and setters pass the same mutable Date object in and out, so changing a
     * returned Date changes this record.
     */
    private Date addTime;
    private Date updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOddNum() {
        return oddNum;
    }

    public void setOddNum(int oddNum) {
        this.oddNum = oddNum;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getSignUserId() {
        return signUserId;
    }

    public void setSignUserId(int signUserId) {
        this.signUserId = signUserId;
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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSignRealName() {
        return signRealName;
    }

    public void setSignRealName(String signRealName) {
        this.signRealName = signRealName;
    }

    public String getReportRealNameStr() {
        return reportRealNameStr;
    }

    public void setReportRealNameStr(String reportRealNameStr) {
        this.reportRealNameStr = reportRealNameStr;
    }

    public String getReportUserIdStr() {
        return reportUserIdStr;
    }

    public void setReportUserIdStr(String reportUserIdStr) {
        this.reportUserIdStr = reportUserIdStr;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getSignStatusStr() {
        return signStatusStr;
    }

    public void setSignStatusStr(String signStatusStr) {
        this.signStatusStr = signStatusStr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSignDescription() {
        return signDescription;
    }

    public void setSignDescription(String signDescription) {
        this.signDescription = signDescription;
    }

    public Date getDateSign() {
        return dateSign;
    }

    public void setDateSign(Date dateSign) {
        this.dateSign = dateSign;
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
}
