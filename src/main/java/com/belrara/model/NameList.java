/*
 * Holds one response-shaped bundle of values: many NameItem lists, a PlanList list, a few employee
 * profile strings, two date strings, int counters and several 0/1 switches. Each field is reached
 * only through a plain getter and setter pair. Nothing is validated or derived between fields, so
 * any consistency among them is up to whoever fills the object. Setters keep the caller's
 * reference and getters hand that same reference back, so a list changed after being set or
 * fetched is changed inside this object too. toString prints every field in declaration order for
 * logging.
 */
package com.belrara.model;

import java.util.List;

/**
 * Passes itself as the type parameter of Base, the same pattern the other two model classes here
 * follow.
 */
public class NameList extends Base<NameList>
{
	/**
	 * 员工列表
	 */
	private List<NameItem> nameList;
	/**
	 * 铺位列表
	 */
	private List<NameItem> dataList;
	/**
	 * 加班班次列表
	 */
	private List<NameItem> jiabieList;
	/**
	 * 加班商场列表
	 */
	private List<NameItem> jiabieScList;
	/**
	 * 调休班次列表
	 */
	private List<NameItem> tiaoxiuList;
	/**
	 * 调休商场列表
	 */
	private List<NameItem> tiaoxiuScList;
	/**
	 * 补时班次列表
	 */
	private List<NameItem> jiabanList;
	/**
	 * 商场列表
	 */
	private List<NameItem> jiabanScList;
	/**
	 * 考勤状态列表
	 */
	private List<NameItem> kaoqinTypeList;
	/**
	 * 员工姓名
	 */
	private String realName;
	/**
	 * 头像 地址
	 */
	private String avatarUrl;
	/**
	 * 性别
	 */
	private int sex;
	/**
	 * 日期
	 */
	private String dateQuery;
	/**
	 * 周六日
	 */
	private String dateShow;
	/**
	 * 加班计划
	 */
	private List<PlanList> planList;
	/**
	 * 加班请求区域
	 */
	private List<NameItem> quyuList;
	/**
	 * 部门列表
	 */
	private List<NameItem> deptList;
	/**
	 * 二级列表
	 */
	private List<NameItem> nameList1;
	/**
	 * 三级列表
	 */
	private List<NameItem> nameList2;
	/**
	 * 今日违章一次
	 */
	private int todayYj;
	/**
	 * 月度违章均值数量
	 */
	private String monthAvg;
	/**
	 * 月度整改数量
	 */
	private String monthZg;
	/**
	 * 员工违章整改
	 */
	private int yfWzg;
	/**
	 * 岗位违章整改
	 */
	private int jfWzg;
	/**
	 * 人脸数量
	 */
	private int mydCount;
	/**
	 * 投诉信数量
	 */
	private int tousuCount;
	/**
	 * 请假是否显示导入图片 0:不显示 1:显示
	 */
	private int isShowLeaveImg;
	/**
	 * 请假是否必填图片 0:不必填 1 :必填
	 */
	private int isMustInputLeaveImg;
	/**
	 * 是否点击 违章整改到报批亮黑灯
	 */
	private int isShowBlackList;
	/**
	 * 请假界面是否显示主管签析 0:不显示 1:显示
	 */
	private int isShowLeaveSign;
	/**
	 * 请假界面是否必填主管签析 0:不必填 1:必填
	 */
	private int isMustInputLeavSign;
	/**
	 * 黑灯黄灯 单独查询
	 */
	private List<NameItem> blackList;
	/**
	 * Makes no defensive copy: the result is the very list last given to setNameList, or null if
	 * it was never set.
	 */
	public List<NameItem> getNameList()
	{
		return nameList;
	}
	/**
	 * Replaces the stored reference outright; passing null clears it, and old and new entries are
	 * never merged.
	 */
	public void setNameList(List<NameItem> nameList)
	{
		this.nameList = nameList;
	}
	
	
	public List<NameItem> getJiabieList()
	{
		return jiabieList;
	}
	public void setJiabieList(List<NameItem> jiabieList)
	{
		this.jiabieList = jiabieList;
	}
	public List<NameItem> getJiabieScList()
	{
		return jiabieScList;
	}
	public void setJiabieScList(List<NameItem> jiabieScList)
	{
		this.jiabieScList = jiabieScList;
	}
	public List<NameItem> getTiaoxiuList()
	{
		return tiaoxiuList;
	}
	public void setTiaoxiuList(List<NameItem> tiaoxiuList)
	{
		this.tiaoxiuList = tiaoxiuList;
	}
	public List<NameItem> getTiaoxiuScList()
	{
		return tiaoxiuScList;
	}
	public void setTiaoxiuScList(List<NameItem> tiaoxiuScList)
	{
		this.tiaoxiuScList = tiaoxiuScList;
	}
	public List<NameItem> getJiabanList()
	{
		return jiabanList;
	}
	public void setJiabanList(List<NameItem> jiabanList)
	{
		this.jiabanList = jiabanList;
	}
	public List<NameItem> getJiabanScList()
	{
		return jiabanScList;
	}
	public void setJiabanScList(List<NameItem> jiabanScList)
	{
		this.jiabanScList = jiabanScList;
	}
	public List<NameItem> getKaoqinTypeList()
	{
		return kaoqinTypeList;
	}
	public void setKaoqinTypeList(List<NameItem> kaoqinTypeList)
	{
		this.kaoqinTypeList = kaoqinTypeList;
	}
	public String getRealName()
	{
		return realName;
	}
	public void setRealName(String realName)
	{
		this.realName = realName;
	}
	public String getAvatarUrl()
	{
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl)
	{
		this.avatarUrl = avatarUrl;
	}
	/**
	 * Reads 0 when never set; this class attaches no meaning to particular values and accepts any
	 * int.
	 */
	public int getSex()
	{
		return sex;
	}
	public void setSex(int sex)
	{
		this.sex = sex;
	}
	
