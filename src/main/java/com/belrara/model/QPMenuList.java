/*
 * Describes one type entry of the kind QPList keeps in typeList1 and typeList2: an id, two names,
 * and the approver and copy user lists that belong to that type. Fields are plain get/set pairs;
 * the nested lists are stored by reference and print through their own toString.
 */
package com.belrara.model;

import java.util.List;

/**
 * @Description: 签批类型【全部类型】
 */
public class QPMenuList extends Base<QPMenuList> {
    private int dataId;
    private String name;
    private String typeName;
    /**
     * Each entry carries its own user lists, so two entries may hold different or overlapping
     * users with no check.
     */
    private List<QPUserList> examineUserList; //审批人列表
    private List<QPUserList> ncopyUserList; //抄送人列表

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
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

    public List<QPUserList> getExamineUserList() {
        return examineUserList;
    }

    public void setExamineUserList(List<QPUserList> examineUserList) {
        this.examineUserList = examineUserList;
    }

    public List<QPUserList> getNcopyUserList() {
        return ncopyUserList;
    }

    public void setNcopyUserList(List<QPUserList> ncopyUserList) {
        this.ncopyUserList = ncopyUserList;
    }

    @Override
    public String toString() {
        return "QPMenuList{" +
                "dataId=" + dataId +
                ", name='" + name + '\'' +
                ", typeName='" + typeName + '\'' +
                ", examineUserList=" + examineUserList +
                ", ncopyUserList=" + ncopyUserList +
                '}';
    }
}
