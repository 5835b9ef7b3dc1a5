/*
 * Plain holder pairing an int number with a department name, two NameItem lists and a name string,
 * all set and read through unchecked accessors and printed whole by toString.
 */
package com.belrara.model;

import java.util.List;

/**
 *监察单号的bean
 */
public class OddNum extends Base<OddNum> {

    /**
     * odd_num is an int, so it defaults to 0 and cannot keep leading zeros; its underscore
     * spelling carries into getOdd_num and setOdd_num, as it does for action_real_name.
     */
    private int odd_num;

    private String deptName;

    /**
     * nameList and deptList start as null, and their setters keep the caller's list reference.
     */
    private List<NameItem> nameList;

    private List<NameItem> deptList;

    private String action_real_name;

    public int getOdd_num() {
        return odd_num;
    }

    public void setOdd_num(int odd_num) {
        this.odd_num = odd_num;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public List<NameItem> getNameList() {
        return nameList;
    }

    public void setNameList(List<NameItem> nameList) {
        this.nameList = nameList;
    }

    public List<NameItem> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<NameItem> deptList) {
        this.deptList = deptList;
    }

    public String getAction_real_name() {
        return action_real_name;
    }

    public void setAction_real_name(String action_real_name) {
        this.action_real_name = action_real_name;
    }

    @Override
    public String toString() {
        return "OddNum{" +
                "odd_num=" + odd_num +
                ", deptName='" + deptName + '\'' +
                ", nameList=" + nameList +
                ", deptList=" + deptList +
                ", action_real_name='" + action_real_name + '\'' +
                '}';
    }
}