	/**
	 * dateQuery and dateShow are independent strings, so setting one never updates the other; each
	 * stays null until its setter is called.
	 */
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
	/**
	 * dataList is declared second among the fields but its accessors sit here; the field order,
	 * not this accessor order, drives the toString output.
	 */
	public List<NameItem> getDataList()
	{
		return dataList;
	}
	public void setDataList(List<NameItem> dataList)
	{
		this.dataList = dataList;
	}
	/**
	 * planList is the only list here whose elements are PlanList rather than NameItem.
	 */
	public List<PlanList> getPlanList()
	{
		return planList;
	}
	public void setPlanList(List<PlanList> planList)
	{
		this.planList = planList;
	}
	public List<NameItem> getQuyuList()
	{
		return quyuList;
	}
	public void setQuyuList(List<NameItem> quyuList)
	{
		this.quyuList = quyuList;
	}
	public List<NameItem> getDeptList()
	{
		return deptList;
	}
	public void setDeptList(List<NameItem> deptList)
	{
		this.deptList = deptList;
	}
	public List<NameItem> getNameList1()
	{
		return nameList1;
	}
	public void setNameList1(List<NameItem> nameList1)
	{
		this.nameList1 = nameList1;
	}
	public List<NameItem> getNameList2()
	{
		return nameList2;
	}
	public void setNameList2(List<NameItem> nameList2)
	{
		this.nameList2 = nameList2;
	}
	/**
	 * todayYj, yfWzg, jfWzg, mydCount and tousuCount are ints that default to 0, so an unset
	 * counter cannot be told apart from a real zero.
	 */
	public int getTodayYj()
	{
		return todayYj;
	}
	public void setTodayYj(int todayYj)
	{
		this.todayYj = todayYj;
	}
	/**
	 * Kept as text, so a value with decimals passes through unparsed; callers that need a number
	 * must parse it themselves and handle null.
	 */
	public String getMonthAvg()
	{
		return monthAvg;
	}
	public void setMonthAvg(String monthAvg)
	{
		this.monthAvg = monthAvg;
	}
	/**
	 * monthZg is also a String, unlike the int counters around it, so it can be null while they
	 * cannot.
	 */
	public String getMonthZg()
	{
		return monthZg;
	}
	public void setMonthZg(String monthZg)
	{
		this.monthZg = monthZg;
	}
	public int getYfWzg()
	{
		return yfWzg;
	}
	public void setYfWzg(int yfWzg)
	{
		this.yfWzg = yfWzg;
	}
	public int getJfWzg()
	{
		return jfWzg;
	}
	public void setJfWzg(int jfWzg)
	{
		this.jfWzg = jfWzg;
	}
	
