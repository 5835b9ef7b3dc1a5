/*
 * Carries one page of list results together with page-level settings and status fields, as a plain
 * mutable bean whose getters and setters read and write fields directly without checks. The paging
 * fields are stored as given; nothing here derives one from another or keeps currentPage within
 * pageCount. The rows sit in dataList as DataItem objects, while nameList, gpsList, imgList and
 * userList hold other item types. toString concatenates each field and descends into each list.
 */
package com.belrara.model;

import java.util.Date;
import java.util.List;

/**
 * Extends Base typed with itself. Everything declared here is plain state with accessors.
 */
public class DataList extends Base<DataList>{

    /**
     * recordCount, pageCount and currentPage are independent ints. currentPage is not checked
     * against pageCount, so a value of 0, or one past the last page, is stored as is.
     */
    private int recordCount;    //总数据量
    private int pageCount;      //总页数
    private int currentPage;    //第几页，是当前页
    /**
     * dateQuery, dateShow and dateNow are Strings, with no parsing, formatting or relation
     * enforced between them.
     */
    private String dateQuery;   //传过去的时间
    private String dateShow;    //返回的显示用时间
    private String dateNow;     //当前时间

    /**
     * A fresh object reads 0 here, which is the "no" case in the listed codes.
     */
    private int isAlloClick;//是否可以点击删除按钮，0表示否，1表示是
    /**
     * Stored as a raw int; an unset object reads 0, which lies outside the listed values 1 to 3.
     */
    private int type;//固定类型：1矫值打卡，2补考勤，3吐槽

    /**
     * The page rows. getDataList hands back this same reference, so callers that edit the result
     * edit this page.
     */
    private List<DataItem> dataList;
    private String name;//员工姓名
    private String deptName;//部门名称
    private int isAllowAdd; //是否可以添加（页面顶部的添加按钮）0默认可以，1不可以
    private long deptId;

    /**
     * gwSum is an int, but jcAllSum and yjcSum are Strings here, while DeptList keeps jcAllSum and
     * yjcSum as ints. Moving values between the two types therefore needs a conversion.
     */
    private int gwSum;//岗位总量
    /**
     * Held as text and not computed from jcAllSum and yjcSum.
     */
    private String jcProp;//结论占比
    private String jcAllSum;//收集记录总量
    private String yjcSum;//已记录总量

    /**
     * The three scores are Strings, so nothing here checks that they are numeric or in any range.
     */
    private String score1;//分数:见好
    private String score2;//分数:矛盾问题
    private String score3;//分数:进度问题

    /**
     * bjsStatus, pxStatus, fkStatus and jcStatus all read 0 until set, which in their listed codes
     * means not yet filled in.
     */
    private int bjsStatus;//1表示已填写总结，0表示默认
    private String pxContent;//培训内容（填写用）
    private int pxStatus;//1已填写，0未填写
    private int fkStatus;//1已填写，0未填写

    private String zgScore;//个人平均分
    private int mydStatus;//（普通员工端自动弹出用）

    private String actionRealName;//(内部使用人姓名)
    /**
     * A mutable Date returned by reference, so changing the returned object changes this page's
     * value.
     */
    private Date addTime;
    private int jcStatus;//1表是已填写综述，0表示未填写
    /**
     * An int, while DataItem and DeptList hold dataId as a long. A long id copied here must fit
     * the int range, at most 2147483647.
     */
    private int dataId;

    private String descriptions;//说明文字（填写用）
    private List<ImgItem> imgList;//照片url集合（点击数据详情别的班组长请求填写岗位巡查用）
    private String contentStr;//填写的内容（详情用）

    /**
     * A String, even though its listed values are numbers, so comparisons must use the text "1",
     * not the int 1.
     */
    private String nandu;//安排工作----事项难度 “1一般，2重要，3紧急”
    /**
     * Holds NameItem objects, unlike DataItem.nameList, which holds DeptList. The same property
     * name carries different element types in the two classes.
     */
    private List<NameItem> nameList;//安排工作----面板提供的可选人员列表
    private String hint;//安排工作----提示文字

    /**
     * dateClock and clockTime are separate free-form Strings; neither is derived from the other.
     */
    private String dateClock;//时间
    private List<GpsItem> gpsList;//数据集合

    private String clockTime;
    private List<UserList> userList;//数据集合
    /**
     * Reads 0 until set, which in the listed codes means no.
     */
    private int isAlloBuKa;//（安排的员工端显示安排工作用）表示是否可以申请补卡，0表示否，1表示是

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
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

    public String getDateNow() {
        return dateNow;
    }

    public void setDateNow(String dateNow) {
        this.dateNow = dateNow;
    }

    public int getIsAlloClick() {
        return isAlloClick;
    }

