/*
 * Carries one post with its author, media, sharing settings, counters and viewer-specific state,
 * plus a second set of forward-prefixed fields describing the post it forwards. The class is a
 * Serializable bean with no logic: each setter stores its argument as given and each getter
 * returns it, so no field is derived from another and nothing keeps related fields consistent.
 * Because no serialVersionUID is declared, the serialization runtime derives one from the class
 * shape, so adding, removing or retyping a field changes it.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class WeiboItem implements Serializable{
	private long id;
	private long companyId;
	private long userId; //发布人Id
	private long equatorId; //赤道ID
	private String content; //正文文字
	/**
	 * The array is stored by reference; setCcIds does not copy it, so a caller changing the array
	 * afterwards changes this post's recipients.
	 */
	private long[] ccIds;   //抄送人IDs
	private int mood; //心情
	/**
	 * Serializing this object succeeds only if the list and each ImgItem in it are serializable
	 * too; the same holds for reviewItems.
	 */
	private List<ImgItem> imgList; //图片集
	/**
	 * Like videoType and issueType, the code is a bare int whose meanings come only from the
	 * trailing comment; nothing here rejects other values.
	 */
	private int musicType; //音乐类型(0未选择音乐,1匹配音乐,2自定义音乐)
	private int isPraised;//是否已点赞
	/**
	 * Names are kept joined in one string; this class does not split it, so a reader has to split
	 * on the comma.
	 */
	private String praiseNameStr;//点赞人姓名，用逗号隔开
	private String musicPath; //音乐地址
	private int videoType; //视频类型(0未选，1在线，2拍摄)
	private String videoPath; //视频地址
	private int issueType; //发布类型(0为正常发布即发布到具体 赤道中，1官方公告,2会议记录)
	private int shareType; //分享类型(0所有赤道的人,1 指定赤道的人,2指定公司的人)
	/**
	 * Counts are longs that start at 0; nothing here increments them, they are only set from
	 * outside.
	 */
	private long forwardSum; //转发量
	private long commentSum; //评论量
	private String realName;//发布人真实姓名
	private String nickName;//别称
	private String userThumb;//用户头像

	/**
	 * Date is mutable and both setters store the given instance, so modifying it later also
	 * changes this post's timestamps; the forward dates behave the same way.
	 */
	private Date addTime;
	private Date updateTime;
	
	/**
	 * favorite and favoriteId are set separately; by the trailing comment a favoriteId above 0
	 * means favourited, but nothing here keeps the boolean in step with it.
	 */
	private boolean favorite;//是否已收藏
	private long favoriteId;//是正在的收藏ID，大于0表示已收藏
	private List<ReviewItem> reviewItems;//点赞人和评论内容
	
	
	//***************转发微博所用的数据******************
	private long originalWeiboId;
	/**
	 * From here on the fields describe the forwarded original post, whose id sits just above; they
	 * mirror the post's own fields with a forward prefix and stay at 0 or null when never set.
	 */
	private long forwardUserId;
	private String forwardContent;
	private String forwardNickName;
	/**
	 * Only 0 and 1 are given meanings in the comment; the field itself accepts any int.
	 */
	private int forwardIsNormal;//0-表示删除，1-表示正常
	/**
	 * Counters of the forwarded post, kept apart from forwardSum and commentSum, which belong to
	 * this post.
	 */
	private long forwardForwardSum;
	private long forwardCommentSum;
	/**
	 * Three image paths at different resolutions are kept for the forwarded post, whereas this
	 * post's own images come as an ImgItem list.
	 */
	private String forwardBigImg;//大640分辨率
	private String forwardThumbImg;//小320分辨率
	private String forwardOriginalImg;//原始图片
	
	private Date forwardAddTime;
	private Date forwardUpdateTime;
	
	private int forwardMusicType;//音乐类型(0未选择音乐,1匹配音乐,2自定义音乐)
	private String forwardMusicPath;//音乐地址
	
	private int forwardVideoType; //视频类型(0未选，1在线，2拍摄)
	private String forwardVideoPath; //视频地址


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

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getEquatorId() {
		return equatorId;
	}

	public void setEquatorId(long equatorId) {
		this.equatorId = equatorId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long[] getCcIds() {
		return ccIds;
	}

	public void setCcIds(long[] ccIds) {
		this.ccIds = ccIds;
	}

	public int getMood() {
		return mood;
	}

	public void setMood(int mood) {
		this.mood = mood;
	}

	public List<ImgItem> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImgItem> imgList) {
		this.imgList = imgList;
	}

	public int getMusicType() {
		return musicType;
	}

	public void setMusicType(int musicType) {
		this.musicType = musicType;
	}

	public int getIsPraised() {
		return isPraised;
	}

	public void setIsPraised(int isPraised) {
		this.isPraised = isPraised;
	}

	public String getPraiseNameStr() {
		return praiseNameStr;
	}

	public void setPraiseNameStr(String praiseNameStr) {
		this.praiseNameStr = praiseNameStr;
	}

	public String getMusicPath() {
		return musicPath;
	}

	public void setMusicPath(String musicPath) {
		this.musicPath = musicPath;
	}

	public int getVideoType() {
		return videoType;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public int getIssueType() {
		return issueType;
	}

	public void setIssueType(int issueType) {
		this.issueType = issueType;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public long getForwardSum() {
		return forwardSum;
	}

	public void setForwardSum(long forwardSum) {
		this.forwardSum = forwardSum;
	}

	public long getCommentSum() {
		return commentSum;
	}

	public void setCommentSum(long commentSum) {
		this.commentSum = commentSum;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserThumb() {
		return userThumb;
	}

	public void setUserThumb(String userThumb) {
		this.userThumb = userThumb;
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

	public long getOriginalWeiboId() {
		return originalWeiboId;
	}

	public void setOriginalWeiboId(long originalWeiboId) {
		this.originalWeiboId = originalWeiboId;
	}

	public long getForwardUserId() {
		return forwardUserId;
	}

	public void setForwardUserId(long forwardUserId) {
		this.forwardUserId = forwardUserId;
	}

	public String getForwardContent() {
		return forwardContent;
	}

	public void setForwardContent(String forwardContent) {
		this.forwardContent = forwardContent;
	}

	public String getForwardNickName() {
		return forwardNickName;
	}

	public void setForwardNickName(String forwardNickName) {
		this.forwardNickName = forwardNickName;
	}

	public int getForwardIsNormal() {
		return forwardIsNormal;
	}

	public void setForwardIsNormal(int forwardIsNormal) {
		this.forwardIsNormal = forwardIsNormal;
	}

	public long getForwardForwardSum() {
		return forwardForwardSum;
	}

	public void setForwardForwardSum(long forwardForwardSum) {
		this.forwardForwardSum = forwardForwardSum;
	}

	public long getForwardCommentSum() {
		return forwardCommentSum;
	}

	public void setForwardCommentSum(long forwardCommentSum) {
		this.forwardCommentSum = forwardCommentSum;
	}

	public String getForwardBigImg() {
		return forwardBigImg;
	}

	public void setForwardBigImg(String forwardBigImg) {
		this.forwardBigImg = forwardBigImg;
	}

	public String getForwardThumbImg() {
		return forwardThumbImg;
	}

	public void setForwardThumbImg(String forwardThumbImg) {
		this.forwardThumbImg = forwardThumbImg;
	}

	public String getForwardOriginalImg() {
		return forwardOriginalImg;
	}

	public void setForwardOriginalImg(String forwardOriginalImg) {
		this.forwardOriginalImg = forwardOriginalImg;
	}

	public Date getForwardAddTime() {
		return forwardAddTime;
	}

	public void setForwardAddTime(Date forwardAddTime) {
		this.forwardAddTime = forwardAddTime;
	}

	public Date getForwardUpdateTime() {
		return forwardUpdateTime;
	}

	public void setForwardUpdateTime(Date forwardUpdateTime) {
		this.forwardUpdateTime = forwardUpdateTime;
	}

	public int getForwardMusicType() {
		return forwardMusicType;
	}

	public void setForwardMusicType(int forwardMusicType) {
		this.forwardMusicType = forwardMusicType;
	}

	public String getForwardMusicPath() {
		return forwardMusicPath;
	}

	public void setForwardMusicPath(String forwardMusicPath) {
		this.forwardMusicPath = forwardMusicPath;
	}

	public int getForwardVideoType() {
		return forwardVideoType;
	}

	public void setForwardVideoType(int forwardVideoType) {
		this.forwardVideoType = forwardVideoType;
	}

	public String getForwardVideoPath() {
		return forwardVideoPath;
	}

	public void setForwardVideoPath(String forwardVideoPath) {
		this.forwardVideoPath = forwardVideoPath;
	}

	/**
	 * This boolean getter uses the is prefix, unlike the int flags such as getIsPraised, which use
	 * get.
	 */
	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public long getFavoriteId() {
		return favoriteId;
	}

	public void setFavoriteId(long favoriteId) {
		this.favoriteId = favoriteId;
	}

	public List<ReviewItem> getReviewItems() {
		return reviewItems;
	}

	/**
	 * Stores the list reference as given; null is accepted, so readers of getReviewItems must
	 * handle null.
	 */
	public void setReviewItems(List<ReviewItem> reviewItems) {
		this.reviewItems = reviewItems;
	}
}
