/*
 * Carries one paged result: paging counts, date strings, int totals, text totals and percentages,
 * lists of ImgItem, NameItem and NewJianChaList, two long ids and several int switches. Every
 * field is a plain getter and setter pair, and none is computed from another. This means
 * recordCount, pageCount and currentPage are stored exactly as given and may disagree. Lists are
 * kept by reference, not copied. toString dumps every field for logging.
 */
package com.belrara.model;

import java.util.List;

/**
 * Passes itself as the type parameter of Base, matching the other model classes shown.
 */
public class NewGongZuoZhiYin extends Base<NewGongZuoZhiYin>
{
	/**
	 * 总数量
	 */
	private int recordCount;
	/**
	 * 页总数
	 */
	private int pageCount;
	/**
	 * 当前页
	 */
	private int currentPage;
	/**
	 * 查询日期
	 */
	private String dateQuery;
	/**
	 * 显示日期
	 */
	private String dateShow;
	/**
	 * 整改数量
	 */
	private int zgSum;
	/**
	 * 退# 数量
	 */
	private int tsSum;
	/**
	 * 图片列表
	 */
	private List<ImgItem> imgList;
	/**
	 * 集团检查总数量
	 */
	private String jcAllSum;
	/**
	 * 楼层检查总数量
	 */
	private String yjcSum;
	/**
	 * 部门列表
	 */
	private List<NewJianChaList> jianchaList;
	/**
	 * 完成整改百分比
	 */
	private String finishProp;
	/**
	 * 未检查数量
	 */
	private int wjcSum;
	/**
	 * 退#原因列表
	 */
	private List<NameItem> reasonList;
	/**
	 * 晨会状态
	 */
	private int dateType;
	/**
	 * 部门ID
	 */
	private long dataId;
	/**
	 * 部门名称
	 */
	private String deptName;
	/**
	 * 部门ID
	 */
	private long deptId;
	/**
	 * 岗位检查数量
	 */
	private int gwSum;
	/**
	 * 检查进度
	 */
	private String jcProp;
	/**
	 * 年月
	 */
	private String datePlan;
	/**
	 * 检查单隐藏按钮  0:显示 1:隐藏
	 */
	private int isAlloClick;
	/**
	 * 检查单 当前用户操作 类型 0:整改 1:分整改 2:指调 3:责任部门
	 */
	private int doType;
	/**
	 * 二维码检查数量
	 */
	private int ewSum;
	/**
	 * 是否显示*常规柜组* 0:不显示检查单按钮 1:显示按钮
	 */
	private int isShiduan;
	/**
	 * 整改统计 默认数据
	 */
	private List<NewJianChaList> deptList;

	/**
	 * Defaults to 0. With recordCount 25 and 10 rows per page, pageCount would be 3, but nothing
	 * here derives it, so setPageCount must be called separately.
	 */
	public int getRecordCount()
	{
		return recordCount;
	}

	public void setRecordCount(int recordCount)
	{
		this.recordCount = recordCount;
	}

	public int getPageCount()
	{
		return pageCount;
	}

	public void setPageCount(int pageCount)
	{
		this.pageCount = pageCount;
	}

	/**
	 * Not bounds-checked: a value above pageCount or below 1 is stored as is, and the unset value
	 * is 0.
	 */
	public int getCurrentPage()
	{
		return currentPage;
	}

	public void setCurrentPage(int currentPage)
	{
		this.currentPage = currentPage;
	}

	public String getDateQuery()
	{
		return dateQuery;
	}

	public void setDateQuery(String dateQuery)
	{
		this.dateQuery = dateQuery;
	}

	public String getDateShow()
	{
		return dateShow;
	}

	public void setDateShow(String dateShow)
	{
		this.dateShow = dateShow;
	}

	public int getZgSum()
	{
		return zgSum;
	}

	public void setZgSum(int zgSum)
	{
		this.zgSum = zgSum;
	}

	public int getTsSum()
	{
		return tsSum;
	}

	public void setTsSum(int tsSum)
	{
		this.tsSum = tsSum;
	}

	public List<ImgItem> getImgList()
	{
		return imgList;
	}

	public void setImgList(List<ImgItem> imgList)
	{
		this.imgList = imgList;
	}

	/**
	 * Unlike zgSum, tsSum and wjcSum, this total is a String, so it may be null and is never
	 * combined with the int totals here.
	 */
	public String getJcAllSum()
	{
		return jcAllSum;
	}

	public void setJcAllSum(String jcAllSum)
	{
		this.jcAllSum = jcAllSum;
	}

	public String getYjcSum()
	{
		return yjcSum;
	}

	public void setYjcSum(String yjcSum)
	{
		this.yjcSum = yjcSum;
	}

