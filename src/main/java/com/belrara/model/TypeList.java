/*
 * Pairs a list of TypeItem with a list of RenshiItem. It extends Base typed with itself, and its
 * accessors store and return the list references unchanged.
 */
package com.belrara.model;

import java.util.List;

public class TypeList extends Base<TypeList> {
    private List<TypeItem> typeList;
    private List<RenshiItem> renshiList;

    public List<TypeItem> getTypeList() {
        return typeList;
    }
    public void setTypeList(List<TypeItem> typeList) {
        this.typeList = typeList;
    }
    public List<RenshiItem> getRenshiList() {
        return renshiList;
    }
    public void setRenshiList(List<RenshiItem> renshiList) {
        this.renshiList = renshiList;
    }


    @Override
    public String toString() {
        return "TypeList [typeList=" + typeList + ", renshiList=" + renshiList + "]";
    }
}
