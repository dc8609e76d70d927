/*
 * Holds one collected goods entry. The answer's data is a List of this same class, so each element
 * also carries inherited code, msg and data fields that mean nothing there. Prices and the coupon
 * amount are text, and the sales count sits one level down in ExtendsJsonBean. There are only
 * getters and setters.
 */
package com.EVVEZO.laikeNewLife.bean.collect;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.GOODS_COOLECT_LIST: "data" is a page of collected goods, one bean each; the
 * sales volume comes inside "extends_json".
 */
public class CollectionListBean extends BaseBean<List<CollectionListBean>> {
    /**
     * Two identifiers of different types: id is an int and gid is a String. Neither is derived
     * from the other here.
     */
    private int id;
    private String gid;
    /**
     * A coded int whose values are not given any meaning in this class; it is 0 when absent.
     */
    private int source;
    private String title;
    private String pict_url;
    /**
     * The prices and coupon amount are Strings, so a value such as "12.50" must be parsed, for
     * example with new BigDecimal("12.50"), before any arithmetic; each is null if absent.
     */
    private String qh_final_price;
    private String zk_final_price;
    private String coupon_amount;
    /**
     * Like source, this is a bare int code, and it is 0 when the key is missing.
     */
    private int shop_type;
    private String supplier_code;
    /**
     * May be null, so check it before calling getExtends_json().getVolume().
     */
    private ExtendsJsonBean extends_json;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public int getShop_type() {
        return shop_type;
    }

    public void setShop_type(int shop_type) {
        this.shop_type = shop_type;
    }

    public String getSupplier_code() {
        return supplier_code;
    }

    public void setSupplier_code(String supplier_code) {
        this.supplier_code = supplier_code;
    }

    public ExtendsJsonBean getExtends_json() {
        return extends_json;
    }

    public void setExtends_json(ExtendsJsonBean extends_json) {
        this.extends_json = extends_json;
    }

    /**
     * Extra goods data kept with a collection.
     */
    public static class ExtendsJsonBean {
        /**
         * Stays 0 when the key is absent, so zero sales and a missing value look the same.
         */
        private int volume;

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }
    }
}
