/*
 * A serializable record with an int id, a type name and two int sums. It has plain accessors and a
 * square-bracket toString.
 */
package com.belrara.model;

import java.io.Serializable;

public class TousuItem implements Serializable {
    private int id;
    private String typeName;
    /**
     * tousuSum and tousuYjjSum are set independently. Nothing here requires one to be less than or
     * equal to the other.
     */
    private int tousuSum;
    private int tousuYjjSum;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getTypeName() {
        return typeName;
    }
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    public int getTousuSum() {
        return tousuSum;
    }
    public void setTousuSum(int tousuSum) {
        this.tousuSum = tousuSum;
    }
    public int getTousuYjjSum() {
        return tousuYjjSum;
    }
    public void setTousuYjjSum(int tousuYjjSum) {
        this.tousuYjjSum = tousuYjjSum;
    }
    @Override
    public String toString() {
        return "TousuItem [id=" + id + ", typeName=" + typeName + ", tousuSum=" + tousuSum + ", tousuYjjSum="
                + tousuYjjSum + "]";
    }

}
