/*
 * Groups one response for Dinggang screens: a list of DinggangUserItem rows and two NameItem
 * lists, banciList and gangweiList, each null until its setter runs. The setters keep the caller's
 * list references, so no copies are made.
 */
package com.belrara.model;

import java.util.List;

public class DinggangUserList extends Base<DinggangUserList> {
    private List<DinggangUserItem> dinggangUserList;
    private List<NameItem> banciList;
    private List<NameItem> gangweiList;

    public List<DinggangUserItem> getDinggangUserList() {
        return dinggangUserList;
    }

    public void setDinggangUserList(List<DinggangUserItem> dinggangUserList) {
        this.dinggangUserList = dinggangUserList;
    }

    public List<NameItem> getBanciList() {
        return banciList;
    }

    public void setBanciList(List<NameItem> banciList) {
        this.banciList = banciList;
    }

    public List<NameItem> getGangweiList() {
        return gangweiList;
    }

    public void setGangweiList(List<NameItem> gangweiList) {
        this.gangweiList = gangweiList;
    }
}
