/*
 * Carries one record's values as mutable private fields behind getter and setter pairs, plus an
 * image list and a selection flag. No method checks, converts or derives a value: every setter
 * stores its argument as given, and every getter returns the stored field, with Date and List
 * objects passed by reference. toString is the only method that reads many fields at once, and it
 * joins all of them into one line. The class implements Serializable without declaring
 * serialVersionUID, so Java derives that id from the class shape, and any added, removed or
 * retyped field changes it.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@SuppressWarnings("all")
public class WuliaoItem1 implements Serializable {

    private long id;

    private long companyId;

    private int type;

    private long m_id;

    private String m_name;

    private String d_name;

    /**
     * num and price are Strings, so no numeric format is enforced; comparing two prices with
     * compareTo orders "100" before "90" because it compares characters, not values.
     */
    private String num;

    private String version;

    /**
     * nuitName and unitName (further down) are separate fields with separate accessors; setting
     * one leaves the other null, and toString prints both.
     */
    private String nuitName;

    private String price;

    /**
     * The counts from odd_num through all_stock_sum are plain ints that start at 0; no setter
     * rejects negatives and none is computed from another, so changing stock_sum leaves
     * all_stock_sum unchanged.
     */
    private int odd_num;

    private int use_sum;

    private int examine_sum;

    private int have_use_sum;

    private int stock_sum;

    private int all_stock_sum;

    private String action_real_name;

    private int status;

    private int status2;

    private Date addTime;

    private Date updateTime;

    private String useMonth;

    private String name;

    private String spec;

    private String unitName;

    private String imgStrUrl;

    /**
     * choose starts false and is read through isChoose, the boolean getter form, rather than
     * getChoose.
     */
    private boolean choose;

    /**
     * setMaxSum stores any int; nothing in this class compares it with all_stock_sum, so any cap
     * has to be applied before the call.
     */
    private int maxSum;//盘点最大盘存数 不能超过 总库存数

    private String typeName;

    /**
     * imgList is null until set, and getImgList returns the caller's own list, so adding to it
     * changes this object's contents.
     */
    private List<ImgItem> imgList;

    private long dataId;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getM_id() {
        return m_id;
    }

    public void setM_id(long m_id) {
        this.m_id = m_id;
    }

    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public String getD_name() {
        return d_name;
    }

    public void setD_name(String d_name) {
        this.d_name = d_name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNuitName() {
        return nuitName;
    }

    public void setNuitName(String nuitName) {
        this.nuitName = nuitName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getOdd_num() {
        return odd_num;
    }

    public void setOdd_num(int odd_num) {
        this.odd_num = odd_num;
    }

    public int getUse_sum() {
        return use_sum;
    }

    public void setUse_sum(int use_sum) {
        this.use_sum = use_sum;
    }

    public int getExamine_sum() {
        return examine_sum;
    }

    public void setExamine_sum(int examine_sum) {
        this.examine_sum = examine_sum;
    }

    public int getHave_use_sum() {
        return have_use_sum;
    }

    public void setHave_use_sum(int have_use_sum) {
        this.have_use_sum = have_use_sum;
    }

    public int getStock_sum() {
        return stock_sum;
    }

    public void setStock_sum(int stock_sum) {
        this.stock_sum = stock_sum;
    }

    public String getAction_real_name() {
        return action_real_name;
    }

    public void setAction_real_name(String action_real_name) {
        this.action_real_name = action_real_name;
    }

    public int getAll_stock_sum() {
        return all_stock_sum;
    }

    public void setAll_stock_sum(int all_stock_sum) {
        this.all_stock_sum = all_stock_sum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    /**
     * getAddTime and getUpdateTime hand out the stored Date itself; calling setTime on the result
     * changes this object's time too.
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

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getUseMonth() {
        return useMonth;
    }

    public void setUseMonth(String useMonth) {
        this.useMonth = useMonth;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getImgStrUrl() {
        return imgStrUrl;
    }

    public void setImgStrUrl(String imgStrUrl) {
        this.imgStrUrl = imgStrUrl;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public int getMaxSum() {
        return maxSum;
    }

    public void setMaxSum(int maxSum) {
        this.maxSum = maxSum;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<ImgItem> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgItem> imgList) {
        this.imgList = imgList;
    }

    @Override
    public String toString() {
        // The printed prefix is "WuliaoItem [" rather than this class's name, and the order starts
        // id, dataId, companyId instead of following field order; null fields print as null, and
        // imgList prints through each element's toString.
        return "WuliaoItem [id=" + id + ", dataId=" + dataId + ", companyId=" + companyId + ", type=" + type + ", m_id=" + m_id + ", m_name=" + m_name
                + ", d_name=" + d_name + ", num=" + num + ", version=" + version + ", nuitName=" + nuitName + ", price=" + price + ", odd_num=" + odd_num
                + ", use_sum=" + use_sum + ", examine_sum=" + examine_sum + ", have_use_sum=" + have_use_sum + ", stock_sum=" + stock_sum + ", all_stock_sum="
                + all_stock_sum + ", action_real_name=" + action_real_name + ", status=" + status + ", status2=" + status2 + ", addTime=" + addTime
                + ", updateTime=" + updateTime + ", useMonth=" + useMonth + ", name=" + name + ", spec=" + spec + ", unitName=" + unitName + ", imgStrUrl="
                + imgStrUrl + ", choose=" + choose + ", maxSum=" + maxSum + ", typeName=" + typeName + ", imgList=" + imgList + "]";
    }
}
