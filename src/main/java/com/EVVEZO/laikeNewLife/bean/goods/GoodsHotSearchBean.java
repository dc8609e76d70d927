/*
 * Holds one hot search keyword as text; GoodsHotSearchListBean's data is a list of these.
 */
package com.EVVEZO.laikeNewLife.bean.goods;

/**
 * One hot search keyword.
 */
public class GoodsHotSearchBean {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
