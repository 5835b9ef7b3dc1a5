/*
 * Holds a query date string, a display date string, a list of TousuList entries and a list of
 * NameItem entries. It extends Base typed with itself and has only getters, setters and toString.
 */
package com.belrara.model;

import java.util.List;

public class TousuDetails  extends Base<TousuDetails>{
    /**
     * dateQuery and dateShow are two separate strings. Setting one does not change the other.
     */
    private String dateQuery;
    private String dateShow;
    private List<TousuList> tousuList;
    private List<NameItem> nameList;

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
    public List<TousuList> getTousuList() {
        return tousuList;
    }
    public void setTousuList(List<TousuList> tousuList) {
        this.tousuList = tousuList;
    }
    public List<NameItem> getNameList() {
        return nameList;
    }
    public void setNameList(List<NameItem> nameList) {
        this.nameList = nameList;
    }
    @Override
    public String toString() {
        return "TousuDetails [dateQuery=" + dateQuery + ", dateShow=" + dateShow + ", tousuList=" + tousuList
                + ", nameList=" + nameList + "]";
    }
}