    public void setIsAlloClick(int isAlloClick) {
        this.isAlloClick = isAlloClick;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DataItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataItem> dataList) {
        this.dataList = dataList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getIsAllowAdd() {
        return isAllowAdd;
    }

    public void setIsAllowAdd(int isAllowAdd) {
        this.isAllowAdd = isAllowAdd;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public int getGwSum() {
        return gwSum;
    }

    public void setGwSum(int gwSum) {
        this.gwSum = gwSum;
    }

    public String getJcProp() {
        return jcProp;
    }

    public void setJcProp(String jcProp) {
        this.jcProp = jcProp;
    }

    public String getJcAllSum() {
        return jcAllSum;
    }

    public void setJcAllSum(String jcAllSum) {
        this.jcAllSum = jcAllSum;
    }

    public String getYjcSum() {
        return yjcSum;
    }

    public void setYjcSum(String yjcSum) {
        this.yjcSum = yjcSum;
    }

    public String getScore1() {
        return score1;
    }

    public void setScore1(String score1) {
        this.score1 = score1;
    }

    public String getScore2() {
        return score2;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

    public String getScore3() {
        return score3;
    }

    public void setScore3(String score3) {
        this.score3 = score3;
    }

    public int getBjsStatus() {
        return bjsStatus;
    }

    public void setBjsStatus(int bjsStatus) {
        this.bjsStatus = bjsStatus;
    }

    public String getPxContent() {
        return pxContent;
    }

    public void setPxContent(String pxContent) {
        this.pxContent = pxContent;
    }

    public int getPxStatus() {
        return pxStatus;
    }

    public void setPxStatus(int pxStatus) {
        this.pxStatus = pxStatus;
    }

    public int getFkStatus() {
        return fkStatus;
    }

    public void setFkStatus(int fkStatus) {
        this.fkStatus = fkStatus;
    }

    public String getZgScore() {
        return zgScore;
    }

    public void setZgScore(String zgScore) {
        this.zgScore = zgScore;
    }

    public int getMydStatus() {
        return mydStatus;
    }

    public void setMydStatus(int mydStatus) {
        this.mydStatus = mydStatus;
    }

    public String getActionRealName() {
        return actionRealName;
    }

    public void setActionRealName(String actionRealName) {
        this.actionRealName = actionRealName;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public int getJcStatus() {
        return jcStatus;
    }

    public void setJcStatus(int jcStatus) {
        this.jcStatus = jcStatus;
    }

    public int getDataId() {
        return dataId;
    }

    /**
     * Takes an int, matching the field, so a caller holding a long id must narrow it before
     * calling.
     */
    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public List<ImgItem> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgItem> imgList) {
        this.imgList = imgList;
    }

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getNandu() {
        return nandu;
    }

    public void setNandu(String nandu) {
        this.nandu = nandu;
    }

    public List<NameItem> getNameList() {
        return nameList;
    }

    public void setNameList(List<NameItem> nameList) {
        this.nameList = nameList;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getDateClock() {
        return dateClock;
    }

    public void setDateClock(String dateClock) {
        this.dateClock = dateClock;
    }

    public List<GpsItem> getGpsList() {
        return gpsList;
    }

    public void setGpsList(List<GpsItem> gpsList) {
        this.gpsList = gpsList;
    }

    public String getClockTime() {
        return clockTime;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }

    public List<UserList> getUserList() {
        return userList;
    }

    public void setUserList(List<UserList> userList) {
        this.userList = userList;
    }

    public int getIsAlloBuKa() {
        return isAlloBuKa;
    }

    public void setIsAlloBuKa(int isAlloBuKa) {
        this.isAlloBuKa = isAlloBuKa;
    }

    /**
     * Uses the same format as DataItem.toString: Strings are quoted, numbers are bare, and Dates
     * and lists print through their own toString. It descends into dataList, so the nested items
     * print in full.
     */
    @Override
    public String toString() {
        return "DataList{" +
                "recordCount=" + recordCount +
                ", pageCount=" + pageCount +
                ", currentPage=" + currentPage +
                ", dateQuery='" + dateQuery + '\'' +
                ", dateShow='" + dateShow + '\'' +
                ", dateNow='" + dateNow + '\'' +
                ", isAlloClick=" + isAlloClick +
                ", type=" + type +
                ", dataList=" + dataList +
                ", name='" + name + '\'' +
                ", deptName='" + deptName + '\'' +
                ", isAllowAdd=" + isAllowAdd +
                ", deptId=" + deptId +
                ", gwSum=" + gwSum +
                ", jcProp='" + jcProp + '\'' +
                ", jcAllSum='" + jcAllSum + '\'' +
                ", yjcSum='" + yjcSum + '\'' +
                ", score1='" + score1 + '\'' +
                ", score2='" + score2 + '\'' +
                ", score3='" + score3 + '\'' +
                ", bjsStatus=" + bjsStatus +
                ", pxContent='" + pxContent + '\'' +
                ", pxStatus=" + pxStatus +
                ", fkStatus=" + fkStatus +
                ", zgScore='" + zgScore + '\'' +
                ", mydStatus=" + mydStatus +
                ", actionRealName='" + actionRealName + '\'' +
                ", addTime=" + addTime +
                ", jcStatus=" + jcStatus +
                ", dataId=" + dataId +
                ", descriptions='" + descriptions + '\'' +
                ", imgList=" + imgList +
                ", contentStr='" + contentStr + '\'' +
                ", nandu='" + nandu + '\'' +
                ", nameList=" + nameList +
                ", hint='" + hint + '\'' +
                ", dateClock='" + dateClock + '\'' +
                ", gpsList=" + gpsList +
                ", clockTime='" + clockTime + '\'' +
                ", userList=" + userList +
                ", isAlloBuKa=" + isAlloBuKa +
                '}';
    }
}
