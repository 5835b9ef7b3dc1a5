/*
 * Describes one WuliaoItem record with quantities, stock counts, names, status codes, per-viewer
 * permission flags, delivery details, images and approval records. It is a Serializable bean
 * without logic: each setter stores its argument unchanged and each getter returns it, so values
 * such as maxSum or statusStr have to be computed elsewhere and then set. toString prints every
 * field, so a new field has to be added there by hand to appear in its output.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class WuliaoItem implements Serializable{
	private long id;
	private long dataId;
	private long companyId;
	/**
	 * type, status and status2 are bare ints; this class defines no constants for them and accepts
	 * any value.
	 */
	private int type;
	/**
	 * m_id, m_name and d_name keep their underscore names, which the matching accessors repeat,
	 * for example getM_id.
	 */
	private long m_id;
	private String m_name;
	private String d_name;
	/**
	 * num and price are strings, so no arithmetic or numeric check is done on them here; a caller
	 * must parse them.
	 */
	private String num;
	private String version;
	/**
	 * nuitName and unitName below are separate fields with separate accessors; setting one does
	 * not fill the other.
	 */
	private String nuitName;
	private String price;
	/**
	 * The quantity fields are plain ints starting at 0; no sign or upper bound is checked, so
	 * negative counts are stored as given.
	 */
	private int odd_num;
	private int use_sum;
	private int examine_sum;
	private int have_use_sum;
	private int stock_sum; //库存量
	private int all_stock_sum;//总库存（总付款数）
	private String action_real_name;//操作人
	private int status;
	private int status2;

	/**
	 * addTime and updateTime hold mutable Date objects by reference; setAddTime and setUpdateTime
	 * do not copy them.
	 */
	private Date addTime;
	private Date updateTime;
	
	private String useMonth;
	private String name;
	private String spec;
	private String unitName;
	/**
	 * imgStrUrl is a single string alongside imgList; the two are not linked here.
	 */
	private String imgStrUrl;
	/**
	 * A selection flag stored on the item itself, so it travels with the object, including through
	 * serialization and toString.
	 */
	private boolean choose;//选择框
	/**
	 * maxSum is never computed here; following its comment, a caller with use_sum 10 and
	 * have_use_sum 4 would set 6, and setMaxSum stores whatever is passed, including a negative
	 * result.
	 */
	private int maxSum;//最大实现用量 use_sum-have_use_sum(求购的是发料量-剩余需求量)
	
	private String typeName;//类别名称
	/**
	 * Serializing succeeds only if this list, examineList and their ImgItem and ExamineItem
	 * elements are serializable as well.
	 */
	private List<ImgItem> imgList;
	
	private String peisongName;//配送名称
	private int peisongType;//配送类型
	private String supplierName;//供应商名称
	/**
	 * Unlike the long ids above, categoryId is a String, and examineId below is an int.
	 */
	private String categoryId;//所属类别
	
	/**
	 * Kept apart from status and status2; nothing here derives the text from the codes.
	 */
	private String statusStr;//状态字符串（用于仓管挂账）

	/**
	 * Permission and state flags are ints; isExistRecord's comment gives 1 and 0, and none of them
	 * is range-checked.
	 */
	private int isAllowExamine;//是否有审核权限
	private int isAllowEdit;//是否有编辑权限
	private int peisongSum;//总配送数量(统计时用到)
	private int examineId;//审批ID
	private int isRead;//已读/未读
	private int isExistRecord;//是否存在记录，1-存在那么允许点击查看，0则相反

	private List<ExamineItem> examineList;//审批记录
	/**
	 * colorValue is held as a plain string with no format check.
	 */
	private String colorValue;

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

	public String getPeisongName() {
		return peisongName;
	}

	public void setPeisongName(String peisongName) {
		this.peisongName = peisongName;
	}

	public int getPeisongType() {
		return peisongType;
	}

	public void setPeisongType(int peisongType) {
		this.peisongType = peisongType;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public int getIsAllowExamine() {
		return isAllowExamine;
	}

	public void setIsAllowExamine(int isAllowExamine) {
		this.isAllowExamine = isAllowExamine;
	}

	public int getIsAllowEdit() {
		return isAllowEdit;
	}

	public void setIsAllowEdit(int isAllowEdit) {
		this.isAllowEdit = isAllowEdit;
	}

	public int getPeisongSum() {
		return peisongSum;
	}

	public void setPeisongSum(int peisongSum) {
		this.peisongSum = peisongSum;
	}

	public int getExamineId() {
		return examineId;
	}

	public void setExamineId(int examineId) {
		this.examineId = examineId;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public int getIsExistRecord() {
		return isExistRecord;
	}

	public void setIsExistRecord(int isExistRecord) {
		this.isExistRecord = isExistRecord;
	}

	public List<ExamineItem> getExamineList() {
		return examineList;
	}

	/**
	 * Stores the list reference as given, so later changes by the caller show through
	 * getExamineList and toString.
	 */
	public void setExamineList(List<ExamineItem> examineList) {
		this.examineList = examineList;
	}

	public String getColorValue() {
		return colorValue;
	}

	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}

	@Override
	public String toString() {
		// Strings are wrapped in single quotes, so null shows as 'null'; numbers and booleans
		// print bare, Dates use Date.toString, and the two lists use their own toString, which
		// renders each element.
		return "WuliaoItem{" +
				"id=" + id +
				", dataId=" + dataId +
				", companyId=" + companyId +
				", type=" + type +
				", m_id=" + m_id +
				", m_name='" + m_name + '\'' +
				", d_name='" + d_name + '\'' +
				", num='" + num + '\'' +
				", version='" + version + '\'' +
				", nuitName='" + nuitName + '\'' +
				", price='" + price + '\'' +
				", odd_num=" + odd_num +
				", use_sum=" + use_sum +
				", examine_sum=" + examine_sum +
				", have_use_sum=" + have_use_sum +
				", stock_sum=" + stock_sum +
				", all_stock_sum=" + all_stock_sum +
				", action_real_name='" + action_real_name + '\'' +
				", status=" + status +
				", status2=" + status2 +
				", addTime=" + addTime +
				", updateTime=" + updateTime +
				", useMonth='" + useMonth + '\'' +
				", name='" + name + '\'' +
				", spec='" + spec + '\'' +
				", unitName='" + unitName + '\'' +
				", imgStrUrl='" + imgStrUrl + '\'' +
				", choose=" + choose +
				", maxSum=" + maxSum +
				", typeName='" + typeName + '\'' +
				", imgList=" + imgList +
				", peisongName='" + peisongName + '\'' +
				", peisongType=" + peisongType +
				", supplierName='" + supplierName + '\'' +
				", categoryId='" + categoryId + '\'' +
				", statusStr='" + statusStr + '\'' +
				", isAllowExamine=" + isAllowExamine +
				", isAllowEdit=" + isAllowEdit +
				", peisongSum=" + peisongSum +
				", examineId=" + examineId +
				", isRead=" + isRead +
				", isExistRecord=" + isExistRecord +
				", examineList=" + examineList +
				", colorValue='" + colorValue + '\'' +
				'}';
	}
}
