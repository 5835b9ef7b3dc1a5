/*
 * Holds identifiers for a user, department and company, names and a thumbnail, a nested Company,
 * eleven menu lists and a set of int switches such as isShowSaomiao and isOpenSalary. Each value
 * is a plain field moved by getters and setters with no checks or derived values, so what each
 * switch value means is decided by the code that reads it. The class extends Base with itself as
 * the type parameter, and toString prints every field, nested objects and lists included.
 */
package com.belrara.model;

import java.util.List;

public class IndexInfo  extends Base<IndexInfo>{
	/**
	 * userId, deptId and companyId are primitive longs that default to 0, so an unset identifier
	 * cannot be told apart from a stored 0.
	 */
	private long userId;
	private long deptId;

	private long companyId;
	private String url;
	private String userName;
	private String realName;
	private String userThumb;//头像
	private String deptName;
	private int sex; //性别
	private int roleType;   //角色类型
	private String manageDeptName;
	/**
	 * A boxed Long, unlike deptId, so it can be null; assigning getManageDeptId() to a long
	 * unboxes it and throws NullPointerException when it is null.
	 */
	private Long manageDeptId;
	/**
	 * A boxed Integer, so null means unset; unboxing a null value into an int throws
	 * NullPointerException.
	 */
	private Integer suggestionCount; //我的意见数
	private Company company;
	/**
	 * userApplyStr, companyApplyStr and isPingjian are public, so code may read or write them
	 * directly and bypass the accessors below; both routes reach the same field.
	 */
	public String userApplyStr;//正在申请加入单位名称
	public String companyApplyStr;//公司申请加入人名称
	/**
	 * Under the JavaBeans boolean rule, the isPingjian() and setPingjian pair names the property
	 * pingjian, not isPingjian, which matters to any tool that maps properties by name.
	 */
	public boolean isPingjian;//系统是否开启评价
	private String post;//职务
	private int isJiazheng;//是否家政 1-是 非1-否
	private String interfaceUrl;//单位权限管理登录地址
	/**
	 * The accessors getLogo_url and setLogo_url keep the underscore, so the bean property name is
	 * logo_url.
	 */
	private String logo_url; //单位logo
	
	private int type;	//类型
	/**
	 * There are eleven separate menu lists, numbered 1 to 11, each with its own getter and setter;
	 * nothing here chooses between them or merges them, and each is null until set.
	 */
	private List<menuList> menuList1;
	private List<menuList> menuList2;
	private List<menuList> menuList3;
	private List<menuList> menuList4;
	private List<menuList> menuList5;
	private List<menuList> menuList6;
	private List<menuList> menuList7;
	private List<menuList> menuList8;
	private List<menuList> menuList9;
	private List<menuList> menuList10;
	private List<menuList> menuList11;
	private int isChild;
	private int isExistSalary;
	private int verType;
	/**
	 * An unset switch reads 0, which falls under the "other" case of this note and so means
	 * hidden; isShowKoufen has the same default.
	 */
	private int isShowSaomiao; //扫描功能是否显示 1是，其他隐藏
	private int isShowKoufen;  //扣分功能 1是 其他隐藏
	/**
	 * isOpenSalary and isExistSalary are two distinct fields, and nothing here keeps them in step.
	 */
	private int isOpenSalary;//是否开通薪资 1-是，0-否
	private int isExamine;//是否是审核人员

	/**
	 * 是否允许材料管理签收打印 修改打印机
	 0:不允许 1：允许
	 */
	private int isAllowOpenWuliao;
	/**
	 * When never set it defaults to 0, the "no" case of this note.
	 */
	private int isUseNewGuanLiCang;//0-否 1-是 是否使用新的管理仓
	/**
	 * indexType is kept apart from type; each has its own accessors, and neither is derived from
	 * the other.
	 */
	private int indexType;


	public String getPost() {
		return post;
	}
	public void setPost(String post) {
		this.post = post;
	}
	
