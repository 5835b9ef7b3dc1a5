/*
 * Holds one personnel record as plain fields: identity, contact, pay, bank, contract, employment
 * state and where the person sits in the organisation. No method validates or converts anything.
 * Each setter stores its argument as given, and each getter returns the stored value or reference,
 * so callers keep the numeric codes and date formats consistent. Two lists of salary entries hang
 * off the record. toString renders every field in declaration order.
 */
package com.belrara.model;

import java.util.Date;
import java.util.List;

/**
 * 人事详情
 */
public class RenshiDetail extends Base<RenshiDetail> {

	/**
	 * Reads 0 until setId runs; a long here, while workId, postId and shiftId are int.
	 */
	private long id;
	private long companyId;
	/**
	 * The listed codes skip 3. A new instance holds 0, which is none of them, until setStatus is
	 * called, and nothing rejects other values.
	 */
	private int status;//状态 (1: 字段资料钱 2:审核中 4：在职 5：离职)',
	/**
	 * Only a flag; it is not derived from avatar_img, so setting one does not update the other.
	 */
	private int is_avatar;//是否有头像 （0否 1是） 用于填录时
	private String real_name;
	private int sex;//性别 (1男 2女)',
	/**
	 * The int default of 0 equals the employee code, so an instance whose type is never set reads
	 * as an employee.
	 */
	private int type; //工单角色: -1.离职 0.员工  1.基层管理人员 2.基层工厂负责人 3.一级工厂负责人 5、财务（人事）'",
	private String identity_card;
	/**
	 * Whole yuan as an int, while hour_salary is a double. No method here derives one from the
	 * other.
	 */
	private int month_salary;//月薪 (底薪) (元)'
	private String mobile;
	private String address;
	private int work_month_sum;//工作总月数 (已接订单数)'
	private double hour_salary;//小时薪酬'(元)
	private String urgentRealName;// '紧急联系人真实姓名',
	private String urgentMobile;//  '紧急联系人手机号',
	private String bank;
	private String account;// '银行账号',
	/**
	 * Several file names share one string, e.g. "a.jpg,b.jpg" holds two images. Callers split on
	 * ',' to read them and join them back before setting, so a single name must not itself contain
	 * a comma.
	 */
	private String hetong_img;//合同照片 多个逗号','拼接
	private String ziliao_img;//员工资料 多个逗号','拼接
	private String avatar_img;//头像照片
	private String yihangka_img1;// 一行卡 正面照片
	private String yihangka_img2;// 一行卡 反面照片
	/**
	 * A separate field from deptName; neither is filled from the other.
	 */
	private String d_name;// 班组名称
	private String admin_description;//资料页 管理员录入描述
	private String examine_description;// 资料页 审核描述
	/**
	 * join_date, date_leave and birthday are plain strings that are never parsed here, so their
	 * format is whatever the caller supplies, unlike the contract dates held as Date.
	 */
	private String join_date;//入职日期
	private String date_leave;//离职日期
	/**
	 * Carries the same state as job_status_id, once as text and once as a number. The two setters
	 * act independently, so callers must set both to keep them matching.
	 */
	private String job_status;//在岗状态（值班 在岗 待岗 请假）',
	private int job_status_id;//'在岗状态（值班 在岗 待岗 请假）',
	private String secure_status;//保险状态（有/无）',
	/**
	 * The Date fields are mutable objects. Their getters return the stored instance itself, so
	 * changing a returned Date changes this record too.
	 */
	private Date contract_date_start;// '合同开始日期',
	private Date contract_date_end;//'合同结束日期',
	private Date addTime;
	private Date updateTime;
	private String birthday;
	private String nation;// '民族'
	/**
	 * These three ids are int and default to 0 when unset.
	 */
	private int workId;// 工厂Id
	private int postId;//部门Id
	private int shiftId;// 班组Id'
	/**
	 * Both lists start as null until their setter runs. The getters then hand out the stored list
	 * itself, so elements added through it land in this record.
	 */
	private List<BasicSalaryList> basicSalaryList;
	private List<OtherSalaryList> otherSalaryList;
	private String addressNow;//'现地址
	private String leaveDescription;// '离职描述',
	private String leaveReason;//'离职原因',
	private String deptName;
	/**
	 * A new instance holds 0 here, which is none of the listed codes, until setIsAddBlacklist is
	 * called.
	 */
	private int isAddBlacklist;//拉黑状态 (-1未拉黑 2已申请拉黑 4已拉黑)"
	private String shebaoCard;//社保卡号

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public int getWorkId() {
		return workId;
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}