	public List<NewJianChaList> getJianchaList()
	{
		return jianchaList;
	}

	public void setJianchaList(List<NewJianChaList> jianchaList)
	{
		this.jianchaList = jianchaList;
	}

	/**
	 * Stored as given text with no range or format check; an unset value is null rather than 0.
	 */
	public String getFinishProp()
	{
		return finishProp;
	}

	public void setFinishProp(String finishProp)
	{
		this.finishProp = finishProp;
	}

	public int getDateType()
	{
		return dateType;
	}

	public void setDateType(int dateType)
	{
		this.dateType = dateType;
	}

	public List<NameItem> getReasonList()
	{
		return reasonList;
	}

	public void setReasonList(List<NameItem> reasonList)
	{
		this.reasonList = reasonList;
	}

	public int getWjcSum()
	{
		return wjcSum;
	}

	public void setWjcSum(int wjcSum)
	{
		this.wjcSum = wjcSum;
	}

	/**
	 * dataId and deptId are both long and both default to 0. They are separate fields, so setting
	 * one leaves the other unchanged.
	 */
	public long getDataId()
	{
		return dataId;
	}

	public void setDataId(long dataId)
	{
		this.dataId = dataId;
	}

	public String getDeptName()
	{
		return deptName;
	}

	public void setDeptName(String deptName)
	{
		this.deptName = deptName;
	}

	public long getDeptId()
	{
		return deptId;
	}

	public void setDeptId(long deptId)
	{
		this.deptId = deptId;
	}

	public int getGwSum()
	{
		return gwSum;
	}

	public void setGwSum(int gwSum)
	{
		this.gwSum = gwSum;
	}

	public String getJcProp()
	{
		return jcProp;
	}

	public void setJcProp(String jcProp)
	{
		this.jcProp = jcProp;
	}

	public String getDatePlan()
	{
		return datePlan;
	}

	public void setDatePlan(String datePlan)
	{
		this.datePlan = datePlan;
	}

	/**
	 * The polarity is the reverse of isShiduan: here 0, the default, means show. An object filled
	 * without this field therefore shows the buttons, while an unset isShiduan hides its button.
	 */
	public int getIsAlloClick()
	{
		return isAlloClick;
	}

	public void setIsAlloClick(int isAlloClick)
	{
		this.isAlloClick = isAlloClick;
	}

	/**
	 * Defaults to 0, the first documented type. Values outside 0 to 3 are stored unchanged, since
	 * nothing checks the range.
	 */
	public int getDoType()
	{
		return doType;
	}

	public void setDoType(int doType)
	{
		this.doType = doType;
	}

	public int getEwSum()
	{
		return ewSum;
	}

	public void setEwSum(int ewSum)
	{
		this.ewSum = ewSum;
	}

	public int getIsShiduan()
	{
		return isShiduan;
	}

	public void setIsShiduan(int isShiduan)
	{
		this.isShiduan = isShiduan;
	}

	/**
	 * Holds NewJianChaList elements, the same type as jianchaList, unlike the NameItem deptList in
	 * NameList. The two lists here are separate references and are never synchronised.
	 */
	public List<NewJianChaList> getDeptList()
	{
		return deptList;
	}

	public void setDeptList(List<NewJianChaList> deptList)
	{
		this.deptList = deptList;
	}

	@Override
	public String toString()
	{
		// String fields appear in single quotes, so a null jcProp prints as jcProp='null'. Ints
		// and longs print bare, and lists print through their element toString.
		return "NewGongZuoZhiYin{" +
				"recordCount=" + recordCount +
				", pageCount=" + pageCount +
				", currentPage=" + currentPage +
				", dateQuery='" + dateQuery + '\'' +
				", dateShow='" + dateShow + '\'' +
				", zgSum=" + zgSum +
				", tsSum=" + tsSum +
				", imgList=" + imgList +
				", jcAllSum='" + jcAllSum + '\'' +
				", yjcSum='" + yjcSum + '\'' +
				", jianchaList=" + jianchaList +
				", finishProp='" + finishProp + '\'' +
				", wjcSum=" + wjcSum +
				", reasonList=" + reasonList +
				", dateType=" + dateType +
				", dataId=" + dataId +
				", deptName='" + deptName + '\'' +
				", deptId=" + deptId +
				", gwSum=" + gwSum +
				", jcProp='" + jcProp + '\'' +
				", datePlan='" + datePlan + '\'' +
				", isAlloClick=" + isAlloClick +
				", doType=" + doType +
				", ewSum=" + ewSum +
				", isShiduan=" + isShiduan +
				", deptList=" + deptList +
				'}';
	}
}
