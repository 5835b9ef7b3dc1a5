/*
 * Holds one person's row of tallies: an id and names, numbered counters where workSumN goes with
 * workTypeIdN, workNameN and workDescriptionN for N of 2, 3, 4, 5, 7 and 9, int sub-counts
 * workSumN_1 and workSumN_2, and three detail lists. Every field has a getter and a setter that
 * store or return the value as given. No field is derived from another, so a total and its
 * sub-counts agree only if they are set to agree. No constructor is declared, so an instance
 * starts with defaults and is filled one field at a time.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the three lists, so their
 * elements must be Serializable at runtime or writeObject throws NotSerializableException.
 */
public class KaoqinUserList  implements Serializable {

	/**
	 * A primitive long, so an unset id reads 0 rather than null.
	 */
	private long userId; 
	
	private String realName; 
	
	/**
	 * Unlike workSum2 through workSum5, this total has no matching type id, name or description
	 * field.
	 */
	private double workSum1; 
	
	/**
	 * workSum2, workTypeId2, workName2 and workDescription2 form one group, and workTopTypeId2
	 * adds a higher-level id to it; the class never checks that they belong together.
	 */
	private double workSum2; 
	
	private int workTypeId2; 
	
	private double workSum3; 
	
	private int workTypeId3; 
	
	private double workSum4; 
	
	private int workTypeId4; 
	
	private double workSum5; 
	
	private int workTypeId5; 
	
	/**
	 * Declared int while most workSumN are double, so it holds whole values only; storing a double
	 * such as 1.5 needs an explicit cast, which truncates the value to 1.
	 */
	private int workSum6; 
	
	private double workSum7; 
	
	private int workTypeId7; 
	
	private String workName2; 
	
	private String workName3; 
	
	private String workName4; 
	
    /**
     * The 9 group repeats the shape of the others: a double total, a type id, a name, the int pair
     * workSum9_1 and workSum9_2, and a description.
     */
    private double workSum9;
	
    private int workTypeId9;
	
    private String workName9;
	
    private int workSum9_1;
	
    private int workSum9_2;
	
    private String workDescription9;
	
	private String workName5; 

	/**
	 * A per-person list, separate from any jijianList held by KaoqinSetList; jijianStr and
	 * jijianIdStr are stored on their own and are not rebuilt from it.
	 */
	private List<KaoqinSetItem> jijianList;//集建类型
	
	private String jijianDescription;//集建说明
	
	private String workDescription2;//加班说明
	
	private String workDescription3;//调修说明
	
	private String workDescription4;//甲方加班说明
	
	private String workDescription5;//休班说明
	
	private String workDescription6;//旷工说明
	
	/**
	 * Starts as null; the getter returns this same list, so edits made through it change this row.
	 */
	private List<KaoqinSetItem> kaoqinList; //打卡考勤数据
	
	
	/**
	 * The class implements no Comparable and defines no comparator, so sortLetters and sort are
	 * only stored values for ordering done elsewhere.
	 */
	private String sortLetters; //显示数据拼音的首字母
	
	private int sort; //排序字段
	
	/**
	 * Defaults to false; the accessors are isChoose and setChoose.
	 */
	private boolean choose;
	
	/**
	 * A double kept apart from every workSum field; the class computes no remainder into it.
	 */
	private double restSum;
	
	private String jijianStr;
	
	private String jijianIdStr;
	
	private String userName;
	
	/**
	 * With a field named isflag, the JavaBeans getter becomes isIsflag, which gives a bean
	 * property named isflag.
	 */
	private boolean isflag;
	
	/**
	 * The accessors isShow and setShow make the JavaBeans property name show, not isShow, so
	 * anything that binds by property name must use show.
	 */
	private boolean isShow;
	
	/**
	 * A bare int with no range check; the meaning of each value is not defined in this class.
	 */
	private int sex;
	
	private String avatarUrl;
	
	private String workDescription7;//旷工说明
	
	private String workName7; //旷工详细分类
	
    /**
     * Top-level ids exist only for groups 2 and 7; groups 3, 4, 5 and 9 carry a type id alone.
     */
    private int workTopTypeId2;
	
    private int workTopTypeId7;
	
    /**
     * The _1 and _2 pairs are ints stored separately from their double totals, so a workSum1 of
     * 2.5 with workSum1_1 of 1 and workSum1_2 of 1 is accepted, because nothing compares them.
     */
    private int workSum1_1; //请暇游替片补
	
