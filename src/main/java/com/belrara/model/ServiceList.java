/*
 * Gathers request and response fields for a set of scoring and ranking queries as a Base subtype.
 * It holds query date parts, a type selector, department and user fields, score and count figures,
 * and several RankItem and ZGItem lists. Every member is a plain accessor with no logic, so one
 * object can serve several views, each filling only the fields it needs and leaving the rest at
 * null or 0. type selects the monthly table only by convention, and a new object has type 0, which
 * is none of the listed values.
 */
package com.belrara.model;

import java.util.Date;
import java.util.List;

/**
 * 接口  《平安服务接口》
 */
public class ServiceList extends Base<ServiceList> {

    /**
     * 数据id
     */
    private int dataId;

    /**
     * Separate from dataId: each id has its own field, so setting one leaves the other unchanged.
     */
    private int mydDataId;

    private String mydTitle;

    private List<RankItem> mydList;

    /**
     * type为固定值，当type=1时，从1月到上个月的“当年月度评分”数据，当type=2时，从1月到上个月的“当月评分表”数据，当type=3时，从1月到上个月的“当月抽查评分表”数据。
     */
    private int type;

    /**
     * 提交的年月，格式例如2016-06
     */
    private String dateQuery;

    /**
     * 返回对应的年，仅翻页时使用，例如传入参数2016
     */
    private String year;

    /**
     * 返回对应的月份，仅翻页时使用，例如传入参数02
     */
    private String month;

    /**
     * 参与检查的部门数量
     */
    private int allDeptSum;


    /**
     * tjSum and wtjSum are separate int fields. Nothing here derives either one from allDeptSum or
     * from the other, so any relation among the three is kept by whoever sets them.
     */
    private int tjSum;

    private int wtjSum;

    /**
     * 各部门名称数组
     */
    private List<String> deptList;

    /**
     * 综合评分
     */
    private double averageScore;

    /**
     * 统计区间的月份数组
     */
    private List<RankItem> monthList;

    /**
     * 显示的年月
     */
    private String dateShow;

    /**
     * 检查条数
     */
    private int sum;

    /**
     * 得分
     */
    private double score;

    /**
     * 排名
     */
    private List<RankItem> rankList;

    /**
     * 区域排名
     */
    private List<RankItem> areaList;

    /**
     * 部门id，例如1
     */
    private int deptId;

    /**
     * 部门名称
     */
    private String deptName;

    /**
     * 用户真实名称
     */
    private String realName;

    /**
     * 添加时间
     */
    private Date addTime;

    /**
     * 详情描述
     */
    private String descriptions;

    /**
     * typeList and deptTypeList hold RankItem, while dataList and nameList below hold ZGItem, so
     * code reading them must use the matching item type.
     */
    private List<RankItem> typeList;

    private int tsSum;

    /**
     * averageZgTime and averageZgSum are doubles stored as given, not computed from zgSum or
     * dataList here.
     */
    private double averageZgTime;

    private int zgSum;

    private double averageZgSum;

    /**
     * allKouFen is a stored double, not a total computed over any list in this object.
     */
    private double allKouFen;

    private List<ZGItem> dataList;

    private List<RankItem> deptTypeList;

    /**
     * deptTypeId and normalId are plain ints paired with the String names deptTypeName and
     * normalName. Nothing here keeps an id and its name in step.
     */
    private int deptTypeId;

    private int normalId;

    private String normalName;

    private List<ZGItem> nameList;

    private String content;

    private String typeName;

    private String deptTypeName;

    /**
     * 签名图片
     */
    private String signImg;


    public int getDataId() {
        return dataId;
    }

    /**
     * dataId is an int here, so it holds only values within int range, unlike the long dataId of
     * SalaryDetail.
     */
    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getMydDataId() {
        return mydDataId;
    }

    public void setMydDataId(int mydDataId) {
        this.mydDataId = mydDataId;
    }

    public String getMydTitle() {
        return mydTitle;
    }

    public void setMydTitle(String mydTitle) {
        this.mydTitle = mydTitle;
    }

    public List<RankItem> getMydList() {
        return mydList;
    }

    public void setMydList(List<RankItem> mydList) {
        this.mydList = mydList;
    }

    public int getType() {
        return type;
    }

    /**
     * There is no range check, so values other than 1, 2 and 3 are stored as given.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getDateQuery() {
        return dateQuery;
    }

    public void setDateQuery(String dateQuery) {
        this.dateQuery = dateQuery;
    }

    public String getYear() {
        return year;
    }

    /**
     * year and month are Strings, so a month passed as "02" keeps its leading zero, which an int
     * field would reduce to 2.
     */
    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getAllDeptSum() {
        return allDeptSum;
    }

    public void setAllDeptSum(int allDeptSum) {
        this.allDeptSum = allDeptSum;
    }

    public int getTjSum() {
        return tjSum;
    }

    public void setTjSum(int tjSum) {
        this.tjSum = tjSum;
    }

    public int getWtjSum() {
        return wtjSum;
    }

    public void setWtjSum(int wtjSum) {
        this.wtjSum = wtjSum;
    }

    public List<String> getDeptList() {
        return deptList;
    }

    /**
     * deptList holds plain department names as Strings, unlike the RankItem lists. The setter
     * keeps the caller's list reference.
     */
    public void setDeptList(List<String> deptList) {
        this.deptList = deptList;
    }

