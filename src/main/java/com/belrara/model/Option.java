/*
 * Holds the option data returned for one response: name-item lists that fill selection lists,
 * salary field definitions, and int switches for permissions and required sections. Values are
 * stored through the setters and read back through the getters, and nothing here validates or
 * derives them. List fields stay null until set, while the int switches default to 0, so a reader
 * cannot tell an absent switch from an explicit 0. toString prints every field.
 */
package com.belrara.model;

import java.util.List;

/**
 * 数据字典选项响应数据
 */
public class Option extends Base<Option>{

	/** 综合排名 */
	private List<NameItem> workList;

	/** 工位排名 */
	private List<NameItem> postList;

	/** 班次排名 */
	private List<NameItem> shiftList;

	/** 劳动状态 */
	private List<NameItem> jobStatusList;

	/** 门店部门列表 */
	private List<NameItem> childDeptList;

	/** 薪资明细字段List */
	private List<BasicSalaryList> basicSalaryList;

	/** 其他设置字段List */
	private List<OtherSalaryList> otherSalaryList;

	/**
	 * Category list of posts, built from the same NameItem entries as the other selection lists;
	 * null until set.
	 */
	private List<NameItem> postCategoryList;

	/**
	 * Category list for salaries, also NameItem entries; null until set.
	 */
	private List<NameItem> salaryCategoryList;

	/** 银行列表. */
	private List<NameItem> bankList;

	/** 是否有编辑金额权限 */
	private int isEditSalary;

	/** 月绩效 */
	private int isMustLianxi1;

	/** 月其他 */
	private int isMustLianxi2;

	/** 月考勤 */
	private int isMustLianxi3;

	/** 月基准工资 */
	private int isMustLianxi4;

	/** 是否有薪水核算模块权限 */
	private int isExistSalary;

	/** 入职信息 */
	private int isMustLianxi5;

	/** 其它字段 */
	private int isMustLianxi7;

	/** 学历 */
	private int isMustLianxi8;

	/** 紧急联系人 */
	private int isMustLianxi9;

	/** 银行账户信息 */
	private int isMustLianxi10;

	/** 离职原因 */
	private int isMustLianxi11;

	/** 资质类型 */
	private int isMustLianxi12;

	/** 离职人数-全部列表中的离任统计中必填 */
	private int isMustLianxi13;

	/** 是否超编 */
	private int isOvertopPeople;

	/** 编制说明 */
	private String peopleDescription;

	/** 选择1 表示已开通小程序 */
	private int isAppOpenShebaoCard;

	/** 其他设置字段List 薪酬核算-基准工资详情-其他基准工资列表 */
	private List<OtherList> otherList;

	/** 绩效核算-日项目月统计-日均之和入值档列表 */
	private List<RuzhiItem> ruZhiList;

	/** 绩效核算-日项目月统计-日均之和入职日均之和列表 */
	private List<RuzhiItem> liZhiList;

	/**
	 * Returns the stored list itself rather than a copy, so a caller that modifies it changes this
	 * object's state.
	 */
	public List<NameItem> getWorkList() {
		return workList;
	}

	/**
	 * Keeps the caller's reference as is: passing null clears the list, and later changes to the
	 * passed list show through getWorkList.
	 */
	public void setWorkList(List<NameItem> workList) {
		this.workList = workList;
	}

	/**
	 * Same reference behavior as getWorkList: the live list is returned, or null if never set.
	 */
	public List<NameItem> getPostList() {
		return postList;
	}

	/**
	 * Stores the reference without copying or a null check.
	 */
	public void setPostList(List<NameItem> postList) {
		this.postList = postList;
	}

	/**
	 * Returns the live shift list; null if never set.
	 */
	public List<NameItem> getShiftList() {
		return shiftList;
	}

	/**
	 * Stores the reference without copying.
	 */
	public void setShiftList(List<NameItem> shiftList) {
		this.shiftList = shiftList;
	}

	/**
	 * Returns the live job status list; null if never set.
	 */
	public List<NameItem> getJobStatusList() {
		return jobStatusList;
	}

	/**
	 * Stores the reference, so an empty list and null stay distinct for readers.
	 */
	public void setJobStatusList(List<NameItem> jobStatusList) {
		this.jobStatusList = jobStatusList;
	}

	/**
	 * Returns the salary detail field definitions exactly as stored.
	 */
	public List<BasicSalaryList> getBasicSalaryList() {
		return basicSalaryList;
	}

	/**
	 * Stores the reference without copying.
	 */
	public void setBasicSalaryList(List<BasicSalaryList> basicSalaryList) {
		this.basicSalaryList = basicSalaryList;
	}

	/**
	 * Each OtherSalaryList entry carries a field key, a display name, an amount and a department.
	 */
	public List<OtherSalaryList> getOtherSalaryList() {
		return otherSalaryList;
	}