	public int getPostId() {
		return postId;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}

	public int getShiftId() {
		return shiftId;
	}

	public void setShiftId(int shiftId) {
		this.shiftId = shiftId;
	}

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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIs_avatar() {
		return is_avatar;
	}

	public void setIs_avatar(int is_avatar) {
		this.is_avatar = is_avatar;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getIdentity_card() {
		return identity_card;
	}

	public void setIdentity_card(String identity_card) {
		this.identity_card = identity_card;
	}

	public int getMonth_salary() {
		return month_salary;
	}

	public void setMonth_salary(int month_salary) {
		this.month_salary = month_salary;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getWork_month_sum() {
		return work_month_sum;
	}

	public void setWork_month_sum(int work_month_sum) {
		this.work_month_sum = work_month_sum;
	}

	public double getHour_salary() {
		return hour_salary;
	}

	public void setHour_salary(double hour_salary) {
		this.hour_salary = hour_salary;
	}

	public String getUrgentRealName() {
		return urgentRealName;
	}

	public void setUrgentRealName(String urgentRealName) {
		this.urgentRealName = urgentRealName;
	}

	public String getUrgentMobile() {
		return urgentMobile;
	}

	public void setUrgentMobile(String urgentMobile) {
		this.urgentMobile = urgentMobile;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getHetong_img() {
		return hetong_img;
	}

	public void setHetong_img(String hetong_img) {
		this.hetong_img = hetong_img;
	}

	public String getZiliao_img() {
		return ziliao_img;
	}

	public void setZiliao_img(String ziliao_img) {
		this.ziliao_img = ziliao_img;
	}

	public String getAvatar_img() {
		return avatar_img;
	}

	public void setAvatar_img(String avatar_img) {
		this.avatar_img = avatar_img;
	}

	public String getYihangka_img1() {
		return yihangka_img1;
	}

	public void setYihangka_img1(String yihangka_img1) {
		this.yihangka_img1 = yihangka_img1;
	}

	public String getYihangka_img2() {
		return yihangka_img2;
	}

	public void setYihangka_img2(String yihangka_img2) {
		this.yihangka_img2 = yihangka_img2;
	}

	public String getD_name() {
		return d_name;
	}

	public void setD_name(String d_name) {
		this.d_name = d_name;
	}

	public String getAdmin_description() {
		return admin_description;
	}

	public void setAdmin_description(String admin_description) {
		this.admin_description = admin_description;
	}

	public String getExamine_description() {
		return examine_description;
	}

	public void setExamine_description(String examine_description) {
		this.examine_description = examine_description;
	}

	public String getJoin_date() {
		return join_date;
	}

	public void setJoin_date(String join_date) {
		this.join_date = join_date;
	}

	/**
	 * Returns the string exactly as it was set; a record never given a leave date returns null.
	 */
	public String getDate_leave() {
		return date_leave;
	}

	public void setDate_leave(String date_leave) {
		this.date_leave = date_leave;
	}

	public String getJob_status() {
		return job_status;
	}

	public void setJob_status(String job_status) {
		this.job_status = job_status;
	}

	/**
	 * Independent of getJob_status; the two can disagree if only one setter was called.
	 */
	public int getJob_status_id() {
		return job_status_id;
	}

	public void setJob_status_id(int job_status_id) {
		this.job_status_id = job_status_id;
	}

	public String getSecure_status() {
		return secure_status;
	}

	public void setSecure_status(String secure_status) {
		this.secure_status = secure_status;
	}

	public Date getContract_date_start() {
		return contract_date_start;
	}

	public void setContract_date_start(Date contract_date_start) {
		this.contract_date_start = contract_date_start;
	}

	public Date getContract_date_end() {
		return contract_date_end;
	}

	public void setContract_date_end(Date contract_date_end) {
		this.contract_date_end = contract_date_end;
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

	/**
	 * May return null when no list was set, so callers iterating it must check first.
	 */
	public List<BasicSalaryList> getBasicSalaryList() {
		return basicSalaryList;
	}

	public void setBasicSalaryList(List<BasicSalaryList> basicSalaryList) {
		this.basicSalaryList = basicSalaryList;
	}

	public List<OtherSalaryList> getOtherSalaryList() {
		return otherSalaryList;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
	 * that list show up here.
	 */
	public void setOtherSalaryList(List<OtherSalaryList> otherSalaryList) {
		this.otherSalaryList = otherSalaryList;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAddressNow() {
		return addressNow;
	}

	public void setAddressNow(String addressNow) {
		this.addressNow = addressNow;
	}

	public String getLeaveDescription() {
		return leaveDescription;
	}

	public void setLeaveDescription(String leaveDescription) {
		this.leaveDescription = leaveDescription;
	}

	public String getLeaveReason() {
		return leaveReason;
	}

	public void setLeaveReason(String leaveReason) {
		this.leaveReason = leaveReason;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	/**
	 * Returns the raw code; interpreting -1, 2 or 4 is left to the caller.
	 */
	public int getIsAddBlacklist() {
		return isAddBlacklist;
	}

	public void setIsAddBlacklist(int isAddBlacklist) {
		this.isAddBlacklist = isAddBlacklist;
	}

	public String getShebaoCard() {
		return shebaoCard;
	}

	/**
	 * Stored as given with no format check.
	 */
	public void setShebaoCard(String shebaoCard) {
		this.shebaoCard = shebaoCard;
	}

	@Override
	public String toString() {
		// Every String field is wrapped in single quotes even when null. For example id=7 with
		// real_name unset renders "RenshiDetail{id=7, ..., real_name='null', ...}". Numbers and
		// Dates appear unquoted, with Dates in Date.toString form. The two lists print through
		// their own toString, or as null.
		return "RenshiDetail{" +
				"id=" + id +
				", companyId=" + companyId +
				", status=" + status +
				", is_avatar=" + is_avatar +
				", real_name='" + real_name + '\'' +
				", sex=" + sex +
				", type=" + type +
				", identity_card='" + identity_card + '\'' +
				", month_salary=" + month_salary +
				", mobile='" + mobile + '\'' +
				", address='" + address + '\'' +
				", work_month_sum=" + work_month_sum +
				", hour_salary=" + hour_salary +
				", urgentRealName='" + urgentRealName + '\'' +
				", urgentMobile='" + urgentMobile + '\'' +
				", bank='" + bank + '\'' +
				", account='" + account + '\'' +
				", hetong_img='" + hetong_img + '\'' +
				", ziliao_img='" + ziliao_img + '\'' +
				", avatar_img='" + avatar_img + '\'' +
				", yihangka_img1='" + yihangka_img1 + '\'' +
				", yihangka_img2='" + yihangka_img2 + '\'' +
				", d_name='" + d_name + '\'' +
				", admin_description='" + admin_description + '\'' +
				", examine_description='" + examine_description + '\'' +
				", join_date='" + join_date + '\'' +
				", date_leave='" + date_leave + '\'' +
				", job_status='" + job_status + '\'' +
				", job_status_id=" + job_status_id +
				", secure_status='" + secure_status + '\'' +
				", contract_date_start=" + contract_date_start +
				", contract_date_end=" + contract_date_end +
				", addTime=" + addTime +
				", updateTime=" + updateTime +
				", birthday='" + birthday + '\'' +
				", nation='" + nation + '\'' +
				", workId=" + workId +
				", postId=" + postId +
				", shiftId=" + shiftId +
				", basicSalaryList=" + basicSalaryList +
				", otherSalaryList=" + otherSalaryList +
				", addressNow='" + addressNow + '\'' +
				", leaveDescription='" + leaveDescription + '\'' +
				", leaveReason='" + leaveReason + '\'' +
				", deptName='" + deptName + '\'' +
				", isAddBlacklist=" + isAddBlacklist +
				", shebaoCard='" + shebaoCard + '\'' +
				'}';
	}
}
