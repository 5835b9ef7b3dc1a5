/*
 * Groups list data with paging numbers, option lists, int flags, money strings, counts and
 * approval entries into one mutable object. Every field is set and read through a plain accessor
 * pair with no checks or derived values, so the paging numbers, counts and totals agree only if
 * callers set them together. It extends Base parameterised with itself; nothing in this class
 * calls into Base, and toString prints only the fields declared here.
 */
package com.belrara.model;

import java.util.List;

/**
 * 库存来做列表
 */
@SuppressWarnings("all")
public class WuliaoList extends Base<WuliaoList> {
    /**
     * 记录总数
     */
    private int recordCount;

    /**
     * 总页数
     */
    private int pageCount;

    /**
     * 当前页
     */
    private int currentPage;

    /**
     * 当月属于的年和月
     */
    private String useYearMonth;

    /**
     * 想要的数据wuliaoItem集合
     */
    private List<WuliaoItem> wuliaoList;

    /**
     * 用来存储 其他传值的 公共的bean
     */
    private List<WuliaoItem> listItem;

    /**
     * 收货部门的下拉集合
     */
    private List<NameItem> nameList;

    /**
     * 是否展示 金额 1：收起  2 ： 展开
     */
    private int isShowPrice;
    /**
     * 是否展示 单位成本 1：收起  2 ： 展开
     */
    private int isShowCost;

    /**
     * 是否设置交货日期 1 ：设置  2 ：不用设置
     */
    private int isSetDeliveryTime;
    /**
     * 是否设置交货仓库 1 ：设置  2 ：不用设置
     */
    private int isSetDepot;


    /**
     * 真实姓名
     */
    private String realName;
    /**
     * 预算的总价格
     */
    private String ysMoney;
    /**
     * 申请的总价格
     */
    private String sqMoney;
    /**
     * 是否允许制定申请 1 允许  2 不允许
     */
    private int isAllowEdit;

    /**
     * 本头部对应的状态 0 未提交 1审批中 2已通过  3 被驳回
     */
    private int status;

    /**
     * 轻购的商品总数
     */
    private int qinggouCount;


    /**
     * 自购的商品总数
     */
    private int zigouCount;

    /**
     * 调拨的商品总数
     */
    private int diaoboCount;

    /**
     * 盘点的商品总数
     */
    private int pandianCount;


    /**
     * 判断审批中是否有 审批数据
     */
    private int isExistRecord;
    /**
     * 审批流程
     */
    private List<ExamineItem> examineList;

    /**
     * 保备总数量
     */
    private int baoBeiCount;

    /**
     * 调拨未审批总数量
     */
    private int weiExamineCount;

    /**
     * deptId and deptName are independent: setting deptId does not look up or change deptName.
     */
    private int deptId;

    private String deptName;

    /**
     * recordCount, pageCount and currentPage are not linked: setting recordCount to 45 leaves
     * pageCount at 0 or at its last set value, and no setter keeps currentPage within
     * 1..pageCount.
     */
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

    /**
     * wuliaoList and listItem hold the same element type but are separate references; setting one
     * leaves the other null unless the same list is passed to both, and the getters return the
     * stored list itself.
     */
    public List<WuliaoItem> getWuliaoList() {
        return wuliaoList;
    }

    public void setWuliaoList(List<WuliaoItem> wuliaoList) {
        this.wuliaoList = wuliaoList;
    }

    public String getUseYearMonth() {
        return useYearMonth;
    }

    public void setUseYearMonth(String useYearMonth) {
        this.useYearMonth = useYearMonth;
    }

    public List<WuliaoItem> getListItem() {
        return listItem;
    }

    public void setListItem(List<WuliaoItem> listItem) {
        this.listItem = listItem;
    }

    public List<NameItem> getNameList() {
        return nameList;
    }

    public void setNameList(List<NameItem> nameList) {
        this.nameList = nameList;
    }


    /**
     * The four option flags start at 0, and their setters accept any int, not only the two codes
     * listed on each field, so 0 appears whenever a setter was never called.
     */
    public int getIsShowPrice() {
        return isShowPrice;
    }

    public void setIsShowPrice(int isShowPrice) {
        this.isShowPrice = isShowPrice;
    }

    public int getIsShowCost() {
        return isShowCost;
    }

    public void setIsShowCost(int isShowCost) {
        this.isShowCost = isShowCost;
    }

