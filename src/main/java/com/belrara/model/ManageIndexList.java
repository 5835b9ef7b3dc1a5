/*
 * Top of a three-level nesting: areaList holds ManageNameItem values, and dataList holds
 * ManageAreaList entries, each of which holds ManageNameList rows. Both lists are stored and
 * returned as the same references, and toString prints them in full.
 */
package com.belrara.model;

import java.util.List;

public class ManageIndexList extends Base<ManageIndexList> {
	private List<ManageNameItem> areaList;
    private List<ManageAreaList> dataList;

    @Override
    public String toString() {
        return "ManageIndexList{" +
                "areaList=" + areaList +
                ", dataList=" + dataList +
                '}';
    }

    public List<ManageNameItem> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<ManageNameItem> areaList) {
        this.areaList = areaList;
    }

    public List<ManageAreaList> getDataList() {
        return dataList;
    }

    public void setDataList(List<ManageAreaList> dataList) {
        this.dataList = dataList;
    }

}
