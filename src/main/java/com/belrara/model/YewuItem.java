/*
 * Holds one record's details as mutable private fields: identifiers, text descriptions, a few
 * numeric figures, four typed lists and two timestamps. Every accessor pair stores and returns its
 * value unchanged, with no validation and no calculation between fields, and lists and Dates are
 * shared by reference. It declares no toString, so printing it uses whatever Base or Object
 * supplies.
 */
package com.belrara.model;

import java.util.Date;
import java.util.List;

@SuppressWarnings("all")
public class YewuItem extends Base<YewuItem> {

    /**
     * 项目id
     */
    private long id;

    /**
     * 部门名称
     */
    private String deptName;

    /**
     * 审批人名称
     */
    private String realName;

    /**
     * 业务类型 ：1待处理  2 已处理 3.被驳回     在通过的基础上 判断 签约类型
     */
    private String statusStr;

    /**
     * 项目类型：1招标项目 2 非招标
     */
    private int projectType;

    /**
     * 业务类型：1保洁 2 综合 3维修 4 绿化 5 监控 6 其他
     */
    private String typeStr;

    /**
     * 联系地址
     */
    private String address;

    /**
     * 项目来源
     */
    private String infoSource;

    /**
     * 招标方式
     */
    private String tenderMode;

    /**
     * 报价 单位 （万元）
     */
    private int quotedPrice;

    /**
     * 总人数
     */
    private int peopleSum;


    /**
     * 人均报价 (个) （备注：月均人员报价*12/月均管理人员数 外加分摊房屋 、分摊车、制服）
     */
    private double peopleAvgPrice;


    /**
     * 提成/分成（个）
     */
    private String wageShare;

    /**
     * 工会福利（个）
     */
    private String insuranceWealShare;

    /**
     * 设备（个）
     */
    private String deviceShare;

    /**
     * 工具(个)
     */
    private String toolShare;

    /**
     * 预计毛利（个）：人员报价-工资-社保福利-公积金-设备-工具
     */
    private int grossProfit;

    /**
     * 优惠条件（个）
     */
    private String concessionalTerms;

    /**
     * 甲方要求（个）
     */
    private String firstPartyRequire;

    /**
     * 洽谈商务责任人 (个)
     */
    private String commercePeople;

    /**
     * 受权代表 （个）
     */
    private String authorizedRepresentative;

    /**
     * 实施方案 （个）
     */
    private String implementationPlans;

    /**
     * 编制人 （个）
     */
    private String schemePerson;

    /**
     * 拟定人 （个）
     */
    private String formulatePeople;

    /**
     * 特殊成本（个）备注：临时稀释、后勤管理人员费用、招标费用等
     */
    private String cost;


    /**
     * 横项结构list集合
     */
    private List<JiegouList> jiegouList;

    /**
     * 甲方list集合
     */
    private List<CyvirexList> cyvirexList;

    /**
     * 服务list集合
     */
    private List<FuwuList> fuwuList;

    /**
     * 其他list集合
     */
    private List<QitaList> qitaList;

    /**
     * 添加时间
     */
    private Date addTime;

    /**
     * 修改时间
     */
    private Date updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * deptName and realName are plain Strings with no link to each other or to id.
     */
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

    /**
     * statusStr is a String, so codes must be compared with equals; a "1" built from parsed input
     * is a different object from the literal "1", and == can be false.
     */
    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    /**
     * projectType accepts any int and starts at 0, which is neither of the two kinds named on the
     * field.
     */
    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    /**
     * typeStr is free text; nothing maps it to, or checks it against, the numbered kinds in its
     * field comment.
     */
    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    /**
     * address, infoSource and tenderMode are stored exactly as given, including null or empty
     * strings.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInfoSource() {
        return infoSource;
    }

    public void setInfoSource(String infoSource) {
        this.infoSource = infoSource;
    }

    public String getTenderMode() {
        return tenderMode;
    }

    public void setTenderMode(String tenderMode) {
        this.tenderMode = tenderMode;
    }

    /**
     * quotedPrice is an int, so a fractional amount is truncated by the caller's conversion, e.g.
     * (int) 12.7 stores 12.
     */
    public int getQuotedPrice() {
        return quotedPrice;
    }

    public void setQuotedPrice(int quotedPrice) {
        this.quotedPrice = quotedPrice;
    }

