/*
 * Wraps a single list of ShixiangItem as a Base subtype, with one getter and setter that pass the
 * same list reference through.
 */
package com.belrara.model;

import java.util.List;

/**
 * 接口  《审项接口》
 */
public class ShixiangList extends Base<ShixiangList> {
    /**
     * 实项详情
     */
    private List<ShixiangItem> shixiangItem;


    public List<ShixiangItem> getShixiangItem() {
        return shixiangItem;
    }

    public void setShixiangItem(List<ShixiangItem> shixiangItem) {
        this.shixiangItem = shixiangItem;
    }
}
