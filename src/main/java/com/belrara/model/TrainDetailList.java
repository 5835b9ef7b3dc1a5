/*
 * Details for one training item: its name and text, a file's URL, name, suffix, type and image,
 * three TrainItem lists, KaoJuan fields and share settings. It extends Base typed with itself. Its
 * own methods only store and return these values and print them, so any link between fields has to
 * be kept by whoever fills the object.
 */
package com.belrara.model;

import java.util.List;

public class TrainDetailList extends Base<TrainDetailList> {
    private String name;
    private String desc;
    private String str;
    /**
     * fileUrl, fileName and fileSuffix are stored separately. fileSuffix is not taken from
     * fileName here, so the two can disagree.
     */
    private String fileUrl;
    private String fileName;
    private String fileSuffix;
    private int fileType;
    private String fileImg;
    /**
     * watchList, myList and otherList hold the same element type but are separate references.
     * Passing one list to two setters makes both fields share it, so changing it through one
     * getter changes the other.
     */
    private List<TrainItem> watchList;
    /**
     * hasKaoJuan is an int flag stored apart from kaoJuanName and kaoJuanId. The getters return
     * those two values whatever the flag holds.
     */
    private int hasKaoJuan;
    private String kaoJuanName;
    private int kaoJuanId;
    private List<TrainItem> myList;
    private List<TrainItem> otherList;
    /**
     * isAllowShare and shareTips are independent. shareTips is returned even when isAllowShare
     * holds a value that might stand for no sharing.
     */
    private int isAllowShare;
    private String shareTips;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public String getStr() {
        return str;
    }
    public void setStr(String str) {
        this.str = str;
    }
    public String getFileUrl() {
        return fileUrl;
    }
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public String getFileSuffix() {
        return fileSuffix;
    }
    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }
    public int getFileType() {
        return fileType;
    }
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
    public String getFileImg() {
        return fileImg;
    }
    public void setFileImg(String fileImg) {
        this.fileImg = fileImg;
    }
    public List<TrainItem> getWatchList() {
        return watchList;
    }
    public void setWatchList(List<TrainItem> watchList) {
        this.watchList = watchList;
    }
    public int getHasKaoJuan() {
        return hasKaoJuan;
    }
    public void setHasKaoJuan(int hasKaoJuan) {
        this.hasKaoJuan = hasKaoJuan;
    }
    public String getKaoJuanName() {
        return kaoJuanName;
    }
    public void setKaoJuanName(String kaoJuanName) {
        this.kaoJuanName = kaoJuanName;
    }
    public int getKaoJuanId() {
        return kaoJuanId;
    }
    public void setKaoJuanId(int kaoJuanId) {
        this.kaoJuanId = kaoJuanId;
    }
    public List<TrainItem> getMyList() {
        return myList;
    }
    public void setMyList(List<TrainItem> myList) {
        this.myList = myList;
    }
    public List<TrainItem> getOtherList() {
        return otherList;
    }
    public void setOtherList(List<TrainItem> otherList) {
        this.otherList = otherList;
    }
    public int getIsAllowShare() {
        return isAllowShare;
    }
    public void setIsAllowShare(int isAllowShare) {
        this.isAllowShare = isAllowShare;
    }
    public String getShareTips() {
        return shareTips;
    }
    public void setShareTips(String shareTips) {
        this.shareTips = shareTips;
    }



    @Override
    public String toString() {
        // Each of the three TrainItem lists prints in full through its own toString, and string
        // fields appear in single quotes.
        return "TrainDetailList{" +
                "name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", str='" + str + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileSuffix='" + fileSuffix + '\'' +
                ", fileType=" + fileType +
                ", fileImg='" + fileImg + '\'' +
                ", watchList=" + watchList +
                ", hasKaoJuan=" + hasKaoJuan +
                ", kaoJuanName='" + kaoJuanName + '\'' +
                ", kaoJuanId=" + kaoJuanId +
                ", myList=" + myList +
                ", otherList=" + otherList +
                ", isAllowShare=" + isAllowShare +
                ", shareTips='" + shareTips + '\'' +
                '}';
    }
}
