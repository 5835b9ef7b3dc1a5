/*
 * Holds one record as a flat set of private fields, each read and written only through its own
 * getter and setter, with no validation, conversion or logic linking one field to another. Four
 * java.util.Date fields and four lists are stored and handed out by reference, so this object
 * shares them with whoever passed them in or read them out. The class implements Serializable
 * without a declared serialVersionUID, and toString renders every field into a single line.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * With no serialVersionUID declared, the JVM computes one from the class shape, so adding,
 * removing or retyping a field makes bytes written before the change fail to deserialize with
 * InvalidClassException; serializing also needs the runtime list objects and their elements to be
 * serializable, or writeObject throws NotSerializableException.
 */
public class RenshiItem implements Serializable {
    /**
     * A long primitive starts at 0 and can never be null, so any reader sees 0 until setId is
     * called, the same as for every other numeric field here.
     */
    private long id;
    private long companyId;
    /**
     * Held as a raw int with no range check; statusStr is a separate field, and setting one never
     * changes the other.
     */
    private int status;
    /**
     * The accessors keep the underscore (getIs_avatar), so a mapper that binds by field or
     * accessor name uses is_avatar as written, and renaming either side changes that key.
     */
    private int is_avatar;
    /**
     * String fields start as null, and toString prints a null one as 'null' inside quotes, which
     * looks the same as the four-letter text null.
     */
    private String real_name;
    private int sex;
    private int type;
     private String identity_card;
    /**
     * An int, so the caller must turn a fractional amount into a whole number before
     * setMonth_salary; a plain cast such as (int) 2500.7 drops the fraction and stores 2500.
     */
    private int month_salary;
    private String mobile;
     private String address;
    private int work_month_sum;
    /**
     * A double, unlike month_salary, so it keeps fractions but with binary rounding: storing 0.1 +
     * 0.2 holds 0.30000000000000004, and toString prints exactly that.
     */
    private double hour_salary;
    /**
     * Independent of urgent_real_name declared further down: each has its own accessor pair and
     * toString entry, and writing one leaves the other as it was.
     */
    private String urgentRealName;
    /**
     * Likewise independent of urgent_mobile; a reader has to know which of the two a given source
     * filled.
     */
    private String urgentMobile;
    private String bank;
    private String account;
    private String hetong_img;
    private String ziliao_img;
    private String avatar_img;
    private String yihangka_img1;
    private String yihangka_img2;
    private String d_name;
    private String admin_description;
    private String examine_description;
    /**
     * A plain String rather than a Date, so any text is kept as given with no parsing or format
     * check, unlike contract_date_start which is held as a Date.
     */
    private String join_date;
    /**
     * Also a String; nothing compares it with join_date, so a value earlier than join_date is
     * accepted.
     */
    private String date_leave;
    private String job_status;
    private int job_status_id;
    private String identityCardImg1;
    private String identityCardImg2;
    private String secure_status;
    private String description;
    private String leaveReason;
     private int leave_id;
     /**
      * java.util.Date is mutable, and the accessors keep and return the very object passed in, so
      * calling setTime on a value taken from getContract_date_start changes this item as well.
      */
     private Date contract_date_start;
     /**
      * Separate from the String field contractDateEnd; setting either leaves the other untouched,
      * so both can hold different values at once.
      */
     private Date contract_date_end;
     private Date addTime;
     private Date updateTime;
    private String examineTime;
     private String birthday;
     private String nation;
    private String workName;
    private String postName;
    private String shiftName;
     private String urgent_real_name;
    private String urgent_mobile;
    private String leaveNam;
    /**
     * Null until setBasicSalaryList is called, so callers iterating it must check for null; an
     * empty list passed in stays empty rather than being turned into null or the reverse.
     */
    private List<BasicSalaryList> basicSalaryList;
    private List<OtherSalaryList> otherSalaryList;
    /**
     * Held apart from workName; setting the id never fills the name, so the two stay consistent
     * only if the caller sets both.
     */
    private int workId;
    private int postId;
    private int shiftId;
    private String join_sign_img;
    private String quit_sign_img;
    private String addressNow;
    private String statusStr;
    /**
     * Like the other is* fields, this is an int rather than a boolean, so any int is accepted and
     * nothing here limits it to 0 and 1.
     */
    private int isAllowExamine;
    private int isAllowEdit;
    private String u_name;
    private String quit_xieyi_img;
    /**
     * Same rules as the salary lists: null until set, and the getter returns the stored list
     * itself.
     */
    private List<ExamineItem> examineList;
    private String colorValue;
    private String examineStatusDepict;
    private int isExistRecord;
    private int d_id;
    private int isAddBlacklist;
    private long userId;
    private int wordStatus;
    private int tryoutDay;
    private String postCategoryName;
    private int postCategoryId;
    private String contractDateEnd;
    /**
     * A long while postCategoryId is an int, so copying this value into an int elsewhere needs a
     * cast, and values above 2147483647 fit only here.
     */
    private long salaryCategoryId;
    private String salaryCategoryName;
    private String jibingImg;
    private String zhiduImg;
    private int isOvertopPeople;
    private String peopleDescription;
    private String shebaoCard;
    private int overrunAge;
    /**
     * Null until setOtherList is called; the list object is shared with the caller that supplied
     * it.
     */
    private List<OtherList> otherList;
    private int isChangeSign;
    private int examineId;
    private int isRead;
    private String personalImg;
    private String electronicLackStr;
    private String paperLackStr;
    private int blackId;
    private String blackName;