	/**
	 * Stores the reference; entries are not checked for duplicate field keys.
	 */
	public void setOtherSalaryList(List<OtherSalaryList> otherSalaryList) {
		this.otherSalaryList = otherSalaryList;
	}

	/**
	 * Returns the live child department list; null if never set.
	 */
	public List<NameItem> getChildDeptList() {
		return childDeptList;
	}

	/**
	 * Stores the reference without copying.
	 */
	public void setChildDeptList(List<NameItem> childDeptList) {
		this.childDeptList = childDeptList;
	}

	/**
	 * Returns the live post category list.
	 */
	public List<NameItem> getPostCategoryList() {
		return postCategoryList;
	}

	/**
	 * Stores the reference without copying.
	 */
	public void setPostCategoryList(List<NameItem> postCategoryList) {
		this.postCategoryList = postCategoryList;
	}

	/**
	 * Returns the live salary category list.
	 */
	public List<NameItem> getSalaryCategoryList() {
		return salaryCategoryList;
	}

	/**
	 * Stores the reference without copying.
	 */
	public void setSalaryCategoryList(List<NameItem> salaryCategoryList) {
		this.salaryCategoryList = salaryCategoryList;
	}

	/** 银行列表. */
	public List<NameItem> getBankList() {
		// Live reference; null if never set.
		return bankList;
	}

	/** 银行列表. */
	public void setBankList(List<NameItem> bankList) {
		this.bankList = bankList;
	}

	/** 是否有编辑金额权限. */
	public int getIsEditSalary() {
		// Read back as a plain int; the code gives no meaning to particular values, and an unset
		// switch reads 0.
		return isEditSalary;
	}

	/** 是否有编辑金额权限. */
	public void setIsEditSalary(int isEditSalary) {
		// Any int is accepted; no range check limits it to 0 or 1.
		this.isEditSalary = isEditSalary;
	}

	/** 月绩效. */
	public int getIsMustLianxi1() {
		// Each isMustLianxi switch is an independent int with no shared validation, and each
		// getter returns only its own field.
		return isMustLianxi1;
	}

	/** 月绩效. */
	public void setIsMustLianxi1(int isMustLianxi1) {
		this.isMustLianxi1 = isMustLianxi1;
	}

	/** 月其他. */
	public int getIsMustLianxi2() {
		return isMustLianxi2;
	}

	/** 月其他. */
	public void setIsMustLianxi2(int isMustLianxi2) {
		this.isMustLianxi2 = isMustLianxi2;
	}

	/** 月考勤. */
	public int getIsMustLianxi3() {
		return isMustLianxi3;
	}

	/** 月考勤. */
	public void setIsMustLianxi3(int isMustLianxi3) {
		this.isMustLianxi3 = isMustLianxi3;
	}

	/** 月基准工资. */
	public int getIsMustLianxi4() {
		return isMustLianxi4;
	}

	/** 月基准工资. */
	public void setIsMustLianxi4(int isMustLianxi4) {
		this.isMustLianxi4 = isMustLianxi4;
	}

	/** 是否有薪水核算模块权限. */
	public int getIsExistSalary() {
		return isExistSalary;
	}

	/** 是否有薪水核算模块权限. */
	public void setIsExistSalary(int isExistSalary) {
		this.isExistSalary = isExistSalary;
	}

	/** 入职信息. */
	public int getIsMustLianxi5() {
		return isMustLianxi5;
	}

	/** 入职信息. */
	public void setIsMustLianxi5(int isMustLianxi5) {
		this.isMustLianxi5 = isMustLianxi5;
	}

	/** 其它字段. */
	public int getIsMustLianxi7() {
		return isMustLianxi7;
	}

	/** 其它字段. */
	public void setIsMustLianxi7(int isMustLianxi7) {
		this.isMustLianxi7 = isMustLianxi7;
	}

	/** 学历. */
	public int getIsMustLianxi8() {
		return isMustLianxi8;
	}

	/** 学历. */
	public void setIsMustLianxi8(int isMustLianxi8) {
		this.isMustLianxi8 = isMustLianxi8;
	}

	/** 紧急联系人. */
	public int getIsMustLianxi9() {
		return isMustLianxi9;
	}

	/** 紧急联系人. */
	public void setIsMustLianxi9(int isMustLianxi9) {
		this.isMustLianxi9 = isMustLianxi9;
	}

	/** 银行账户信息. */
	public int getIsMustLianxi10() {
		return isMustLianxi10;
	}

	/** 银行账户信息. */
	public void setIsMustLianxi10(int isMustLianxi10) {
		this.isMustLianxi10 = isMustLianxi10;
	}