    public int getIsSetDeliveryTime() {
        return isSetDeliveryTime;
    }

    public void setIsSetDeliveryTime(int isSetDeliveryTime) {
        this.isSetDeliveryTime = isSetDeliveryTime;
    }

    public int getIsSetDepot() {
        return isSetDepot;
    }

    public void setIsSetDepot(int isSetDepot) {
        this.isSetDepot = isSetDepot;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * ysMoney and sqMoney are Strings, so no arithmetic or rounding happens here; with compareTo,
     * "100.00" sorts before "90.00" because the first characters differ.
     */
    public String getYsMoney() {
        return ysMoney;
    }

    public void setYsMoney(String ysMoney) {
        this.ysMoney = ysMoney;
    }

    public String getSqMoney() {
        return sqMoney;
    }

    public void setSqMoney(String sqMoney) {
        this.sqMoney = sqMoney;
    }

    /**
     * isAllowEdit and status are stored as given; 0 is also the default, so an object whose
     * setStatus was never called reads the same as one set to 0.
     */
    public int getIsAllowEdit() {
        return isAllowEdit;
    }

    public void setIsAllowEdit(int isAllowEdit) {
        this.isAllowEdit = isAllowEdit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * qinggouCount, zigouCount, diaoboCount and pandianCount are not computed from wuliaoList;
     * each keeps whatever a caller stored, 0 by default.
     */
    public int getQinggouCount() {
        return qinggouCount;
    }

    public void setQinggouCount(int qinggouCount) {
        this.qinggouCount = qinggouCount;
    }

    public int getDiaoboCount() {
        return diaoboCount;
    }

    public void setDiaoboCount(int diaoboCount) {
        this.diaoboCount = diaoboCount;
    }

    public int getPandianCount() {
        return pandianCount;
    }

    public void setPandianCount(int pandianCount) {
        this.pandianCount = pandianCount;
    }

    /**
     * isExistRecord is set independently of examineList, so it can be nonzero while getExamineList
     * returns null or an empty list.
     */
    public int getIsExistRecord() {
        return isExistRecord;
    }

    public void setIsExistRecord(int isExistRecord) {
        this.isExistRecord = isExistRecord;
    }

    public List<ExamineItem> getExamineList() {
        return examineList;
    }

    public void setExamineList(List<ExamineItem> examineList) {
        this.examineList = examineList;
    }

    public int getBaoBeiCount() {
        return baoBeiCount;
    }

    public void setBaoBeiCount(int baoBeiCount) {
        this.baoBeiCount = baoBeiCount;
    }

    public int getWeiExamineCount() {
        return weiExamineCount;
    }

    public void setWeiExamineCount(int weiExamineCount) {
        this.weiExamineCount = weiExamineCount;
    }

    public int getZigouCount() {
        return zigouCount;
    }

    public void setZigouCount(int zigouCount) {
        this.zigouCount = zigouCount;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null prints as 'null' with the quotes,
        // e.g. an unset realName gives realName='null'; the three lists print through their own
        // toString, so the text grows with every element.
        return "WuliaoList{" +
                "recordCount=" + recordCount +
                ", pageCount=" + pageCount +
                ", currentPage=" + currentPage +
                ", useYearMonth='" + useYearMonth + '\'' +
                ", wuliaoList=" + wuliaoList +
                ", listItem=" + listItem +
                ", nameList=" + nameList +
                ", isShowPrice=" + isShowPrice +
                ", isShowCost=" + isShowCost +
                ", isSetDeliveryTime=" + isSetDeliveryTime +
                ", isSetDepot=" + isSetDepot +
                ", realName='" + realName + '\'' +
                ", ysMoney='" + ysMoney + '\'' +
                ", sqMoney='" + sqMoney + '\'' +
                ", isAllowEdit=" + isAllowEdit +
                ", status=" + status +
                ", qinggouCount=" + qinggouCount +
                ", zigouCount=" + zigouCount +
                ", diaoboCount=" + diaoboCount +
                ", pandianCount=" + pandianCount +
                ", isExistRecord=" + isExistRecord +
                ", examineList=" + examineList +
                ", baoBeiCount=" + baoBeiCount +
                ", weiExamineCount=" + weiExamineCount +
                ", deptId=" + deptId +
                ", deptName='" + deptName + '\'' +
                '}';
    }
}
