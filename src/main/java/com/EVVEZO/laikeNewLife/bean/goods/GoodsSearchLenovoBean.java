package com.EVVEZO.laikeNewLife.bean.goods;

/**
 * One suggested keyword while typing a search.
 */
public class GoodsSearchLenovoBean {
    private String kw;

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }
}
