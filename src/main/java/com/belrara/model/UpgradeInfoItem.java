/*
 * One entry in UpgradeInfoList, holding a number string, a name, a description, a worth string and
 * an int flag. It extends Base typed with itself and has plain accessors and toString.
 */
package com.belrara.model;

public class UpgradeInfoItem extends Base<UpgradeInfoItem> {
    private String numStr;
    private String name;
    private String descriptions;
    /**
     * worth and worthIsShow are independent. getWorth and toString return the worth value whatever
     * worthIsShow holds, so any hiding is left to the code that reads them.
     */
    private String worth;
    private int worthIsShow;
    public String getNumStr() {
        return numStr;
    }
    public void setNumStr(String numStr) {
        this.numStr = numStr;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getDescriptions() {
        return descriptions;
    }
    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }
    public String getWorth() {
        return worth;
    }
    public void setWorth(String worth) {
        this.worth = worth;
    }
    public int getWorthIsShow() {
        return worthIsShow;
    }
    public void setWorthIsShow(int worthIsShow) {
        this.worthIsShow = worthIsShow;
    }
    @Override
    public String toString() {
        return "UpgradeInfoItem{" +
                "numStr='" + numStr + '\'' +
                ", name='" + name + '\'' +
                ", descriptions='" + descriptions + '\'' +
                ", worth='" + worth + '\'' +
                ", worthIsShow=" + worthIsShow +
                '}';
    }


}