	public int getRoleType() {
		return roleType;
	}
	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}
	public String getManageDeptName() {
		return manageDeptName;
	}
	public void setManageDeptName(String manageDeptName) {
		this.manageDeptName = manageDeptName;
	}
	public Long getManageDeptId() {
		return manageDeptId;
	}
	public void setManageDeptId(Long manageDeptId) {
		this.manageDeptId = manageDeptId;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public long getDeptId() {
		return deptId;
	}
	public void setDeptId(long deptId) {
		this.deptId = deptId;
	}
	public long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getUserThumb() {
		return userThumb;
	}
	public void setUserThumb(String userThumb) {
		this.userThumb = userThumb;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	/**
	 * Returns the boxed Integer unchanged, so a caller that needs an int must check for null
	 * first.
	 */
	public Integer getSuggestionCount() {
		return suggestionCount;
	}
	public void setSuggestionCount(Integer suggestionCount) {
		this.suggestionCount = suggestionCount;
	}
	public Company getCompany() {
		return company;
	}
	public void setCompany(Company company) {
		this.company = company;
	}
	public String getUserApplyStr() {
		return userApplyStr;
	}
	public void setUserApplyStr(String userApplyStr) {
		this.userApplyStr = userApplyStr;
	}
	public String getCompanyApplyStr() {
		return companyApplyStr;
	}
	public void setCompanyApplyStr(String companyApplyStr) {
		this.companyApplyStr = companyApplyStr;
	}
	public boolean isPingjian() {
		return isPingjian;
	}
	/**
	 * Writes the public field directly, with the same effect as assigning isPingjian from outside.
	 */
	public void setPingjian(boolean isPingjian) {
		this.isPingjian = isPingjian;
	}
	public int getIsJiazheng() {
		return isJiazheng;
	}
	public void setIsJiazheng(int isJiazheng) {
		this.isJiazheng = isJiazheng;
	}
	public String getInterfaceUrl() {
		return interfaceUrl;
	}
	public void setInterfaceUrl(String interfaceUrl) {
		this.interfaceUrl = interfaceUrl;
	}
	public String getLogo_url() {
		return logo_url;
	}


	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}


	public int getSex() {
		return sex;
	}


	public void setSex(int sex) {
		this.sex = sex;
	}


	/**
	 * Each menu getter hands back the stored list itself, not a copy, so a caller that adds or
	 * removes entries changes this object.
	 */
	public List<menuList> getMenuList1() {
		return menuList1;
	}

	public void setMenuList1(List<menuList> menuList1) {
		this.menuList1 = menuList1;
	}
	public List<menuList> getMenuList2() {
		return menuList2;
	}
	public void setMenuList2(List<menuList> menuList2) {
		this.menuList2 = menuList2;
	}
	public List<menuList> getMenuList3() {
		return menuList3;
	}
	public void setMenuList3(List<menuList> menuList3) {
		this.menuList3 = menuList3;
	}
	public List<menuList> getMenuList4() {
		return menuList4;
	}
	public void setMenuList4(List<menuList> menuList4) {
		this.menuList4 = menuList4;
	}
	public List<menuList> getMenuList5() {
		return menuList5;
	}
	public void setMenuList5(List<menuList> menuList5) {
		this.menuList5 = menuList5;
	}
	public List<menuList> getMenuList6() {
		return menuList6;
	}
	public void setMenuList6(List<menuList> menuList6) {
		this.menuList6 = menuList6;
	}
	public List<menuList> getMenuList7() {
		return menuList7;
	}
	public void setMenuList7(List<menuList> menuList7) {
		this.menuList7 = menuList7;
	}
	public List<menuList> getMenuList8() {
		return menuList8;
	}
	public void setMenuList8(List<menuList> menuList8) {
		this.menuList8 = menuList8;
	}
	public List<menuList> getMenuList9() {
		return menuList9;
	}
	public void setMenuList9(List<menuList> menuList9) {
		this.menuList9 = menuList9;
	}


	public int getIsChild() {
		return isChild;
	}


	public void setIsChild(int isChild) {
		this.isChild = isChild;
	}


	public int getIsExistSalary() {
		return isExistSalary;
	}


	public void setIsExistSalary(int isExistSalary) {
		this.isExistSalary = isExistSalary;
	}
	public int getVerType() {
		return verType;
	}


	public void setVerType(int verType) {
		this.verType = verType;
	}

	public int getIsShowSaomiao() {
		return isShowSaomiao;
	}

	public void setIsShowSaomiao(int isShowSaomiao) {
		this.isShowSaomiao = isShowSaomiao;
	}

	public int getIsShowKoufen() {
		return isShowKoufen;
	}

	public void setIsShowKoufen(int isShowKoufen) {
		this.isShowKoufen = isShowKoufen;
	}

	public List<menuList> getMenuList10() {
		return menuList10;
	}

	public void setMenuList10(List<menuList> menuList10) {
		this.menuList10 = menuList10;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsOpenSalary() {
		return isOpenSalary;
	}

	public void setIsOpenSalary(int isOpenSalary) {
		this.isOpenSalary = isOpenSalary;
	}

	public List<menuList> getMenuList11() {
		return menuList11;
	}

	public void setMenuList11(List<menuList> menuList11) {
		this.menuList11 = menuList11;
	}

	public int getIsExamine() {
		return isExamine;
	}

	public void setIsExamine(int isExamine) {
		this.isExamine = isExamine;
	}

	public int getIsAllowOpenWuliao() {
		return isAllowOpenWuliao;
	}

	public void setIsAllowOpenWuliao(int isAllowOpenWuliao) {
		this.isAllowOpenWuliao = isAllowOpenWuliao;
	}

	public int getIsUseNewGuanLiCang() {
		return isUseNewGuanLiCang;
	}

	public void setIsUseNewGuanLiCang(int isUseNewGuanLiCang) {
		this.isUseNewGuanLiCang = isUseNewGuanLiCang;
	}

	public int getIndexType() {
		return indexType;
	}

	public void setIndexType(int indexType) {
		this.indexType = indexType;
	}

	/**
	 * String fields are wrapped in single quotes, so a null prints as 'null'; company and the menu
	 * lists print through their own toString, and an unset list prints as null.
	 */
	@Override
	public String toString() {
		return "IndexInfo{" +
				"userId=" + userId +
				", deptId=" + deptId +
				", companyId=" + companyId +
				", url='" + url + '\'' +
				", userName='" + userName + '\'' +
				", realName='" + realName + '\'' +
				", userThumb='" + userThumb + '\'' +
				", deptName='" + deptName + '\'' +
				", sex=" + sex +
				", roleType=" + roleType +
				", manageDeptName='" + manageDeptName + '\'' +
				", manageDeptId=" + manageDeptId +
				", suggestionCount=" + suggestionCount +
				", company=" + company +
				", userApplyStr='" + userApplyStr + '\'' +
				", companyApplyStr='" + companyApplyStr + '\'' +
				", isPingjian=" + isPingjian +
				", post='" + post + '\'' +
				", isJiazheng=" + isJiazheng +
				", interfaceUrl='" + interfaceUrl + '\'' +
				", logo_url='" + logo_url + '\'' +
				", type=" + type +
				", menuList1=" + menuList1 +
				", menuList2=" + menuList2 +
				", menuList3=" + menuList3 +
				", menuList4=" + menuList4 +
				", menuList5=" + menuList5 +
				", menuList6=" + menuList6 +
				", menuList7=" + menuList7 +
				", menuList8=" + menuList8 +
				", menuList9=" + menuList9 +
				", menuList10=" + menuList10 +
				", menuList11=" + menuList11 +
				", isChild=" + isChild +
				", isExistSalary=" + isExistSalary +
				", verType=" + verType +
				", isShowSaomiao=" + isShowSaomiao +
				", isShowKoufen=" + isShowKoufen +
				", isOpenSalary=" + isOpenSalary +
				", isExamine=" + isExamine +
				", isAllowOpenWuliao=" + isAllowOpenWuliao +
				", isUseNewGuanLiCang=" + isUseNewGuanLiCang +
				", indexType=" + indexType +
				'}';
	}
}
