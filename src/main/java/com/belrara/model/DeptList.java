/*
 * Holds one team row for summary lists, as a mutable bean with direct getters and setters and no
 * validation. The counts jcAllSum, yjcSum, wjcSum, jdAllSum and yjdSum are stored separately;
 * nothing here makes them agree or derives finishProp and wcRate from them. The row links to
 * DataItem through dataList, and DataItem links here through its nameList, so the two types can
 * form a tree that toString walks in full.
 */
package com.belrara.model;

import java.util.List;

//班组list
public class DeptList extends Base<DeptList>{

    /**
     * A long, like DataItem.dataId, but wider than DataList.dataId.
     */
    private long dataId;//活动主表id
    private String name;//班组长姓名
    /**
     * These counts are ints here, while DataList keeps jcAllSum and yjcSum as Strings.
     */
    private int jcAllSum;//抄巡总量
    private int yjcSum;//已抄巡总量
    /**
     * finishProp and wcRate are both text rates set directly; no division happens in this class.
     */
    private String finishProp;//抄巡记录完成率
    private long deptId;
    private int jdAllSum;//落地总量
    private int yjdSum;//已落地总量
    private int wjcSum;//未抄巡总量
    /**
     * Free-form String, not parsed into a time.
     */
    private String dateKaoqin;//13：20考勤
    private List<DataItem> dataList;
    /**
     * sum1 through sum4 are Strings, while sum is an int, so only sum can take part in arithmetic
     * without conversion.
     */
    private String sum1;//考勤时间
    private String sum2;//见好总量
    private String wcRate;//完成率
    private String sum3;//矛盾问题总量
    private String sum4;//进度问题总量
    private String deptName;//班组名
    private int sum;//总数

//（员工安排用）控制是否可填写 ”综合治理进展，电器安措落实情况，临时观察检查点，结论，现场见闻，防控事项情况“ ，0可填写，1不可填写
    private int isBaojieshi;
    //（员工安排用）控制是否可填写 ”问题点，事实，整改方案“ ，0可填写，1不可填写
    private int isPeixun;
    //（员工安排用）控制是否可填写 ”隐患事项，整改措施，预计完成时间“ ，0可填写，1不可填写
    private int isFankui;
    //（员工安排用）控制是否可填写 ”基本情况，出勤信息，生产准备情况，设备安全，减密状态，规范化要求完成,特殊风险预警“ ，0可填写，1不可填写
    private int isManyidu;
    /**
     * A String, with no date parsing or check.
     */
    private String dateUse;//使用时间
    /**
     * Raw int, not validated; an unset row reads 0.
     */
    private int status;//状态码，0代表员工安排 等2种传过来说明是其他状态
    //（员工安排用）选中为 true,未选中为 false 左起第二列用
    private boolean choose;

    /**
     * Reads 0 until set, which in the listed codes means adding is allowed.
     */
    private int isAllowAdd; //是否可以添加（页面顶部的添加按钮）0默认可以，1不可以

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getJcAllSum() {
        return jcAllSum;
    }

    public void setJcAllSum(int jcAllSum) {
        this.jcAllSum = jcAllSum;
    }

    public int getYjcSum() {
        return yjcSum;
    }

    public void setYjcSum(int yjcSum) {
        this.yjcSum = yjcSum;
    }

    public String getFinishProp() {
        return finishProp;
    }

    public void setFinishProp(String finishProp) {
        this.finishProp = finishProp;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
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

    public int getWjcSum() {
        return wjcSum;
    }

    public void setWjcSum(int wjcSum) {
        this.wjcSum = wjcSum;
    }

    public String getDateKaoqin() {
        return dateKaoqin;
    }

    public void setDateKaoqin(String dateKaoqin) {
        this.dateKaoqin = dateKaoqin;
    }

    public List<DataItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataItem> dataList) {
        this.dataList = dataList;
    }

    public String getSum1() {
        return sum1;
    }

    public void setSum1(String sum1) {
        this.sum1 = sum1;
    }

    public String getSum2() {
        return sum2;
    }

    public void setSum2(String sum2) {
        this.sum2 = sum2;
    }

    public String getWcRate() {
        return wcRate;
    }

    public void setWcRate(String wcRate) {
        this.wcRate = wcRate;
    }

    public String getSum3() {
        return sum3;
    }

    public void setSum3(String sum3) {
        this.sum3 = sum3;
    }

    public String getSum4() {
        return sum4;
    }

    public void setSum4(String sum4) {
        this.sum4 = sum4;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getIsBaojieshi() {
        return isBaojieshi;
    }

    public void setIsBaojieshi(int isBaojieshi) {
        this.isBaojieshi = isBaojieshi;
    }

    public int getIsPeixun() {
        return isPeixun;
    }

    public void setIsPeixun(int isPeixun) {
        this.isPeixun = isPeixun;
    }

    public int getIsFankui() {
        return isFankui;
    }

    public void setIsFankui(int isFankui) {
        this.isFankui = isFankui;
    }

    public int getIsManyidu() {
        return isManyidu;
    }

    public void setIsManyidu(int isManyidu) {
        this.isManyidu = isManyidu;
    }

    public String getDateUse() {
        return dateUse;
    }

    public void setDateUse(String dateUse) {
        this.dateUse = dateUse;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Uses the is prefix that JavaBeans uses for boolean getters, so bean-based tools see a
     * property named choose.
     */
    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public int getIsAllowAdd() {
        return isAllowAdd;
    }

    public void setIsAllowAdd(int isAllowAdd) {
        this.isAllowAdd = isAllowAdd;
    }

    /**
     * Descends into dataList, so each nested DataItem, and any DeptList inside it, prints as well.
     */
    @Override
    public String toString() {
        return "DeptList{" +
                "dataId=" + dataId +
                ", name='" + name + '\'' +
                ", jcAllSum=" + jcAllSum +
                ", yjcSum=" + yjcSum +
                ", finishProp='" + finishProp + '\'' +
                ", deptId=" + deptId +
                ", jdAllSum=" + jdAllSum +
                ", yjdSum=" + yjdSum +
                ", wjcSum=" + wjcSum +
                ", dateKaoqin='" + dateKaoqin + '\'' +
                ", dataList=" + dataList +
                ", sum1='" + sum1 + '\'' +
                ", sum2='" + sum2 + '\'' +
                ", wcRate='" + wcRate + '\'' +
                ", sum3='" + sum3 + '\'' +
                ", sum4='" + sum4 + '\'' +
                ", deptName='" + deptName + '\'' +
                ", sum=" + sum +
                ", isBaojieshi=" + isBaojieshi +
                ", isPeixun=" + isPeixun +
                ", isFankui=" + isFankui +
                ", isManyidu=" + isManyidu +
                ", dateUse='" + dateUse + '\'' +
                ", status=" + status +
                ", choose=" + choose +
                ", isAllowAdd=" + isAllowAdd +
                '}';
    }
}
