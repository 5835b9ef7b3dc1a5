/*
 * Serves as one shared container for several screens: a paged list with counters, the header
 * fields of a single request, the pick lists for creating one, and its approval step and user
 * lists. Every field is a plain get/set pair with no validation and no link between fields, such
 * as pageCount versus recordCount or dataList versus qianpiList. Any field left unset stays null
 * or 0, and list setters keep the caller's list reference.
 */
package com.belrara.model;

import java.util.List;

/**
 * @Description: 签批主列表
 */
public class QPList extends Base<QPList> {
    /**
     * The three paging numbers are stored as given; nothing here checks that currentPage lies
     * within pageCount or recomputes pageCount from recordCount.
     */
    private int pageCount; //总共页号
    private int currentPage; //当前页号
    private int recordCount; //总共记录条数
    /**
     * These two counts are kept apart from the lists; they are not recomputed from dataList or
     * ncopyUserList.
     */
    private int weiExamineCount; //待审批数量
    private int ncopyCount; //抄送我的数量
    /**
     * status is a plain int, so values other than those listed are accepted unchanged.
     */
    private int status; //状态 0-信息 2-编辑
    /**
     * typeId, typeName and type are three independent fields; setting one does not update the
     * others.
     */
    private int typeId; //签批类型Id
    private String typeName; //签批类型名称
    private int type; //签批类型
    /**
     * dataId and oddNum are separate ints; nothing here ties one to the other.
     */
    private int dataId; //文件id
    private int oddNum; //编号
    private String realName; //申请人
    private String descriptions; //描述
    private int isAllowEdit; //是否允许编辑
    private String applyDateStr; //申请时间
    /**
     * dateQuery and dateShow are independent; a caller changing the date must set both.
     */
    private String dateQuery; //查询用的日期
    private String dateShow; //显示用的日期

    /**
     * qianpiList and dataList share the QPItem element type, and typeList and statusList share
     * QPTypeItem, so only the field used keeps these lists apart.
     */
    private List<QPItem> qianpiList; //新增签批
    private List<QPTypeItem> typeList;     //新增签批选择类型
    /**
     * imgList here holds ImgList entries, unlike the ImgItem lists in the other models of this
     * package.
     */
    private List<ImgList> imgList; //新增签批图片集合

    private List<ExamineItem> examineList; //审批步骤列表
    /**
     * examineUserList, ncopyUserList and userList all hold QPUserList entries and are set
     * separately; nothing merges or de-duplicates them.
     */
    private List<QPUserList> examineUserList; //审批人列表
    private List<QPUserList> ncopyUserList; //抄送人列表
    private List<QPItem> dataList; //签批列表
    private List<QPTypeItem> statusList; //审批状态 【全部、我审批的、我抄送的、我发布的】
    /**
     * typeList1 and typeList2 hold QPMenuList entries, each of which carries its own examine and
     * copy user lists.
     */
    private List<QPMenuList> typeList1; //签批类型【全部类型】
    private List<QPMenuList> typeList2; //签批类型【我发布的】
    private List<QPUserList> userList;//审批人列表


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

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getWeiExamineCount() {
        return weiExamineCount;
    }

    public void setWeiExamineCount(int weiExamineCount) {
        this.weiExamineCount = weiExamineCount;
    }

    public int getNcopyCount() {
        return ncopyCount;
    }

    public void setNcopyCount(int ncopyCount) {
        this.ncopyCount = ncopyCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Returns the stored reference, so edits to the returned list change this object's content.
     */
    public List<QPItem> getQianpiList() {
        return qianpiList;
    }

    public void setQianpiList(List<QPItem> qianpiList) {
        this.qianpiList = qianpiList;
    }

    public List<QPTypeItem> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<QPTypeItem> typeList) {
        this.typeList = typeList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getOddNum() {
        return oddNum;
    }

    public void setOddNum(int oddNum) {
        this.oddNum = oddNum;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public int getIsAllowEdit() {
        return isAllowEdit;
    }

    public void setIsAllowEdit(int isAllowEdit) {
        this.isAllowEdit = isAllowEdit;
    }

    public String getApplyDateStr() {
        return applyDateStr;
    }

    public void setApplyDateStr(String applyDateStr) {
        this.applyDateStr = applyDateStr;
    }

    public List<ImgList> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgList> imgList) {
        this.imgList = imgList;
    }

    public List<ExamineItem> getExamineList() {
        return examineList;
    }

    public void setExamineList(List<ExamineItem> examineList) {
        this.examineList = examineList;
    }

    public List<QPUserList> getExamineUserList() {
        return examineUserList;
    }

    public void setExamineUserList(List<QPUserList> examineUserList) {
        this.examineUserList = examineUserList;
    }

    public List<QPUserList> getNcopyUserList() {
        return ncopyUserList;
    }

    public void setNcopyUserList(List<QPUserList> ncopyUserList) {
        this.ncopyUserList = ncopyUserList;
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

    public List<QPItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<QPItem> dataList) {
        this.dataList = dataList;
    }

    public List<QPTypeItem> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<QPTypeItem> statusList) {
        this.statusList = statusList;
    }

    public List<QPMenuList> getTypeList1() {
        return typeList1;
    }

    public void setTypeList1(List<QPMenuList> typeList1) {
        this.typeList1 = typeList1;
    }

    public List<QPMenuList> getTypeList2() {
        return typeList2;
    }

    public void setTypeList2(List<QPMenuList> typeList2) {
        this.typeList2 = typeList2;
    }

    public List<QPUserList> getUserList() {
        return userList;
    }

    public void setUserList(List<QPUserList> userList) {
        this.userList = userList;
    }

    @Override
    public String toString() {
        // Prints all twenty-eight fields in declaration order, strings in single quotes and lists
        // through their own toString, so a filled instance can yield a very long line.
        return "QPList{" +
                "pageCount=" + pageCount +
                ", currentPage=" + currentPage +
                ", recordCount=" + recordCount +
                ", weiExamineCount=" + weiExamineCount +
                ", ncopyCount=" + ncopyCount +
                ", status=" + status +
                ", typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", type=" + type +
                ", dataId=" + dataId +
                ", oddNum=" + oddNum +
                ", realName='" + realName + '\'' +
                ", descriptions='" + descriptions + '\'' +
                ", isAllowEdit=" + isAllowEdit +
                ", applyDateStr='" + applyDateStr + '\'' +
                ", dateQuery='" + dateQuery + '\'' +
                ", dateShow='" + dateShow + '\'' +
                ", qianpiList=" + qianpiList +
                ", typeList=" + typeList +
                ", imgList=" + imgList +
                ", examineList=" + examineList +
                ", examineUserList=" + examineUserList +
                ", ncopyUserList=" + ncopyUserList +
                ", dataList=" + dataList +
                ", statusList=" + statusList +
                ", typeList1=" + typeList1 +
                ", typeList2=" + typeList2 +
                ", userList=" + userList +
                '}';
    }
}