    private int workSum1_2;
	
    private int workSum2_1; //加调 休
	
    private int workSum2_2;
	
    private int workSum7_1; //旷工 迟 早
	
    private int workSum7_2;
	
    private int workSum3_1;
	
    private int workSum3_2;
	
    private int workSum4_1;
	
    private int workSum4_2;
	
    private int workSum5_1;
	
	private int workSum5_2;
	
	/**
	 * An int total with no type id, name, description or sub-count fields.
	 */
	private int workSum8;

	/**
	 * The only list whose element type is ClockList; it starts as null like the other two lists.
	 */
	private List<ClockList> clockList;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public double getWorkSum1() {
		return workSum1;
	}

	public void setWorkSum1(double workSum1) {
		this.workSum1 = workSum1;
	}

	public double getWorkSum2() {
		return workSum2;
	}

	public void setWorkSum2(double workSum2) {
		this.workSum2 = workSum2;
	}

	public int getWorkTypeId2() {
		return workTypeId2;
	}

	/**
	 * Accepts any int, including 0, which is also the default, so an unset id and an explicit 0
	 * read the same.
	 */
	public void setWorkTypeId2(int workTypeId2) {
		this.workTypeId2 = workTypeId2;
	}

	public double getWorkSum3() {
		return workSum3;
	}

	public void setWorkSum3(double workSum3) {
		this.workSum3 = workSum3;
	}

	public int getWorkTypeId3() {
		return workTypeId3;
	}

	public void setWorkTypeId3(int workTypeId3) {
		this.workTypeId3 = workTypeId3;
	}

	public double getWorkSum4() {
		return workSum4;
	}

	public void setWorkSum4(double workSum4) {
		this.workSum4 = workSum4;
	}

	public int getWorkTypeId4() {
		return workTypeId4;
	}

	public void setWorkTypeId4(int workTypeId4) {
		this.workTypeId4 = workTypeId4;
	}

	public double getWorkSum5() {
		return workSum5;
	}

	public void setWorkSum5(double workSum5) {
		this.workSum5 = workSum5;
	}

	public int getWorkTypeId5() {
		return workTypeId5;
	}

	public void setWorkTypeId5(int workTypeId5) {
		this.workTypeId5 = workTypeId5;
	}

	public int getWorkSum6() {
		return workSum6;
	}

	public void setWorkSum6(int workSum6) {
		this.workSum6 = workSum6;
	}
	
	public List<KaoqinSetItem> getJijianList() {
		return jijianList;
	}

	public void setJijianList(List<KaoqinSetItem> jijianList) {
		this.jijianList = jijianList;
	}

	public String getJijianDescription() {
		return jijianDescription;
	}