	public int getMydCount()
	{
		return mydCount;
	}
	public void setMydCount(int mydCount)
	{
		this.mydCount = mydCount;
	}
	public int getTousuCount()
	{
		return tousuCount;
	}
	public void setTousuCount(int tousuCount)
	{
		this.tousuCount = tousuCount;
	}
	/**
	 * Any int is accepted. Values other than the documented 0 and 1 are stored unchanged, and a
	 * field that was never set reads 0, meaning not shown.
	 */
	public int getIsShowLeaveImg()
	{
		return isShowLeaveImg;
	}
	public void setIsShowLeaveImg(int isShowLeaveImg)
	{
		this.isShowLeaveImg = isShowLeaveImg;
	}
	/**
	 * Reads 0, meaning not required, when never set; the class never checks it against
	 * isShowLeaveImg, so required 1 with shown 0 can be stored together.
	 */
	public int getIsMustInputLeaveImg()
	{
		return isMustInputLeaveImg;
	}
	public void setIsMustInputLeaveImg(int isMustInputLeaveImg)
	{
		this.isMustInputLeaveImg = isMustInputLeaveImg;
	}
	/**
	 * isShowBlackList has no documented value range; it defaults to 0 like the other switches.
	 */
	public int getIsShowBlackList()
	{
		return isShowBlackList;
	}
	public void setIsShowBlackList(int isShowBlackList)
	{
		this.isShowBlackList = isShowBlackList;
	}
	public int getIsShowLeaveSign()
	{
		return isShowLeaveSign;
	}
	public void setIsShowLeaveSign(int isShowLeaveSign)
	{
		this.isShowLeaveSign = isShowLeaveSign;
	}
	/**
	 * The bean property name derived from this getter is isMustInputLeavSign, spelled exactly as
	 * the field, so anything matching properties by name must use that spelling.
	 */
	public int getIsMustInputLeavSign()
	{
		return isMustInputLeavSign;
	}
	public void setIsMustInputLeavSign(int isMustInputLeavSign)
	{
		this.isMustInputLeavSign = isMustInputLeavSign;
	}
	/**
	 * Like the other list accessors, this shares the stored reference rather than copying it.
	 */
	public List<NameItem> getBlackList() {
		return blackList;
	}
	public void setBlackList(List<NameItem> blackList) {
		this.blackList = blackList;
	}
	@Override
	public String toString()
	{
		// Strings are wrapped in single quotes and all other fields are not, so a null realName
		// prints as realName='null' while a null list prints as nameList=null. Each list appears
		// through its own toString, so the output grows with list size.
		return "NameList{" +
				"nameList=" + nameList +
				", dataList=" + dataList +
				", jiabieList=" + jiabieList +
				", jiabieScList=" + jiabieScList +
				", tiaoxiuList=" + tiaoxiuList +
				", tiaoxiuScList=" + tiaoxiuScList +
				", jiabanList=" + jiabanList +
				", jiabanScList=" + jiabanScList +
				", kaoqinTypeList=" + kaoqinTypeList +
				", realName='" + realName + '\'' +
				", avatarUrl='" + avatarUrl + '\'' +
				", sex=" + sex +
				", dateQuery='" + dateQuery + '\'' +
				", dateShow='" + dateShow + '\'' +
				", planList=" + planList +
				", quyuList=" + quyuList +
				", deptList=" + deptList +
				", nameList1=" + nameList1 +
				", nameList2=" + nameList2 +
				", todayYj=" + todayYj +
				", monthAvg='" + monthAvg + '\'' +
				", monthZg='" + monthZg + '\'' +
				", yfWzg=" + yfWzg +
				", jfWzg=" + jfWzg +
				", mydCount=" + mydCount +
				", tousuCount=" + tousuCount +
				", isShowLeaveImg=" + isShowLeaveImg +
				", isMustInputLeaveImg=" + isMustInputLeaveImg +
				", isShowBlackList=" + isShowBlackList +
				", isShowLeaveSign=" + isShowLeaveSign +
				", isMustInputLeavSign=" + isMustInputLeavSign +
				", blackList=" + blackList +
				'}';
	}
}
