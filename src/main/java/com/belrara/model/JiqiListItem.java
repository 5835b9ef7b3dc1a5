/*
 * Holds one item's values as a plain mutable bean. Every field is private and is read or written
 * only through its own getter and setter. Those accessors store or return the value unchanged,
 * with no validation, conversion or derived state. Flags and codes are plain ints, identifiers are
 * long or int, and prices, names and most times are kept as Strings; only addTime and updateTime
 * are Dates. Lists of AttrList, ImgItem and ExamineItem are held by reference, so the list a
 * caller passes in is the same one later returned. toString prints every instance field in
 * declaration order, and a static accessor exposes the serialization constant.
 */
package com.belrara.model;

import java.util.Date;
import java.util.List;

/**
 * Extends Base parameterised with its own type and declares no constructor, so a new instance
 * starts with every int and long at 0 and every String, Date and List field null until a setter
 * runs.
 */
public class JiqiListItem extends Base<JiqiListItem>{
    /**
     * Fixed at 1L; when the class is serializable, Java serialization compares a field with
     * exactly this name and type against the value in the stream, so changing it stops older
     * serialized instances from being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * machineId, dataId and maintainId are long, so they hold identifiers beyond int range; an
     * unset one reads 0, which cannot be told apart from a real id of 0.
     */
    private long machineId;
    private long dataId;
    private String name;
    /**
     * sort is only stored here; nothing in this class compares or orders items by it.
     */
    private int sort;
    /**
     * status is a raw int code, while statusName, statusStr and statusType are separate fields
     * with their own setters, so nothing here keeps the code and its text in agreement.
     */
    private int status;
    private String num;
    private String version;
    private String categoryName;
    private String deptName;
    private String plateNumber;
    /**
     * useTime and the other time fields down to produceTime are Strings, so their format is
     * whatever the setter receives and no parsing or date arithmetic happens here.
     */
    private String useTime;
    private String actionRealName;
    private long maintainId;
    private String supplierName;
    /**
     * price is held as text rather than a number, so any comparison or arithmetic must parse it
     * first; a null or malformed value is stored exactly as given.
     */
    private String price;
    private String purchaseTime;
    private String storageTime;
    private String produceTime;
    private String useAge;
    private String factory;
    /**
     * setAttrList stores the caller's list reference and getAttrList returns that same reference,
     * so adding to or clearing the returned list changes this object's state directly.
     */
    private List<AttrList> attrList;
    /**
     * addTime and updateTime are the only Date fields; a Date is mutable and is also stored and
     * returned by reference, so calling setTime on the returned value alters this item.
     */
    private Date addTime;
    private Date updateTime;


    private String oddNum;
    private String realName;
    private String description;
    /**
     * imgList and finishIimgList are two separate List<ImgItem> fields with their own accessors;
     * neither is filled from the other.
     */
    private List<ImgItem> imgList;
    private String statusName;
    /**
     * colourType is an int and colorValue further down is a String; both are set independently and
     * this class never derives one from the other.
     */
    private int colourType;
    /**
     * isAllowfinish, isAllowExamine, isHaveBeijian, isExistRecord and isRead hold flags as int
     * rather than boolean, so any int value is accepted and an unset flag reads 0.
     */
    private int isAllowfinish;
    private String estimatePrice;
    private String finishDescription;
    private List<ImgItem> finishIimgList;
    private String weixiuNnit;
    private String weixiuRealName;
    /**
     * weixiuMobile is a String, so leading zeros, spaces or other formatting characters are kept
     * exactly as supplied.
     */
    private String weixiuMobile;
    private String endTime;
    private String caozuoRealName;
    private String examineTime;
    private String examineRealName;
    private String examineDescription;
    private String finishTime;
    private String statusStr;
    private int isAllowExamine;
    private int isHaveBeijian;
    /**
     * bejianPrice, otherPrice and laborPrice and the totals allEstimatePrice and allPrice are
     * separate Strings; nothing here sums the parts or checks the totals, so setting laborPrice to
     * "5" leaves allPrice at whatever value was last set.
     */
    private String bejianPrice;
    private String otherPrice;
    private String laborPrice;
    private String allEstimatePrice;
    private String allPrice;
    /**
     * estimateDateFinish is a String like endTime and finishTime, and this class never compares
     * them with each other.
     */
    private String estimateDateFinish;
    private String brandName;
    private int statusType;
    /**
     * weixiuId and examineId are int while the other ids are long, so values above
     * Integer.MAX_VALUE cannot be held in these two.
     */
    private int weixiuId;
    /**
     * descriptions is a distinct field from description, with its own accessors; setting one
     * leaves the other untouched.
     */
    private String descriptions;
    private int isExistRecord;
    /**
     * examineList follows the same by-reference rule as the other lists, and an unset list comes
     * back as null, not as an empty list.
     */
    private List<ExamineItem> examineList;
    private int examineId;
    private int isRead;
    private String colorValue;

