/*
 * Holds one task or attendance record as a plain mutable bean. Each private field has a getter and
 * a setter that read or write it directly, with no checks and no derived values. Records can nest:
 * dataList holds further DataItem objects, and nameList holds DeptList objects that can in turn
 * hold DataItem lists, so one instance may carry a whole tree. toString concatenates each field
 * and descends into those lists, so its output grows with the nesting.
 */
package com.belrara.model;

import java.util.Date;
import java.util.List;

//单个任务信息
public class DataItem extends Base<DataItem>{

    /**
     * Has the same type as the enclosing class, so a record can hold child records. It is null
     * until set, and toString prints it through the list's own toString, which descends into each
     * child.
     */
    private List<DataItem> dataList;        //时间数据集合
    private String name;                    //员工姓名
    /**
     * As a long primitive it reads 0 until set, so an unset department cannot be told apart from
     * an id of 0 here.
     */
    private long deptId;
    private long shiftId;                   //班次id
    private String actionRealName;          //内部员工姓名
    /**
     * Held as a raw int, and setSignType does no check, so a value outside the listed codes is
     * stored as given. An unset item reads 0.
     */
    private int signType;                   //1补考勤，0正常原因，3矫正打卡
    private List<ImgItem> imgList;          //照片地址集合
    private String descriptions;            //打卡内容说明
    /**
     * browseSum and browseRealNames are set separately, and nothing in this class keeps the count
     * in step with the names string. The same holds for praiseSum with praiseRealNames and
     * commentSum with commentList.
     */
    private int browseSum;                  //浏览总量
    private String browseRealNames;         //浏览人姓名集合
    private int praiseSum;                  //点赞总量
    private String praiseRealNames;         //点赞人姓名集合
    /**
     * An int flag rather than a boolean, so callers compare against 0 and 1, and values other than
     * those are not rejected.
     */
    private int isPraise;                   //是否已点赞 0不点赞，1点赞
    private int commentSum;                 //评论总量
    private List<CommentList> commentList;  //评论详情结合
    /**
     * Date is mutable, and getAddTime and getUpdateTime return the stored instance, so changing
     * the returned Date also changes this item.
     */
    private Date addTime;                   //内容添加时间
    private Date updateTime;                //内容更新时间

    private String dpRealName;              //内部点评人姓名
    /**
     * Unlike addTime, the review date is kept as a String, so no parsing or format check happens
     * here.
     */
    private String dpDate;                  //点评日期
    private String dpDescriptions;          //点评内容
    private int dpSum1;                     //见好点赞总量
    private int dpSum2;                     //矛盾问题点赞总量
    private int dpSum3;                     //进度问题点赞总量

    private String dateKaoqin;              //考勤时间0
    private int jdAllSum;                   //节点总量0
    private int yjdSum;                     //收集记录总量0
    /**
     * Stored as text and not computed from jdAllSum and yjdSum. A caller that changes those counts
     * must set this too if the rate should match them.
     */
    private String finishProp;              //节点完成率
    private int mustSum;                    //要求总量0
    private int factSum;                    //实际数量0
    /**
     * Holds DeptList objects, which themselves carry a List<DataItem>, so DataItem and DeptList
     * can nest inside each other. The nesting must stay acyclic, because toString on either type
     * recurses into the other and a loop would never end.
     */
    private List<DeptList> nameList;        //人员信息0

    //本人状态 1为可以点评，2为可以安排，3为可以填写吐槽，4为已填写补考勤原因，5为已填写矫正打卡信息，6为已填写落地计划
    private int isComment;                 //状态值
    /**
     * Set independently of deptId; nothing here looks one up from the other.
     */
    private String deptName;                //班组名

    /**
     * The shift name, time span and rest length are all free-form Strings. Nothing here ties them
     * to shiftId or reads restHour as a number.
     */
    private String shiftName;//班次
    private String shiftShiduan;//班次时间段
    private String restHour;//休息时长