	public void setJijianDescription(String jijianDescription) {
		this.jijianDescription = jijianDescription;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getWorkDescription2() {
		return workDescription2;
	}

	public void setWorkDescription2(String workDescription2) {
		this.workDescription2 = workDescription2;
	}

	public String getWorkDescription3() {
		return workDescription3;
	}

	public void setWorkDescription3(String workDescription3) {
		this.workDescription3 = workDescription3;
	}

	public String getWorkDescription4() {
		return workDescription4;
	}

	public void setWorkDescription4(String workDescription4) {
		this.workDescription4 = workDescription4;
	}

	public String getWorkDescription5() {
		return workDescription5;
	}

	public void setWorkDescription5(String workDescription5) {
		this.workDescription5 = workDescription5;
	}

	public String getWorkDescription6() {
		return workDescription6;
	}

	public void setWorkDescription6(String workDescription6) {
		this.workDescription6 = workDescription6;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public double getRestSum() {
		return restSum;
	}

	public void setRestSum(double restSum) {
		this.restSum = restSum;
	}

	public String getJijianStr() {
		return jijianStr;
	}

	public void setJijianStr(String jijianStr) {
		this.jijianStr = jijianStr;
	}

	public String getJijianIdStr() {
		return jijianIdStr;
	}

	public void setJijianIdStr(String jijianIdStr) {
		this.jijianIdStr = jijianIdStr;
	}

	public List<KaoqinSetItem> getKaoqinList() {
		return kaoqinList;
	}

	public void setKaoqinList(List<KaoqinSetItem> kaoqinList) {
		this.kaoqinList = kaoqinList;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isIsflag() {
		return isflag;
	}

	public void setIsflag(boolean isflag) {
		this.isflag = isflag;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public String getWorkName2() {
		return workName2;
	}

	public void setWorkName2(String workName2) {
		this.workName2 = workName2;
	}

	public String getWorkName3() {
		return workName3;
	}

	public void setWorkName3(String workName3) {
		this.workName3 = workName3;
	}

	public String getWorkName5() {
		return workName5;
	}

	public void setWorkName5(String workName5) {
		this.workName5 = workName5;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getWorkName4() {
		return workName4;
	}

	public void setWorkName4(String workName4) {
		this.workName4 = workName4;
	}

	public double getWorkSum7() {
		return workSum7;
	}

	public void setWorkSum7(double workSum7) {
		this.workSum7 = workSum7;
	}

	public int getWorkTypeId7() {
		return workTypeId7;
	}

	public void setWorkTypeId7(int workTypeId7) {
		this.workTypeId7 = workTypeId7;
	}

	public String getWorkName7() {
		return workName7;
	}

	public void setWorkName7(String workName7) {
		this.workName7 = workName7;
	}

	public String getWorkDescription7() {
		return workDescription7;
	}

	public void setWorkDescription7(String workDescription7) {
		this.workDescription7 = workDescription7;
	}

	public int getWorkTopTypeId2() {
		return workTopTypeId2;
	}

	public void setWorkTopTypeId2(int workTopTypeId2) {
		this.workTopTypeId2 = workTopTypeId2;
	}

	public int getWorkTopTypeId7() {
		return workTopTypeId7;
	}

	public void setWorkTopTypeId7(int workTopTypeId7) {
		this.workTopTypeId7 = workTopTypeId7;
	}

	public int getWorkSum1_1() {
		return workSum1_1;
	}

	public void setWorkSum1_1(int workSum1_1) {
		this.workSum1_1 = workSum1_1;
	}

	public int getWorkSum1_2() {
		return workSum1_2;
	}

	public void setWorkSum1_2(int workSum1_2) {
		this.workSum1_2 = workSum1_2;
	}

	public int getWorkSum2_1() {
		return workSum2_1;
	}

	public void setWorkSum2_1(int workSum2_1) {
		this.workSum2_1 = workSum2_1;
	}

	public int getWorkSum2_2() {
		return workSum2_2;
	}

	public void setWorkSum2_2(int workSum2_2) {
		this.workSum2_2 = workSum2_2;
	}

	public int getWorkSum7_1() {
		return workSum7_1;
	}

	public void setWorkSum7_1(int workSum7_1) {
		this.workSum7_1 = workSum7_1;
	}

	public int getWorkSum7_2() {
		return workSum7_2;
	}

	public void setWorkSum7_2(int workSum7_2) {
		this.workSum7_2 = workSum7_2;
	}

	public int getWorkSum3_1() {
		return workSum3_1;
	}

	public void setWorkSum3_1(int workSum3_1) {
		this.workSum3_1 = workSum3_1;
	}

	public int getWorkSum3_2() {
		return workSum3_2;
	}

	public void setWorkSum3_2(int workSum3_2) {
		this.workSum3_2 = workSum3_2;
	}

	public int getWorkSum4_1() {
		return workSum4_1;
	}

	public void setWorkSum4_1(int workSum4_1) {
		this.workSum4_1 = workSum4_1;
	}

	public int getWorkSum4_2() {
		return workSum4_2;
	}

	public void setWorkSum4_2(int workSum4_2) {
		this.workSum4_2 = workSum4_2;
	}

	public int getWorkSum5_1() {
		return workSum5_1;
	}

	public void setWorkSum5_1(int workSum5_1) {
		this.workSum5_1 = workSum5_1;
	}

	public int getWorkSum5_2() {
		return workSum5_2;
	}

	public void setWorkSum5_2(int workSum5_2) {
		this.workSum5_2 = workSum5_2;
	}

	public int getWorkSum8() {
		return workSum8;
	}

	public void setWorkSum8(int workSum8) {
		this.workSum8 = workSum8;
	}

	public List<ClockList> getClockList() {
		return clockList;
	}

	public void setClockList(List<ClockList> clockList) {
		this.clockList = clockList;
	}

	public double getWorkSum9() {
		return workSum9;
	}

	public void setWorkSum9(double workSum9) {
		this.workSum9 = workSum9;
	}

	public int getWorkTypeId9() {
		return workTypeId9;
	}

	public void setWorkTypeId9(int workTypeId9) {
		this.workTypeId9 = workTypeId9;
	}

	public String getWorkName9() {
		return workName9;
	}

	public void setWorkName9(String workName9) {
		this.workName9 = workName9;
	}

	public int getWorkSum9_1() {
		return workSum9_1;
	}

	public void setWorkSum9_1(int workSum9_1) {
		this.workSum9_1 = workSum9_1;
	}

	public int getWorkSum9_2() {
		return workSum9_2;
	}

	public void setWorkSum9_2(int workSum9_2) {
		this.workSum9_2 = workSum9_2;
	}

	public String getWorkDescription9() {
		return workDescription9;
	}

	public void setWorkDescription9(String workDescription9) {
		this.workDescription9 = workDescription9;
	}

	/**
	 * Prints every field, but not in declaration order: workTopTypeId2 comes right after workSum2
	 * and workTopTypeId7 right after workSum7. Strings are in single quotes, while numbers,
	 * booleans and lists are bare. Null references print as null, and each list renders through
	 * its elements' own toString.
	 */
	@Override
	public String toString() {
		return "KaoqinUserList{" +
				"userId=" + userId +
				", realName='" + realName + '\'' +
				", workSum1=" + workSum1 +
				", workSum2=" + workSum2 +
				", workTopTypeId2=" + workTopTypeId2 +
				", workTypeId2=" + workTypeId2 +
				", workName2='" + workName2 + '\'' +
				", workSum3=" + workSum3 +
				", workTypeId3=" + workTypeId3 +
				", workName3='" + workName3 + '\'' +
				", workSum4=" + workSum4 +
				", workTypeId4=" + workTypeId4 +
				", workName4='" + workName4 + '\'' +
				", workSum5=" + workSum5 +
				", workTypeId5=" + workTypeId5 +
				", workName5='" + workName5 + '\'' +
				", workSum6=" + workSum6 +
				", jijianList=" + jijianList +
				", jijianDescription='" + jijianDescription + '\'' +
				", workDescription2='" + workDescription2 + '\'' +
				", workDescription3='" + workDescription3 + '\'' +
				", workDescription4='" + workDescription4 + '\'' +
				", workDescription5='" + workDescription5 + '\'' +
				", workDescription6='" + workDescription6 + '\'' +
				", sortLetters='" + sortLetters + '\'' +
				", sort=" + sort +
				", choose=" + choose +
				", restSum=" + restSum +
				", jijianStr='" + jijianStr + '\'' +
				", jijianIdStr='" + jijianIdStr + '\'' +
				", kaoqinList=" + kaoqinList +
				", userName='" + userName + '\'' +
				", isflag=" + isflag +
				", isShow=" + isShow +
				", sex=" + sex +
				", avatarUrl='" + avatarUrl + '\'' +
				", workSum7=" + workSum7 +
				", workTopTypeId7=" + workTopTypeId7 +
				", workTypeId7=" + workTypeId7 +
				", workName7='" + workName7 + '\'' +
				", workDescription7='" + workDescription7 + '\'' +
				", workSum1_1=" + workSum1_1 +
				", workSum1_2=" + workSum1_2 +
				", workSum2_1=" + workSum2_1 +
				", workSum2_2=" + workSum2_2 +
				", workSum7_1=" + workSum7_1 +
				", workSum7_2=" + workSum7_2 +
				", workSum3_1=" + workSum3_1 +
				", workSum3_2=" + workSum3_2 +
				", workSum4_1=" + workSum4_1 +
				", workSum4_2=" + workSum4_2 +
				", workSum5_1=" + workSum5_1 +
				", workSum5_2=" + workSum5_2 +
				", workSum8=" + workSum8 +
				", clockList=" + clockList +
				", workSum9=" + workSum9 +
				", workTypeId9=" + workTypeId9 +
				", workName9='" + workName9 + '\'' +
				", workSum9_1=" + workSum9_1 +
				", workSum9_2=" + workSum9_2 +
				", workDescription9='" + workDescription9 + '\'' +
				'}';
	}
}