    /**
     * peopleSum starts at 0 and accepts negatives; no method relates it to the lists.
     */
    public int getPeopleSum() {
        return peopleSum;
    }

    public void setPeopleSum(int peopleSum) {
        this.peopleSum = peopleSum;
    }

    /**
     * peopleAvgPrice is stored, not computed: nothing here divides quotedPrice by peopleSum, so a
     * peopleSum of 0 never causes a division error in this class.
     */
    public double getPeopleAvgPrice() {
        return peopleAvgPrice;
    }

    public void setPeopleAvgPrice(double peopleAvgPrice) {
        this.peopleAvgPrice = peopleAvgPrice;
    }

    /**
     * The share, terms and person fields from wageShare through formulatePeople are Strings with
     * no format rules, so numbers in them are neither summed nor checked anywhere in this class.
     */
    public String getWageShare() {
        return wageShare;
    }

    public void setWageShare(String wageShare) {
        this.wageShare = wageShare;
    }

    public String getInsuranceWealShare() {
        return insuranceWealShare;
    }

    public void setInsuranceWealShare(String insuranceWealShare) {
        this.insuranceWealShare = insuranceWealShare;
    }

    public String getDeviceShare() {
        return deviceShare;
    }

    public void setDeviceShare(String deviceShare) {
        this.deviceShare = deviceShare;
    }

    public String getToolShare() {
        return toolShare;
    }

    public void setToolShare(String toolShare) {
        this.toolShare = toolShare;
    }

    /**
     * grossProfit is set directly; changing quotedPrice or any share field afterwards leaves it
     * unchanged, so it can disagree with them until it is set again.
     */
    public int getGrossProfit() {
        return grossProfit;
    }

    public void setGrossProfit(int grossProfit) {
        this.grossProfit = grossProfit;
    }

    public String getConcessionalTerms() {
        return concessionalTerms;
    }

    public void setConcessionalTerms(String concessionalTerms) {
        this.concessionalTerms = concessionalTerms;
    }

    public String getFirstPartyRequire() {
        return firstPartyRequire;
    }

    public void setFirstPartyRequire(String firstPartyRequire) {
        this.firstPartyRequire = firstPartyRequire;
    }

    public String getCommercePeople() {
        return commercePeople;
    }

    public void setCommercePeople(String commercePeople) {
        this.commercePeople = commercePeople;
    }

    public String getAuthorizedRepresentative() {
        return authorizedRepresentative;
    }

    public void setAuthorizedRepresentative(String authorizedRepresentative) {
        this.authorizedRepresentative = authorizedRepresentative;
    }

    public String getImplementationPlans() {
        return implementationPlans;
    }

    public void setImplementationPlans(String implementationPlans) {
        this.implementationPlans = implementationPlans;
    }

    public String getSchemePerson() {
        return schemePerson;
    }

    public void setSchemePerson(String schemePerson) {
        this.schemePerson = schemePerson;
    }

    public String getFormulatePeople() {
        return formulatePeople;
    }

    public void setFormulatePeople(String formulatePeople) {
        this.formulatePeople = formulatePeople;
    }

    /**
     * cost is a String like the share fields and is kept apart from grossProfit; setting it does
     * not alter that figure.
     */
    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    /**
     * jiegouList, cyvirexList, fuwuList and qitaList are kept and returned by reference. Each is
     * null until set, not empty.
     */
    public List<JiegouList> getJiegouList() {
        return jiegouList;
    }

    /**
     * Passing null to any list setter is accepted and makes the matching getter return null again.
     */
    public void setJiegouList(List<JiegouList> jiegouList) {
        this.jiegouList = jiegouList;
    }

    public List<CyvirexList> getCyvirexList() {
        return cyvirexList;
    }

    public void setCyvirexList(List<CyvirexList> cyvirexList) {
        this.cyvirexList = cyvirexList;
    }

    public List<FuwuList> getFuwuList() {
        return fuwuList;
    }

    public void setFuwuList(List<FuwuList> fuwuList) {
        this.fuwuList = fuwuList;
    }

    public List<QitaList> getQitaList() {
        return qitaList;
    }

    public void setQitaList(List<QitaList> qitaList) {
        this.qitaList = qitaList;
    }

    /**
     * getAddTime and getUpdateTime return the stored Date objects, so mutating a returned Date
     * changes this record; neither date is filled in automatically.
     */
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
