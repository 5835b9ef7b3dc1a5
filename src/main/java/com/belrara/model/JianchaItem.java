/*
 * Describes one inspection entry as a standalone Serializable bean: ids, a level number, standard
 * lists, score text, image paths and lists, the inspected object, the inspector, status flags and
 * timestamps. It carries the same fields and toString as JianChaDetail but does not extend Base,
 * and JcList holds it in its yjcList. Every accessor just reads or replaces a field, so the class
 * applies no checks or defaults beyond Java's zero and null.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Java serialization writes the nested lists together with their elements, so the ImgItem and
 * Biaozhun instances held here must themselves be serializable or writing fails with
 * NotSerializableException.
 */
public class JianchaItem implements Serializable {
	/**
	 * Primitive ids start at 0 until set.
	 */
	private long id, companyId;
	private int p_id; //层级
	/**
	 * nameList and normalList are independent lists of the same type; setting one leaves the other
	 * untouched.
	 */
	private List<Biaozhun> nameList,normalList; //name_list 层级名称列表
	/**
	 * Kept as text, so score accepts any string and callers must parse it before doing arithmetic.
	 */
	private String score, scoreDesc; //小计
	private String ts_thumbImg, ts_bigImg, ts_originalImg; // 图片
	/**
	 * An int count; the setter takes zero and negative values without complaint.
	 */
	private int ts_num;//巡查次数
	private long userId;// 抽查人
	private String userName;// 抽查人
	private String name;// 巡查对象
	private String d_name;// 所属项目

	/**
	 * status, category and normal_id are plain ints whose meaning this class does not enforce.
	 */
	private int status;

	private int category;
	private int normal_id;
	private String normal_odd_num;
	/**
	 * Stored and returned as the same list object, so edits through the getter change this item,
	 * and a null list stays null.
	 */
	private List<ImgItem> imgList;
	private String description;
	private String promote;// 提升
	private List<ImgItem> tsImgList;
	/**
	 * Int flags rather than booleans; any int value is accepted.
	 */
	private int is_rectify;
	private int is_set_color;
	private int is_inspect;
	private String action_real_name;// 巡查员
	/**
	 * java.util.Date values are mutable and shared with whoever set or got them, so changing a
	 * returned date alters this item.
	 */
	private Date date_promote;//提升时间
    private Date addTime;
    private Date updateTime;
    
    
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

	public String getTs_thumbImg() {
		return ts_thumbImg;
	}

	public void setTs_thumbImg(String ts_thumbImg) {
		this.ts_thumbImg = ts_thumbImg;
	}

	public String getTs_bigImg() {
		return ts_bigImg;
	}

	public void setTs_bigImg(String ts_bigImg) {
		this.ts_bigImg = ts_bigImg;
	}

	public String getTs_originalImg() {
		return ts_originalImg;
	}

	public void setTs_originalImg(String ts_originalImg) {
		this.ts_originalImg = ts_originalImg;
	}

	public int getTs_num() {
		return ts_num;
	}

	public void setTs_num(int ts_num) {
		this.ts_num = ts_num;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getD_name() {
		return d_name;
	}

	public void setD_name(String d_name) {
		this.d_name = d_name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getNormal_id() {
		return normal_id;
	}

	public void setNormal_id(int normal_id) {
		this.normal_id = normal_id;
	}

	public String getNormal_odd_num() {
		return normal_odd_num;
	}

	public void setNormal_odd_num(String normal_odd_num) {
		this.normal_odd_num = normal_odd_num;
	}

	/**
	 * Returns the stored list itself; to hand out a read-only view the caller has to wrap it.
	 */
	public List<ImgItem> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImgItem> imgList) {
		this.imgList = imgList;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPromote() {
		return promote;
	}

	public void setPromote(String promote) {
		this.promote = promote;
	}

	public List<ImgItem> getTsImgList() {
		return tsImgList;
	}

	public void setTsImgList(List<ImgItem> tsImgList) {
		this.tsImgList = tsImgList;
	}

	public int getIs_rectify() {
		return is_rectify;
	}

	public void setIs_rectify(int is_rectify) {
		this.is_rectify = is_rectify;
	}

	public int getIs_set_color() {
		return is_set_color;
	}

	public void setIs_set_color(int is_set_color) {
		this.is_set_color = is_set_color;
	}

	public int getIs_inspect() {
		return is_inspect;
	}

	public void setIs_inspect(int is_inspect) {
		this.is_inspect = is_inspect;
	}

	public String getAction_real_name() {
		return action_real_name;
	}

	public void setAction_real_name(String action_real_name) {
		this.action_real_name = action_real_name;
	}

	public Date getDate_promote() {
		return date_promote;
	}

	public void setDate_promote(Date date_promote) {
		this.date_promote = date_promote;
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

	public int getP_id() {
		return p_id;
	}

	public void setP_id(int p_id) {
		this.p_id = p_id;
	}

	public List<Biaozhun> getNameList() {
		return nameList;
	}

	public void setNameList(List<Biaozhun> nameList) {
		this.nameList = nameList;
	}

	public String getScoreDesc() {
		return scoreDesc;
	}

	public void setScoreDesc(String scoreDesc) {
		this.scoreDesc = scoreDesc;
	}

	public List<Biaozhun> getNormalList() {
		return normalList;
	}

	public void setNormalList(List<Biaozhun> normalList) {
		this.normalList = normalList;
	}

	@Override
	public String toString() {
		// Builds the text from every field in turn; nested lists print through their elements'
		// toString, and nulls appear as null.
		return "JianchaItem [id=" + id + ", companyId=" + companyId + ", ts_thumbImg=" + ts_thumbImg + ", ts_bigImg="
				+ ts_bigImg + ", ts_originalImg=" + ts_originalImg + ", ts_num=" + ts_num + ", score=" + score
				+ ", userId=" + userId + ", userName=" + userName + ", name=" + name + ", d_name=" + d_name
				+ ", status=" + status + ", category=" + category + ", normal_id=" + normal_id + ", normal_odd_num="
				+ normal_odd_num + ", imgList=" + imgList + ", description=" + description + ", promote=" + promote
				+ ", tsImgList=" + tsImgList + ", is_rectify=" + is_rectify + ", is_set_color=" + is_set_color
				+ ", is_inspect=" + is_inspect + ", action_real_name=" + action_real_name + ", date_promote="
				+ date_promote + ", addTime=" + addTime + ", updateTime=" + updateTime + ", p_id=" + p_id
				+ ", nameList=" + nameList + ", scoreDesc=" + scoreDesc + ", normalList=" + normalList + "]";
	}



	 
}
