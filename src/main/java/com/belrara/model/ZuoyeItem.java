/*
 * Describes one work entry: its id, department, name, type, planned and baobei dates, content,
 * price, actionRealName, descriptions and images. It also holds browse, praise and comment counts
 * with their name strings, a comment list, and two NameItem lists. Every field is set and read
 * through plain accessors with no checks or derived values, and toString prints all of them in
 * declaration order. The counts are independent of the matching lists and name strings, so whoever
 * builds an instance must keep them consistent.
 */
package com.belrara.model;

import java.util.List;

/**
 * 作业
 */
public class ZuoyeItem extends Base<ZuoyeItem> {
    private long dataId;
    private String deptName;
    private String name;
    private String typeName;
    /**
     * planDate and baobeiDate are kept as strings, so no date format is enforced and the order
     * between them is not checked here.
     */
    private String planDate;
    private String baobeiDate;
    private String content;
    /**
     * isCyvirex, isPraise and doType are ints rather than booleans, and any int is accepted.
     */
    private int isCyvirex;
    /**
     * price is a String, so it can hold any text; totals or comparisons need the caller to parse
     * it.
     */
    private String price;
    private String actionRealName;
    private String descriptions;
    private List<ImgItem> imgList;
    /**
     * browseSum and browseRealNames are separate fields; updating one does not change the other.
     */
    private int browseSum;
    private String browseRealNames;
    private int praiseSum;
    private String praiseRealNames;
    /**
     * commentSum is stored apart from commentList, so it need not equal commentList.size() unless
     * the caller keeps them matched.
     */
    private int commentSum;
    private List<CommentList> commentList;
    private int doType;
    /**
     * Setting isPraise does not touch praiseSum or praiseRealNames; each of the three fields
     * changes only through its own setter.
     */
    private int isPraise;
    /**
     * deptId is a long here, wider than the int deptId in ZYBBList; it is also separate from
     * deptName and deptList, which are not looked up from it.
     */
    private long deptId;

    /**
     * deptList and postList both hold NameItem entries and are stored and returned by reference,
     * never copied.
     */
    private List<NameItem> deptList;
    private List<NameItem> postList;

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getBaobeiDate() {
        return baobeiDate;
    }

    public void setBaobeiDate(String baobeiDate) {
        this.baobeiDate = baobeiDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsCyvirex() {
        return isCyvirex;
    }

    public void setIsCyvirex(int isCyvirex) {
        this.isCyvirex = isCyvirex;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getActionRealName() {
        return actionRealName;
    }

    public void setActionRealName(String actionRealName) {
        this.actionRealName = actionRealName;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    /**
     * Returns the stored image list itself; it is null until setImgList runs, so callers that
     * iterate it must check for null.
     */
    public List<ImgItem> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgItem> imgList) {
        this.imgList = imgList;
    }

    public int getBrowseSum() {
        return browseSum;
    }

    public void setBrowseSum(int browseSum) {
        this.browseSum = browseSum;
    }

    public String getBrowseRealNames() {
        return browseRealNames;
    }

    public void setBrowseRealNames(String browseRealNames) {
        this.browseRealNames = browseRealNames;
    }

    public int getPraiseSum() {
        return praiseSum;
    }

    public void setPraiseSum(int praiseSum) {
        this.praiseSum = praiseSum;
    }

    public String getPraiseRealNames() {
        return praiseRealNames;
    }

    public void setPraiseRealNames(String praiseRealNames) {
        this.praiseRealNames = praiseRealNames;
    }

    public int getCommentSum() {
        return commentSum;
    }

    public void setCommentSum(int commentSum) {
        this.commentSum = commentSum;
    }

    public List<CommentList> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentList> commentList) {
        this.commentList = commentList;
    }

    public int getDoType() {
        return doType;
    }

    public void setDoType(int doType) {
        this.doType = doType;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public List<NameItem> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<NameItem> deptList) {
        this.deptList = deptList;
    }

    public List<NameItem> getPostList() {
        return postList;
    }

    public void setPostList(List<NameItem> postList) {
        this.postList = postList;
    }

    @Override
    public String toString() {
        // Nested lists print through their own toString and null fields print as null, so this
        // output can grow large for items with many images or comments.
        return "ZuoyeItem{" +
                "dataId=" + dataId +
                ", deptName='" + deptName + '\'' +
                ", name='" + name + '\'' +
                ", typeName='" + typeName + '\'' +
                ", planDate='" + planDate + '\'' +
                ", baobeiDate='" + baobeiDate + '\'' +
                ", content='" + content + '\'' +
                ", isCyvirex=" + isCyvirex +
                ", price='" + price + '\'' +
                ", actionRealName='" + actionRealName + '\'' +
                ", descriptions='" + descriptions + '\'' +
                ", imgList=" + imgList +
                ", browseSum=" + browseSum +
                ", browseRealNames='" + browseRealNames + '\'' +
                ", praiseSum=" + praiseSum +
                ", praiseRealNames='" + praiseRealNames + '\'' +
                ", commentSum=" + commentSum +
                ", commentList=" + commentList +
                ", doType=" + doType +
                ", isPraise=" + isPraise +
                ", deptId=" + deptId +
                ", deptList=" + deptList +
                ", postList=" + postList +
                '}';
    }
}
