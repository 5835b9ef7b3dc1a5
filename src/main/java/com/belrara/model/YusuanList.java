/*
 * Holds one budget row as five string fields with plain accessors, and extends Base with itself as
 * the type argument. Nothing here parses, checks or links the values, so any string or null is
 * kept as given, and toString just echoes them.
 */
package com.belrara.model;

/**
 * 费用预算
 */
public class YusuanList extends Base<YusuanList> {

    private String name;
    private String shichang;
    private String yiShichang;
    /**
     * feiyong and yiFeiyong, like shichang and yiShichang, are stored as text, so any arithmetic
     * on them needs parsing by the caller.
     */
    private String feiyong;
    private String yiFeiyong;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShichang() {
        return shichang;
    }

    public void setShichang(String shichang) {
        this.shichang = shichang;
    }

    public String getYiShichang() {
        return yiShichang;
    }

    public void setYiShichang(String yiShichang) {
        this.yiShichang = yiShichang;
    }

    public String getFeiyong() {
        return feiyong;
    }

    public void setFeiyong(String feiyong) {
        this.feiyong = feiyong;
    }

    public String getYiFeiyong() {
        return yiFeiyong;
    }

    public void setYiFeiyong(String yiFeiyong) {
        this.yiFeiyong = yiFeiyong;
    }

    @Override
    public String toString() {
        return "YusuanList{" +
                "name='" + name + '\'' +
                ", shichang='" + shichang + '\'' +
                ", yiShichang='" + yiShichang + '\'' +
                ", feiyong='" + feiyong + '\'' +
                ", yiFeiyong='" + yiFeiyong + '\'' +
                '}';
    }
}