    /**
     * Returns 0 when setWorkId was never called, which cannot be told apart from a stored id of 0.
     */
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

    public String getLeaveNam() {
        return leaveNam;
    }

    public void setLeaveNam(String leaveNam) {
        this.leaveNam = leaveNam;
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

    /**
     * Returns the stored reference, which may be null; no trimming or empty-string handling takes
     * place.
     */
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

    /**
     * Always an int; see month_salary for how fractional amounts are lost before they reach here.
     */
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

    /**
     * The exact double stored; no rounding to cents happens on the way out.
     */
    public double getHour_salary() {
        return hour_salary;
    }

    public void setHour_salary(double hour_salary) {
        this.hour_salary = hour_salary;
    }

    /**
     * Reads only urgentRealName; data placed through setUrgent_real_name does not appear here.
     */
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLeaveReason() {
        return leaveReason;
    }

    public void setLeaveReason(String leaveReason) {
        this.leaveReason = leaveReason;
    }

    public int getLeave_id() {
        return leave_id;
    }

    public void setLeave_id(int leave_id) {
        this.leave_id = leave_id;
    }

    /**
     * Returns the live Date, not a copy, so changes a caller makes to it show up in this item and
     * in its toString.
     */
    public Date getContract_date_start() {
        return contract_date_start;
    }

    /**
     * Keeps the caller's Date object; if the caller modifies it afterwards, this item sees the new
     * value.
     */
    public void setContract_date_start(Date contract_date_start) {
        this.contract_date_start = contract_date_start;
    }

    /**
     * Same sharing as getContract_date_start; getContractDateEnd returns a different, String-typed
     * field.
     */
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

    public String getExamineTime() {
        return examineTime;
    }

    public void setExamineTime(String examineTime) {
        this.examineTime = examineTime;
    }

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

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    /**
     * Reads only urgent_real_name, never the camel-case urgentRealName field.
     */
    public String getUrgent_real_name() {
        return urgent_real_name;
    }

    public void setUrgent_real_name(String urgent_real_name) {
        this.urgent_real_name = urgent_real_name;
    }

    public String getUrgent_mobile() {
        return urgent_mobile;
    }

    public void setUrgent_mobile(String urgent_mobile) {
        this.urgent_mobile = urgent_mobile;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it, where the list allows
     * that, changes this item's data directly.
     */
    public List<BasicSalaryList> getBasicSalaryList() {
        return basicSalaryList;
    }

    /**
     * Stores the reference as given, null included; the caller and this item then share one list.
     */
    public void setBasicSalaryList(List<BasicSalaryList> basicSalaryList) {
        this.basicSalaryList = basicSalaryList;
    }

    public List<OtherSalaryList> getOtherSalaryList() {
        return otherSalaryList;
    }

    public void setOtherSalaryList(List<OtherSalaryList> otherSalaryList) {
        this.otherSalaryList = otherSalaryList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJoin_sign_img() {
        return join_sign_img;
    }

    public void setJoin_sign_img(String join_sign_img) {
        this.join_sign_img = join_sign_img;
    }

    public String getQuit_sign_img() {
        return quit_sign_img;
    }

    public void setQuit_sign_img(String quit_sign_img) {
        this.quit_sign_img = quit_sign_img;
    }

    public String getAddressNow() {
        return addressNow;
    }

    public void setAddressNow(String addressNow) {
        this.addressNow = addressNow;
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

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    /**
     * Returns the shared list, with the same null and aliasing rules as the salary lists.
     */
    public List<ExamineItem> getExamineList() {
        return examineList;
    }

    public void setExamineList(List<ExamineItem> examineList) {
        this.examineList = examineList;
    }

    public String getQuit_xieyi_img() {
        return quit_xieyi_img;
    }

    public void setQuit_xieyi_img(String quit_xieyi_img) {
        this.quit_xieyi_img = quit_xieyi_img;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getExamineStatusDepict() {
        return examineStatusDepict;
    }

    public void setExamineStatusDepict(String examineStatusDepict) {
        this.examineStatusDepict = examineStatusDepict;
    }

    public int getIsExistRecord() {
        return isExistRecord;
    }

    public void setIsExistRecord(int isExistRecord) {
        this.isExistRecord = isExistRecord;
    }

    /**
     * An int independent of d_name; nothing here keeps the pair in step.
     */
    public int getD_id() {
        return d_id;
    }

    public void setD_id(int d_id) {
        this.d_id = d_id;
    }

    public int getIsAddBlacklist() {
        return isAddBlacklist;
    }

    public void setIsAddBlacklist(int isAddBlacklist) {
        this.isAddBlacklist = isAddBlacklist;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getWordStatus() {
        return wordStatus;
    }

    public void setWordStatus(int wordStatus) {
        this.wordStatus = wordStatus;
    }

    public int getTryoutDay() {
        return tryoutDay;
    }

    public void setTryoutDay(int tryoutDay) {
        this.tryoutDay = tryoutDay;
    }

    public String getPostCategoryName() {
        return postCategoryName;
    }

    public void setPostCategoryName(String postCategoryName) {
        this.postCategoryName = postCategoryName;
    }

    public int getPostCategoryId() {
        return postCategoryId;
    }

    public void setPostCategoryId(int postCategoryId) {
        this.postCategoryId = postCategoryId;
    }

    /**
     * A String independent of the Date in contract_date_end; a caller that formats one into the
     * other must set both.
     */
    public String getContractDateEnd() {
        return contractDateEnd;
    }

    public void setContractDateEnd(String contractDateEnd) {
        this.contractDateEnd = contractDateEnd;
    }

    /**
     * Returns a long, so a caller storing the result in an int must cast and can lose values above
     * 2147483647.
     */
    public long getSalaryCategoryId() {
        return salaryCategoryId;
    }

    public void setSalaryCategoryId(long salaryCategoryId) {
        this.salaryCategoryId = salaryCategoryId;
    }

    public String getIdentityCardImg1() {
        return identityCardImg1;
    }

    public void setIdentityCardImg1(String identityCardImg1) {
        this.identityCardImg1 = identityCardImg1;
    }

    public String getIdentityCardImg2() {
        return identityCardImg2;
    }

    public void setIdentityCardImg2(String identityCardImg2) {
        this.identityCardImg2 = identityCardImg2;
    }

    public String getSalaryCategoryName() {
        return salaryCategoryName;
    }

    public void setSalaryCategoryName(String salaryCategoryName) {
        this.salaryCategoryName = salaryCategoryName;
    }

    public String getJibingImg() {
        return jibingImg;
    }

    public void setJibingImg(String jibingImg) {
        this.jibingImg = jibingImg;
    }

    public int getIsOvertopPeople() {
        return isOvertopPeople;
    }

    public void setIsOvertopPeople(int isOvertopPeople) {
        this.isOvertopPeople = isOvertopPeople;
    }

    public String getPeopleDescription() {
        return peopleDescription;
    }

    public void setPeopleDescription(String peopleDescription) {
        this.peopleDescription = peopleDescription;
    }

    public String getShebaoCard() {
        return shebaoCard;
    }

    public void setShebaoCard(String shebaoCard) {
        this.shebaoCard = shebaoCard;
    }

    public int getOverrunAge() {
        return overrunAge;
    }

    public void setOverrunAge(int overrunAge) {
        this.overrunAge = overrunAge;
    }

    /**
     * Live reference, which can be null before setOtherList runs.
     */
    public List<OtherList> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<OtherList> otherList) {
        this.otherList = otherList;
    }

    public int getIsChangeSign() {
        return isChangeSign;
    }

    public void setIsChangeSign(int isChangeSign) {
        this.isChangeSign = isChangeSign;
    }

    public String getZhiduImg() {
        return zhiduImg;
    }

    public void setZhiduImg(String zhiduImg) {
        this.zhiduImg = zhiduImg;
    }

    public int getExamineId() {
        return examineId;
    }

    public void setExamineId(int examineId) {
        this.examineId = examineId;
    }

    /**
     * Any int passes through unchanged; there is no check that it is 0 or 1.
     */
    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getPersonalImg() {
        return personalImg;
    }

    public void setPersonalImg(String personalImg) {
        this.personalImg = personalImg;
    }

    public String getElectronicLackStr() {
        return electronicLackStr;
    }

    public void setElectronicLackStr(String electronicLackStr) {
        this.electronicLackStr = electronicLackStr;
    }

    public String getPaperLackStr() {
        return paperLackStr;
    }

    public void setPaperLackStr(String paperLackStr) {
        this.paperLackStr = paperLackStr;
    }

    /**
     * Kept apart from blackName; setting the id does not look up or change the name.
     */
    public int getBlackId() {
        return blackId;
    }

    public void setBlackId(int blackId) {
        this.blackId = blackId;
    }

    /**
     * The last field toString prints, after blackId.
     */
    public String getBlackName() {
        return blackName;
    }

    public void setBlackName(String blackName) {
        this.blackName = blackName;
    }


    /**
     * Fields appear in a hand-written order that differs from declaration order in places, for
     * example description after leave_id and identityCardImg1 and identityCardImg2 after
     * salaryCategoryId; a new field shows up here only if it is added to this chain by hand.
     */
    @Override
    public String toString() {
        // For an item where only id=5 and real_name="A" were set, the result begins
        // RenshiItem{id=5, companyId=0, status=0, is_avatar=0, real_name='A', sex=0, with every
        // unset String as 'null' and unset Dates and lists as bare null; Dates print through
        // Date.toString and lists through their own toString, and the text carries the values of
        // identity_card, mobile, bank and account like every other field.
        return "RenshiItem{" +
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
                ", leaveReason='" + leaveReason + '\'' +
                ", leave_id=" + leave_id +
                ", description='" + description + '\'' +
                ", contract_date_start=" + contract_date_start +
                ", contract_date_end=" + contract_date_end +
                ", addTime=" + addTime +
                ", updateTime=" + updateTime +
                ", examineTime='" + examineTime + '\'' +
                ", birthday='" + birthday + '\'' +
                ", nation='" + nation + '\'' +
                ", workName='" + workName + '\'' +
                ", postName='" + postName + '\'' +
                ", shiftName='" + shiftName + '\'' +
                ", urgent_real_name='" + urgent_real_name + '\'' +
                ", urgent_mobile='" + urgent_mobile + '\'' +
                ", leaveNam='" + leaveNam + '\'' +
                ", basicSalaryList=" + basicSalaryList +
                ", otherSalaryList=" + otherSalaryList +
                ", workId=" + workId +
                ", postId=" + postId +
                ", shiftId=" + shiftId +
                ", join_sign_img='" + join_sign_img + '\'' +
                ", quit_sign_img='" + quit_sign_img + '\'' +
                ", addressNow='" + addressNow + '\'' +
                ", statusStr='" + statusStr + '\'' +
                ", isAllowExamine=" + isAllowExamine +
                ", isAllowEdit=" + isAllowEdit +
                ", u_name='" + u_name + '\'' +
                ", quit_xieyi_img='" + quit_xieyi_img + '\'' +
                ", examineList=" + examineList +
                ", colorValue='" + colorValue + '\'' +
                ", examineStatusDepict='" + examineStatusDepict + '\'' +
                ", isExistRecord=" + isExistRecord +
                ", d_id=" + d_id +
                ", isAddBlacklist=" + isAddBlacklist +
                ", userId=" + userId +
                ", wordStatus=" + wordStatus +
                ", tryoutDay=" + tryoutDay +
                ", postCategoryName='" + postCategoryName + '\'' +
                ", postCategoryId=" + postCategoryId +
                ", contractDateEnd='" + contractDateEnd + '\'' +
                ", salaryCategoryId=" + salaryCategoryId +
                ", identityCardImg1='" + identityCardImg1 + '\'' +
                ", identityCardImg2='" + identityCardImg2 + '\'' +
                ", salaryCategoryName='" + salaryCategoryName + '\'' +
                ", jibingImg='" + jibingImg + '\'' +
                ", zhiduImg='" + zhiduImg + '\'' +
                ", isOvertopPeople=" + isOvertopPeople +
                ", peopleDescription='" + peopleDescription + '\'' +
                ", shebaoCard='" + shebaoCard + '\'' +
                ", overrunAge=" + overrunAge +
                ", otherList=" + otherList +
                ", isChangeSign=" + isChangeSign +
                ", examineId=" + examineId +
                ", isRead=" + isRead +
                ", personalImg='" + personalImg + '\'' +
                ", electronicLackStr='" + electronicLackStr + '\'' +
                ", paperLackStr='" + paperLackStr + '\'' +
                ", blackId=" + blackId +
                ", blackName='" + blackName + '\'' +
                '}';
    }
}
