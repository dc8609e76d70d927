/*
 * Describes one ranking entry with flat fields and plain accessors. BaseBean is parameterised with
 * a List of this same class, so one type serves both as each list element and as the response
 * wrapper, and nothing in the class separates the two roles.
 */
package com.EVVEZO.laikeNewLife.bean.goods;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.GOODS_SALESRANK: "data" is a list of sales-ranking entries, one bean each: the
 * goods, its price and sales.
 */
public class SalesRankListBean extends BaseBean<List<SalesRankListBean>> {
    private String gid;
    private int source;
    private String title;
    private String pict_url;
    /**
     * The price stays an unparsed String; volume below is an int that reads 0 when never set.
     */
    private String qh_final_price;
    private int volume;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public String getQh_final_price() {
        return qh_final_price;
    }

    public void setQh_final_price(String qh_final_price) {
        this.qh_final_price = qh_final_price;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
