/*
 * Holds one goods record as plain mutable fields, with a getter and setter for each field and no
 * other logic. Identifiers, text and every price or amount are Strings, while source, shop_type,
 * volume and browse_num are ints. Setters store values unchanged and nothing checks them, so
 * callers must parse the price strings themselves and handle null for any String field that was
 * never set. The same record type is embedded by GoodsList20Bean and listed by
 * GoodsSearchRecommendBean.
 */
package com.EVVEZO.laikeNewLife.bean.goods;

/**
 * One goods item of the goods lists. source is the platform (1 Taobao, 2 JD, 3 Pinduoduo,
 * 4 Vipshop, ...); prices are kept as the strings received.
 */
public class GoodsList {
    /**
     * Kept as a String, so ids are compared with equals rather than ==, and it is null until set.
     */
    private String gid;
    /**
     * An int, so a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int source;
    private int shop_type;
    private String supplier_code;
    private String title;
    private String pict_url;
    private String shop_name;
    /**
     * Each price-like field from here down to discount is a String, so arithmetic or comparison
     * needs parsing first; a null or non-numeric value fails at that parse, not here.
     */
    private String qh_final_price;
    private String zk_final_price;
    private String fx_price;
    private String max_fx_price;
    private String coupon_amount;
    private String discount;
    /**
     * volume and browse_num are ints that stay 0 when never set, and they cannot hold a count
     * beyond the int range.
     */
    private int volume;
    private int browse_num;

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

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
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

    public String getFx_price() {
        return fx_price;
    }

    public void setFx_price(String fx_price) {
        this.fx_price = fx_price;
    }

    public String getMax_fx_price() {
        return max_fx_price;
    }

    public void setMax_fx_price(String max_fx_price) {
        this.max_fx_price = max_fx_price;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(int browse_num) {
        this.browse_num = browse_num;
    }
}