	/** 离职原因. */
	public int getIsMustLianxi11() {
		return isMustLianxi11;
	}

	/** 离职原因. */
	public void setIsMustLianxi11(int isMustLianxi11) {
		this.isMustLianxi11 = isMustLianxi11;
	}

	/** 资质类型. */
	public int getIsMustLianxi12() {
		return isMustLianxi12;
	}

	/** 资质类型. */
	public void setIsMustLianxi12(int isMustLianxi12) {
		this.isMustLianxi12 = isMustLianxi12;
	}

	/** 离职人数-全部列表中的离任统计中必填. */
	public int getIsMustLianxi13() {
		return isMustLianxi13;
	}

	/** 离职人数-全部列表中的离任统计中必填. */
	public void setIsMustLianxi13(int isMustLianxi13) {
		this.isMustLianxi13 = isMustLianxi13;
	}

	/** 是否超编. */
	public int getIsOvertopPeople() {
		return isOvertopPeople;
	}

	/** 是否超编. */
	public void setIsOvertopPeople(int isOvertopPeople) {
		this.isOvertopPeople = isOvertopPeople;
	}

	/** 编制说明. */
	public String getPeopleDescription() {
		return peopleDescription;
	}

	/** 编制说明. */
	public void setPeopleDescription(String peopleDescription) {
		// Null is accepted; toString then prints it as 'null' inside the quotes.
		this.peopleDescription = peopleDescription;
	}

	/** 选择1 表示已开通小程序. */
	public int getIsAppOpenShebaoCard() {
		// The field note gives 1 as the opened state; any other value, including the default 0, is
		// stored without a check.
		return isAppOpenShebaoCard;
	}

	/** 选择1 表示已开通小程序. */
	public void setIsAppOpenShebaoCard(int isAppOpenShebaoCard) {
		this.isAppOpenShebaoCard = isAppOpenShebaoCard;
	}

	/** 其他设置字段List 薪酬核算-基准工资详情-其他基准工资列表. */
	public List<OtherList> getOtherList() {
		return otherList;
	}

	/** 其他设置字段List 薪酬核算-基准工资详情-其他基准工资列表. */
	public void setOtherList(List<OtherList> otherList) {
		this.otherList = otherList;
	}

	/** 绩效核算-日项目月统计-日均之和入值档列表. */
	public List<RuzhiItem> getRuZhiList() {
		return ruZhiList;
	}

	/** 绩效核算-日项目月统计-日均之和入值档列表. */
	public void setRuZhiList(List<RuzhiItem> ruZhiList) {
		this.ruZhiList = ruZhiList;
	}

	/** 绩效核算-日项目月统计-日均之和入职日均之和列表. */
	public List<RuzhiItem> getLiZhiList() {
		return liZhiList;
	}

	/** 绩效核算-日项目月统计-日均之和入职日均之和列表. */
	public void setLiZhiList(List<RuzhiItem> liZhiList) {
		this.liZhiList = liZhiList;
	}

	/**
	 * Replaces the inherited toString so that logs show every field of this class.
	 */
	@Override
	public String toString() {
		// String fields are wrapped in single quotes, while ints and lists are not; lists print
		// through their own toString, and a null list prints as null.
		return "Option{" +
				"workList=" + workList +
				", postList=" + postList +
				", shiftList=" + shiftList +
				", jobStatusList=" + jobStatusList +
				", childDeptList=" + childDeptList +
				", basicSalaryList=" + basicSalaryList +
				", otherSalaryList=" + otherSalaryList +
				", postCategoryList=" + postCategoryList +
				", salaryCategoryList=" + salaryCategoryList +
				", bankList=" + bankList +
				", isEditSalary=" + isEditSalary +
				", isMustLianxi1=" + isMustLianxi1 +
				", isMustLianxi2=" + isMustLianxi2 +
				", isMustLianxi3=" + isMustLianxi3 +
				", isMustLianxi4=" + isMustLianxi4 +
				", isExistSalary=" + isExistSalary +
				", isMustLianxi5=" + isMustLianxi5 +
				", isMustLianxi7=" + isMustLianxi7 +
				", isMustLianxi8=" + isMustLianxi8 +
				", isMustLianxi9=" + isMustLianxi9 +
				", isMustLianxi10=" + isMustLianxi10 +
				", isMustLianxi11=" + isMustLianxi11 +
				", isMustLianxi12=" + isMustLianxi12 +
				", isMustLianxi13=" + isMustLianxi13 +
				", isOvertopPeople=" + isOvertopPeople +
				", peopleDescription='" + peopleDescription + '\'' +
				", isAppOpenShebaoCard=" + isAppOpenShebaoCard +
				", otherList=" + otherList +
				", ruZhiList=" + ruZhiList +
				", liZhiList=" + liZhiList +
				'}';
	}
}