    /**
     * A long, matching DeptList.dataId but wider than DataList.dataId, which is an int.
     */
    private long dataId;                    //获取对应的班组长每天的任务id使用

    /**
     * An int code whose listed default case is 0, which is also the value a freshly built object
     * carries.
     */
    private int isShowChenhui;              //是否显示吐槽按钮，0正常显示，1不显示
    private String datePlan;                //落地计划坐班预计下班时间（矫正打卡使用）

    /**
     * isAllowDel, isAllowEdit and isAllowAdd all use 0 for allowed, so an item built without
     * setting them reads as permitting delete, edit and add.
     */
    private int isAllowDel;//是否可以删除 0默认可删除，1不可删除
    private String locationAddress;//gps定位地址

    private int isAllowEdit; //是否可以编辑（页面顶部的添加按钮左侧的编辑按钮）0默认可以，1不可以
    private int isAllowAdd; //是否可以添加（页面顶部的添加按钮）0默认可以，1不可以

    private String week;//星期名
    /**
     * The sense is inverted relative to a boolean: 0 marks today, so an unset item reads as today.
     */
    private int isToday;//是否是今日 0是今日，1不是今日

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this item.
     */
    public List<DataItem> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list reference with no copy and no null check, so later changes the
     * caller makes to that list show through this item.
     */
    public void setDataList(List<DataItem> dataList) {
        this.dataList = dataList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public long getShiftId() {
        return shiftId;
    }

    public void setShiftId(long shiftId) {
        this.shiftId = shiftId;
    }

    public String getActionRealName() {
        return actionRealName;
    }

    public void setActionRealName(String actionRealName) {
        this.actionRealName = actionRealName;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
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

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getCommentSum() {
        return commentSum;
    }

    public void setCommentSum(int commentSum) {
        this.commentSum = commentSum;
    }

    /**
     * Returns the stored reference, as the other list getters do, so the caller and this item
     * share one list.
     */
    public List<CommentList> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentList> commentList) {
        this.commentList = commentList;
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

    public String getDpRealName() {
        return dpRealName;
    }

    public void setDpRealName(String dpRealName) {
        this.dpRealName = dpRealName;
    }

    public String getDpDate() {
        return dpDate;
    }

    public void setDpDate(String dpDate) {
        this.dpDate = dpDate;
    }

    public String getDpDescriptions() {
        return dpDescriptions;
    }

    public void setDpDescriptions(String dpDescriptions) {
        this.dpDescriptions = dpDescriptions;
    }

    public int getDpSum1() {
        return dpSum1;
    }

    public void setDpSum1(int dpSum1) {
        this.dpSum1 = dpSum1;
    }

    public int getDpSum2() {
        return dpSum2;
    }

    public void setDpSum2(int dpSum2) {
        this.dpSum2 = dpSum2;
    }

    public int getDpSum3() {
        return dpSum3;
    }

    public void setDpSum3(int dpSum3) {
        this.dpSum3 = dpSum3;
    }

    public String getDateKaoqin() {
        return dateKaoqin;
    }

    public void setDateKaoqin(String dateKaoqin) {
        this.dateKaoqin = dateKaoqin;
    }

    public int getJdAllSum() {
        return jdAllSum;
    }

    public void setJdAllSum(int jdAllSum) {
        this.jdAllSum = jdAllSum;
    }

    public int getYjdSum() {
        return yjdSum;
    }

    public void setYjdSum(int yjdSum) {
        this.yjdSum = yjdSum;
    }

    public String getFinishProp() {
        return finishProp;
    }

    public void setFinishProp(String finishProp) {
        this.finishProp = finishProp;
    }

    public int getMustSum() {
        return mustSum;
    }

    public void setMustSum(int mustSum) {
        this.mustSum = mustSum;
    }

    public int getFactSum() {
        return factSum;
    }

    public void setFactSum(int factSum) {
        this.factSum = factSum;
    }

    public List<DeptList> getNameList() {
        return nameList;
    }

    public void setNameList(List<DeptList> nameList) {
        this.nameList = nameList;
    }

    /**
     * Returns the raw state code; nothing here limits it to the listed values.
     */
    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public String getShiftShiduan() {
        return shiftShiduan;
    }

    public void setShiftShiduan(String shiftShiduan) {
        this.shiftShiduan = shiftShiduan;
    }

    public String getRestHour() {
        return restHour;
    }

    public void setRestHour(String restHour) {
        this.restHour = restHour;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public int getIsShowChenhui() {
        return isShowChenhui;
    }

    public void setIsShowChenhui(int isShowChenhui) {
        this.isShowChenhui = isShowChenhui;
    }

    public String getDatePlan() {
        return datePlan;
    }

    public void setDatePlan(String datePlan) {
        this.datePlan = datePlan;
    }

    public int getIsAllowDel() {
        return isAllowDel;
    }

    public void setIsAllowDel(int isAllowDel) {
        this.isAllowDel = isAllowDel;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public int getIsAllowEdit() {
        return isAllowEdit;
    }

    public void setIsAllowEdit(int isAllowEdit) {
        this.isAllowEdit = isAllowEdit;
    }

    public int getIsAllowAdd() {
        return isAllowAdd;
    }

    public void setIsAllowAdd(int isAllowAdd) {
        this.isAllowAdd = isAllowAdd;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getIsToday() {
        return isToday;
    }

    public void setIsToday(int isToday) {
        this.isToday = isToday;
    }

    /**
     * Strings are wrapped in single quotes and primitives are not. A null String prints as null
     * inside the quotes, because concatenating a null reference yields that text. Lists and Dates
     * print through their own toString, so a deep dataList or nameList makes the output long.
     */
    @Override
    public String toString() {
        return "DataItem{" +
                "dataList=" + dataList +
                ", name='" + name + '\'' +
                ", deptId=" + deptId +
                ", shiftId=" + shiftId +
                ", actionRealName='" + actionRealName + '\'' +
                ", signType=" + signType +
                ", imgList=" + imgList +
                ", descriptions='" + descriptions + '\'' +
                ", browseSum=" + browseSum +
                ", browseRealNames='" + browseRealNames + '\'' +
                ", praiseSum=" + praiseSum +
                ", praiseRealNames='" + praiseRealNames + '\'' +
                ", isPraise=" + isPraise +
                ", commentSum=" + commentSum +
                ", commentList=" + commentList +
                ", addTime=" + addTime +
                ", updateTime=" + updateTime +
                ", dpRealName='" + dpRealName + '\'' +
                ", dpDate='" + dpDate + '\'' +
                ", dpDescriptions='" + dpDescriptions + '\'' +
                ", dpSum1=" + dpSum1 +
                ", dpSum2=" + dpSum2 +
                ", dpSum3=" + dpSum3 +
                ", dateKaoqin='" + dateKaoqin + '\'' +
                ", jdAllSum=" + jdAllSum +
                ", yjdSum=" + yjdSum +
                ", finishProp='" + finishProp + '\'' +
                ", mustSum=" + mustSum +
                ", factSum=" + factSum +
                ", nameList=" + nameList +
                ", isComment=" + isComment +
                ", deptName='" + deptName + '\'' +
                ", shiftName='" + shiftName + '\'' +
                ", shiftShiduan='" + shiftShiduan + '\'' +
                ", restHour='" + restHour + '\'' +
                ", dataId=" + dataId +
                ", isShowChenhui=" + isShowChenhui +
                ", datePlan='" + datePlan + '\'' +
                ", isAllowDel=" + isAllowDel +
                ", locationAddress='" + locationAddress + '\'' +
                ", isAllowEdit=" + isAllowEdit +
                ", isAllowAdd=" + isAllowAdd +
                ", week='" + week + '\'' +
                ", isToday=" + isToday +
                '}';
    }
}