    /**
     * Each getter and setter below reads or writes only its one field and has no other effect, so
     * fields may be set in any order and no setter depends on another having run.
     */
    public long getMachineId() {
        return machineId;
    }

    public void setMachineId(long machineId) {
        this.machineId = machineId;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getActionRealName() {
        return actionRealName;
    }

    public void setActionRealName(String actionRealName) {
        this.actionRealName = actionRealName;
    }

    public long getMaintainId() {
        return maintainId;
    }

    public void setMaintainId(long maintainId) {
        this.maintainId = maintainId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getStorageTime() {
        return storageTime;
    }

    public void setStorageTime(String storageTime) {
        this.storageTime = storageTime;
    }

    public String getProduceTime() {
        return produceTime;
    }

    public void setProduceTime(String produceTime) {
        this.produceTime = produceTime;
    }

    public String getUseAge() {
        return useAge;
    }

    public void setUseAge(String useAge) {
        this.useAge = useAge;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public List<AttrList> getAttrList() {
        return attrList;
    }

    /**
     * Passing null stores null, and passing an unmodifiable list means later changes made through
     * getAttrList throw UnsupportedOperationException.
     */
    public void setAttrList(List<AttrList> attrList) {
        this.attrList = attrList;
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

    public String getOddNum() {
        return oddNum;
    }

    public void setOddNum(String oddNum) {
        this.oddNum = oddNum;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ImgItem> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgItem> imgList) {
        this.imgList = imgList;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getColourType() {
        return colourType;
    }

    public void setColourType(int colourType) {
        this.colourType = colourType;
    }

    public int getIsAllowfinish() {
        return isAllowfinish;
    }

    public void setIsAllowfinish(int isAllowfinish) {
        this.isAllowfinish = isAllowfinish;
    }

    public String getEstimatePrice() {
        return estimatePrice;
    }

    public void setEstimatePrice(String estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public String getFinishDescription() {
        return finishDescription;
    }

    public void setFinishDescription(String finishDescription) {
        this.finishDescription = finishDescription;
    }

    public List<ImgItem> getFinishIimgList() {
        return finishIimgList;
    }

    public void setFinishIimgList(List<ImgItem> finishIimgList) {
        this.finishIimgList = finishIimgList;
    }

    public String getWeixiuNnit() {
        return weixiuNnit;
    }

    public void setWeixiuNnit(String weixiuNnit) {
        this.weixiuNnit = weixiuNnit;
    }

    public String getWeixiuRealName() {
        return weixiuRealName;
    }

    public void setWeixiuRealName(String weixiuRealName) {
        this.weixiuRealName = weixiuRealName;
    }

    public String getWeixiuMobile() {
        return weixiuMobile;
    }

    public void setWeixiuMobile(String weixiuMobile) {
        this.weixiuMobile = weixiuMobile;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCaozuoRealName() {
        return caozuoRealName;
    }

    public void setCaozuoRealName(String caozuoRealName) {
        this.caozuoRealName = caozuoRealName;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public void setExamineTime(String examineTime) {
        this.examineTime = examineTime;
    }

    public String getExamineRealName() {
        return examineRealName;
    }

    public void setExamineRealName(String examineRealName) {
        this.examineRealName = examineRealName;
    }

    public String getExamineDescription() {
        return examineDescription;
    }

    public void setExamineDescription(String examineDescription) {
        this.examineDescription = examineDescription;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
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

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIsHaveBeijian() {
        return isHaveBeijian;
    }

    public void setIsHaveBeijian(int isHaveBeijian) {
        this.isHaveBeijian = isHaveBeijian;
    }

    public String getBejianPrice() {
        return bejianPrice;
    }

    public void setBejianPrice(String bejianPrice) {
        this.bejianPrice = bejianPrice;
    }

    public String getOtherPrice() {
        return otherPrice;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    public String getLaborPrice() {
        return laborPrice;
    }

    public void setLaborPrice(String laborPrice) {
        this.laborPrice = laborPrice;
    }

    public String getAllEstimatePrice() {
        return allEstimatePrice;
    }

    public void setAllEstimatePrice(String allEstimatePrice) {
        this.allEstimatePrice = allEstimatePrice;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public String getEstimateDateFinish() {
        return estimateDateFinish;
    }

    public void setEstimateDateFinish(String estimateDateFinish) {
        this.estimateDateFinish = estimateDateFinish;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public int getWeixiuId() {
        return weixiuId;
    }

    public void setWeixiuId(int weixiuId) {
        this.weixiuId = weixiuId;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public int getIsExistRecord() {
        return isExistRecord;
    }

    public void setIsExistRecord(int isExistRecord) {
        this.isExistRecord = isExistRecord;
    }

    public List<ExamineItem> getExamineList() {
        return examineList;
    }

    public void setExamineList(List<ExamineItem> examineList) {
        this.examineList = examineList;
    }

    public int getExamineId() {
        return examineId;
    }

    public void setExamineId(int examineId) {
        this.examineId = examineId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    /**
     * Builds the text from every instance field of this class in declaration order, which differs
     * from the order of the accessors above. It does not call super.toString(), so any state held
     * by Base is not included.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, while lists and Dates
        // print through their own toString; a null String prints inside the quotes, so name null
        // and sort 3 give "name='null', sort=3".
        return "JiqiListItem{" +
                "machineId=" + machineId +
                ", dataId=" + dataId +
                ", name='" + name + '\'' +
                ", sort=" + sort +
                ", status=" + status +
                ", num='" + num + '\'' +
                ", version='" + version + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", deptName='" + deptName + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", useTime='" + useTime + '\'' +
                ", actionRealName='" + actionRealName + '\'' +
                ", maintainId=" + maintainId +
                ", supplierName='" + supplierName + '\'' +
                ", price='" + price + '\'' +
                ", purchaseTime='" + purchaseTime + '\'' +
                ", storageTime='" + storageTime + '\'' +
                ", produceTime='" + produceTime + '\'' +
                ", useAge='" + useAge + '\'' +
                ", factory='" + factory + '\'' +
                ", attrList=" + attrList +
                ", addTime=" + addTime +
                ", updateTime=" + updateTime +
                ", oddNum='" + oddNum + '\'' +
                ", realName='" + realName + '\'' +
                ", description='" + description + '\'' +
                ", imgList=" + imgList +
                ", statusName='" + statusName + '\'' +
                ", colourType=" + colourType +
                ", isAllowfinish=" + isAllowfinish +
                ", estimatePrice='" + estimatePrice + '\'' +
                ", finishDescription='" + finishDescription + '\'' +
                ", finishIimgList=" + finishIimgList +
                ", weixiuNnit='" + weixiuNnit + '\'' +
                ", weixiuRealName='" + weixiuRealName + '\'' +
                ", weixiuMobile='" + weixiuMobile + '\'' +
                ", endTime='" + endTime + '\'' +
                ", caozuoRealName='" + caozuoRealName + '\'' +
                ", examineTime='" + examineTime + '\'' +
                ", examineRealName='" + examineRealName + '\'' +
                ", examineDescription='" + examineDescription + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", statusStr='" + statusStr + '\'' +
                ", isAllowExamine=" + isAllowExamine +
                ", isHaveBeijian=" + isHaveBeijian +
                ", bejianPrice='" + bejianPrice + '\'' +
                ", otherPrice='" + otherPrice + '\'' +
                ", laborPrice='" + laborPrice + '\'' +
                ", allEstimatePrice='" + allEstimatePrice + '\'' +
                ", allPrice='" + allPrice + '\'' +
                ", estimateDateFinish='" + estimateDateFinish + '\'' +
                ", brandName='" + brandName + '\'' +
                ", statusType=" + statusType +
                ", weixiuId=" + weixiuId +
                ", descriptions='" + descriptions + '\'' +
                ", isExistRecord=" + isExistRecord +
                ", examineList=" + examineList +
                ", examineId=" + examineId +
                ", isRead=" + isRead +
                ", colorValue='" + colorValue + '\'' +
                '}';
    }

    /**
     * Static, so it needs no instance, and it returns the constant 1 regardless of any object's
     * state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
