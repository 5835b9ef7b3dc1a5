/*
 * Bundles the data of one list screen: lists of BanciList, PostItem, CategoryList and ImgItem
 * entries, four int tallies and a separate wrzSun count. Each field has a plain getter and setter
 * with no validation or cross-checks, so nothing ties the tallies to the sizes of the lists or to
 * each other. Unset lists stay null and unset counts stay 0.
 */
package com.belrara.model;

import java.util.List;

/**
 * Description: 达标管理列表实体类
 */
public class PostList extends Base<PostList> {
    private List<BanciList> banciList; //班次列表
    /**
     * Kept apart from the four tallies below; nothing here derives it from categoryList or adds it
     * into allSum.
     */
    private int wrzSun; //未入职总数
    private List<PostItem> postList; //已入职列表
    private List<CategoryList> categoryList; //未入职
    private List<ImgItem> imgList; //快捷菜单图标

    /**
     * The four counts are set independently; the class does not check that zgSum, qjSum and txSum
     * add up to allSum, nor derive any of them from postList.
     */
    private int allSum; //入职人员总数
    private int zgSum; //正常数
    private int qjSum; //缺勤数
    private int txSum; //体系数

    /**
     * All three reuse BanciList as element type, so a list of one kind can be stored in another
     * without a type error; only the field chosen keeps them apart.
     */
    private List<BanciList> xinShiftList;//新的班次列表
    private List<BanciList> salaryCategoryList;//薪酬月份列表
    private List<BanciList> zhinanList;//操作指南列表

    public List<BanciList> getBanciList() {
        return banciList;
    }

    public void setBanciList(List<BanciList> banciList) {
        this.banciList = banciList;
    }

    public int getWrzSun() {
        return wrzSun;
    }

    public void setWrzSun(int wrzSun) {
        this.wrzSun = wrzSun;
    }

    public List<PostItem> getPostList() {
        return postList;
    }

    public void setPostList(List<PostItem> postList) {
        this.postList = postList;
    }

    public List<CategoryList> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryList> categoryList) {
        this.categoryList = categoryList;
    }

    public List<ImgItem> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgItem> imgList) {
        this.imgList = imgList;
    }

    public int getAllSum() {
        return allSum;
    }

    public void setAllSum(int allSum) {
        this.allSum = allSum;
    }

    public int getZgSum() {
        return zgSum;
    }

    public void setZgSum(int zgSum) {
        this.zgSum = zgSum;
    }

    public int getQjSum() {
        return qjSum;
    }

    public void setQjSum(int qjSum) {
        this.qjSum = qjSum;
    }

    public int getTxSum() {
        return txSum;
    }

    public void setTxSum(int txSum) {
        this.txSum = txSum;
    }

    public List<BanciList> getSalaryCategoryList() {
        return salaryCategoryList;
    }

    public void setSalaryCategoryList(List<BanciList> salaryCategoryList) {
        this.salaryCategoryList = salaryCategoryList;
    }

    public List<BanciList> getZhinanList() {
        return zhinanList;
    }

    public void setZhinanList(List<BanciList> zhinanList) {
        this.zhinanList = zhinanList;
    }

    public List<BanciList> getXinShiftList() {
        return xinShiftList;
    }

    public void setXinShiftList(List<BanciList> xinShiftList) {
        this.xinShiftList = xinShiftList;
    }

    @Override
    public String toString() {
        // Prints all twelve fields in declaration order, nested lists through their own toString
        // and unset ones as null, with no quotes around any value.
        return "PostList{" +
                "banciList=" + banciList +
                ", wrzSun=" + wrzSun +
                ", postList=" + postList +
                ", categoryList=" + categoryList +
                ", imgList=" + imgList +
                ", allSum=" + allSum +
                ", zgSum=" + zgSum +
                ", qjSum=" + qjSum +
                ", txSum=" + txSum +
                ", xinShiftList=" + xinShiftList +
                ", salaryCategoryList=" + salaryCategoryList +
                ", zhinanList=" + zhinanList +
                '}';
    }
}
