/*
 * Holds one approval step shown under an approval record: who acted, the status text, description,
 * time, a background color and sex, plus a boolean isxian. ExamineList keeps a list of these, and
 * all values are stored as given with no checks.
 */
package com.belrara.model;

public class ExamineItem extends Base<ExamineItem> {

    private String avatarUrl;// 头像
    private String examineRealName;// 审批人
    private String examineStatus;// 审批状态
    private String examineDescription;// 描述
    private String examineTime;// 审批时间
    /**
     * isxian is a boolean, so it is false until setIsxian(true) is called.
     */
    private boolean isxian;
    private String colorValue;// 底色
    private int sex;//	性别 0保密 1男 2女

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getExamineRealName() {
        return examineRealName;
    }

    public void setExamineRealName(String examineRealName) {
        this.examineRealName = examineRealName;
    }

    public String getExamineStatus() {
        return examineStatus;
    }

    public void setExamineStatus(String examineStatus) {
        this.examineStatus = examineStatus;
    }

    public String getExamineDescription() {
        return examineDescription;
    }

    public void setExamineDescription(String examineDescription) {
        this.examineDescription = examineDescription;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public void setExamineTime(String examineTime) {
        this.examineTime = examineTime;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    /**
     * Because the getter is named isIsxian, JavaBeans introspection reports the property as
     * isxian, which matches the field name.
     */
    public boolean isIsxian() {
        return isxian;
    }

    public void setIsxian(boolean isxian) {
        this.isxian = isxian;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * toString prints colorValue before isxian although isxian is declared earlier, so the output
     * order follows this method, not the fields.
     */
    @Override
    public String toString() {
        return "ExamineItem [avatarUrl=" + avatarUrl + ", examineRealName=" + examineRealName + ", examineStatus="
                + examineStatus + ", examineDescription=" + examineDescription + ", examineTime=" + examineTime
                + ", colorValue=" + colorValue + ", isxian=" + isxian + ", sex=" + sex + "]";
    }

}
