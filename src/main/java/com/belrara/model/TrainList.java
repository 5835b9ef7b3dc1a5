/*
 * One page of TrainItem results with paging numbers, a query date and a display date, a type, a
 * tips text, a sum, and three TrainNameItem lists plus a separate myList. It extends Base typed
 * with itself. Every method is a plain getter or setter, or the toString that prints all fields.
 */
package com.belrara.model;

import java.util.List;

public class TrainList extends Base<TrainList> {
    /**
     * pageCount, currentPage and recordCount are set independently, and none of them is computed
     * from list.
     */
    private int pageCount;
    private int currentPage;
    private int recordCount;
    /**
     * dateQuery and dateShow are two separate strings. Neither is formatted from the other here.
     */
    private String dateQuery;
    private String dateShow;
    private int type;
    /**
     * list and myList are separate references. An item can sit in both only if the caller puts it
     * there.
     */
    private List<TrainItem> list;
    private String tips;
    /**
     * sum is a stored int, not a count of list or myList, so it can differ from either size.
     */
    private int sum;
    /**
     * typeList, formatList and statusList share the TrainNameItem type but are kept and returned
     * as three independent lists.
     */
    private List<TrainNameItem> typeList;
    private List<TrainNameItem> formatList;
    private List<TrainNameItem> statusList;
    private List<TrainItem> myList;


    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public String getDateQuery() {
        return dateQuery;
    }

    public void setDateQuery(String dateQuery) {
        this.dateQuery = dateQuery;
    }

    public String getDateShow() {
        return dateShow;
    }

    public void setDateShow(String dateShow) {
        this.dateShow = dateShow;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TrainItem> getList() {
        return list;
    }

    public void setList(List<TrainItem> list) {
        this.list = list;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public List<TrainNameItem> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TrainNameItem> typeList) {
        this.typeList = typeList;
    }

    public List<TrainNameItem> getFormatList() {
        return formatList;
    }

    public void setFormatList(List<TrainNameItem> formatList) {
        this.formatList = formatList;
    }

    public List<TrainNameItem> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<TrainNameItem> statusList) {
        this.statusList = statusList;
    }

    public List<TrainItem> getMyList() {
        return myList;
    }

    public void setMyList(List<TrainItem> myList) {
        this.myList = myList;
    }

    @Override
    public String toString() {
        return "TrainList{" +
                "pageCount=" + pageCount +
                ", currentPage=" + currentPage +
                ", recordCount=" + recordCount +
                ", dateQuery='" + dateQuery + '\'' +
                ", dateShow='" + dateShow + '\'' +
                ", type=" + type +
                ", list=" + list +
                ", tips='" + tips + '\'' +
                ", sum=" + sum +
                ", typeList=" + typeList +
                ", formatList=" + formatList +
                ", statusList=" + statusList +
                ", myList=" + myList +
                '}';
    }
}
