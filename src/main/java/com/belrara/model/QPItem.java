/*
 * Describes one row of a list: an int id, a read flag, type and item names, a status text with a
 * color string, an apply-date text, and two int permission flags. Every field is a plain get/set
 * pair with no checks; status and date arrive already as strings, so this class does no formatting
 * or parsing of its own.
 */
package com.belrara.model;

/**
 * @Description: 签批列表项
 */
public class QPItem extends Base<QPItem> {
    private int dataId;
    /**
     * isRead is an int, not a boolean; any value is accepted, so the meaning of each number rests
     * with whoever fills it.
     */
    private int isRead;
    private String typeName;
    private String name;
    private String examineStatusStr;
    /**
     * colorValue is held as a raw string alongside examineStatusStr; nothing here parses or
     * validates it.
     */
    private String colorValue;
    private String applyDateStr;
    // 是否允许审批
    private int isAllowExamine;
    // 是否允许编辑
    private int isAllowEdit;

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExamineStatusStr() {
        return examineStatusStr;
    }

    public void setExamineStatusStr(String examineStatusStr) {
        this.examineStatusStr = examineStatusStr;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getApplyDateStr() {
        return applyDateStr;
    }

    public void setApplyDateStr(String applyDateStr) {
        this.applyDateStr = applyDateStr;
    }

    public int getIsAllowExamine() {
        return isAllowExamine;
    }

    public void setIsAllowExamine(int isAllowExamine) {
        this.isAllowExamine = isAllowExamine;
    }

    public int getIsAllowEdit() {
        return isAllowEdit;
    }

    public void setIsAllowEdit(int isAllowEdit) {
        this.isAllowEdit = isAllowEdit;
    }

    @Override
    public String toString() {
        // String fields print in single quotes and int fields bare, all nine in declaration order.
        return "QPItem{" +
                "dataId=" + dataId +
                ", isRead=" + isRead +
                ", typeName='" + typeName + '\'' +
                ", name='" + name + '\'' +
                ", examineStatusStr='" + examineStatusStr + '\'' +
                ", colorValue='" + colorValue + '\'' +
                ", applyDateStr='" + applyDateStr + '\'' +
                ", isAllowExamine=" + isAllowExamine +
                ", isAllowEdit=" + isAllowEdit +
                '}';
    }
}