    public double getAverageScore() {
        return averageScore;
    }

    /**
     * averageScore is stored as given, not computed from score, sum or rankList.
     */
    public void setAverageScore(double averageScore) {
        this.averageScore = averageScore;
    }

    public List<RankItem> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<RankItem> monthList) {
        this.monthList = monthList;
    }

    public String getDateShow() {
        return dateShow;
    }

    public void setDateShow(String dateShow) {
        this.dateShow = dateShow;
    }

    /**
     * sum and score are stored independently. score is a double, so a value like 92.5 keeps its
     * fraction, while sum is an int count.
     */
    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public List<RankItem> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankItem> rankList) {
        this.rankList = rankList;
    }

    /**
     * rankList and areaList are separate RankItem lists, and setting one does not touch the other.
     */
    public List<RankItem> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<RankItem> areaList) {
        this.areaList = areaList;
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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public Date getAddTime() {
        return addTime;
    }

    /**
     * Date is mutable and the setter keeps the caller's reference, so later changes to that Date
     * object also change addTime here. The getter hands out the same reference.
     */
    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public List<RankItem> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<RankItem> typeList) {
        this.typeList = typeList;
    }

    public int getTsSum() {
        return tsSum;
    }

    public void setTsSum(int tsSum) {
        this.tsSum = tsSum;
    }

    public double getAverageZgTime() {
        return averageZgTime;
    }

    public void setAverageZgTime(double averageZgTime) {
        this.averageZgTime = averageZgTime;
    }

    public int getZgSum() {
        return zgSum;
    }

    public void setZgSum(int zgSum) {
        this.zgSum = zgSum;
    }

    public double getAverageZgSum() {
        return averageZgSum;
    }

    public void setAverageZgSum(double averageZgSum) {
        this.averageZgSum = averageZgSum;
    }

    public double getAllKouFen() {
        return allKouFen;
    }

    public void setAllKouFen(double allKouFen) {
        this.allKouFen = allKouFen;
    }

    public List<ZGItem> getDataList() {
        return dataList;
    }

    /**
     * dataList and nameList carry ZGItem elements and are passed through by reference, so edits to
     * a returned list change this object's contents.
     */
    public void setDataList(List<ZGItem> dataList) {
        this.dataList = dataList;
    }

    public List<RankItem> getDeptTypeList() {
        return deptTypeList;
    }

    public void setDeptTypeList(List<RankItem> deptTypeList) {
        this.deptTypeList = deptTypeList;
    }

    public int getDeptTypeId() {
        return deptTypeId;
    }

    public void setDeptTypeId(int deptTypeId) {
        this.deptTypeId = deptTypeId;
    }

    public int getNormalId() {
        return normalId;
    }

    public void setNormalId(int normalId) {
        this.normalId = normalId;
    }

    public String getNormalName() {
        return normalName;
    }

    public void setNormalName(String normalName) {
        this.normalName = normalName;
    }

    public List<ZGItem> getNameList() {
        return nameList;
    }

    public void setNameList(List<ZGItem> nameList) {
        this.nameList = nameList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDeptTypeName() {
        return deptTypeName;
    }

    public void setDeptTypeName(String deptTypeName) {
        this.deptTypeName = deptTypeName;
    }

    public String getSignImg() {
        return signImg;
    }

    /**
     * signImg is kept as a String and returned unchanged; nothing here loads or checks it.
     */
    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    @Override
    public String toString() {
        // Includes name between areaList and deptId, out of declaration order. String fields are
        // single-quoted, so a null month prints as month='null', and addTime uses Date's own
        // toString.
        return "ServiceList{" +
                "dataId=" + dataId +
                ", mydDataId=" + mydDataId +
                ", mydTitle='" + mydTitle + '\'' +
                ", mydList=" + mydList +
                ", type=" + type +
                ", dateQuery='" + dateQuery + '\'' +
                ", year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", allDeptSum=" + allDeptSum +
                ", tjSum=" + tjSum +
                ", wtjSum=" + wtjSum +
                ", deptList=" + deptList +
                ", averageScore=" + averageScore +
                ", monthList=" + monthList +
                ", dateShow='" + dateShow + '\'' +
                ", sum=" + sum +
                ", score=" + score +
                ", rankList=" + rankList +
                ", areaList=" + areaList +
                ", name='" + name + '\'' +
                ", deptId=" + deptId +
                ", deptName='" + deptName + '\'' +
                ", realName='" + realName + '\'' +
                ", addTime=" + addTime +
                ", descriptions='" + descriptions + '\'' +
                ", typeList=" + typeList +
                ", tsSum=" + tsSum +
                ", averageZgTime=" + averageZgTime +
                ", zgSum=" + zgSum +
                ", averageZgSum=" + averageZgSum +
                ", allKouFen=" + allKouFen +
                ", dataList=" + dataList +
                ", deptTypeList=" + deptTypeList +
                ", deptTypeId=" + deptTypeId +
                ", normalId=" + normalId +
                ", normalName='" + normalName + '\'' +
                ", nameList=" + nameList +
                ", content='" + content + '\'' +
                ", typeName='" + typeName + '\'' +
                ", deptTypeName='" + deptTypeName + '\'' +
                ", signImg='" + signImg + '\'' +
                '}';
    }
    /**
     * Declared after toString yet read inside it. Java makes every field visible across the whole
     * class, so its position does not matter.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
