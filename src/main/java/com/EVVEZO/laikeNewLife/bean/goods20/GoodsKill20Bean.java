/*
 * Models one page of seconds-kill goods as a list of nested ListBean rows. It has no total count
 * and no BaseBean parent, so it carries no response envelope of its own. ListBean repeats part of
 * GoodsList with the same names and types, but has no supplier_code, shop_name, discount, volume
 * or browse_num.
 */
package com.EVVEZO.laikeNewLife.bean.goods20;

import java.util.List;

/**
 * A page of seconds-kill goods: {"list":[goods, ...]}.
 */
public class GoodsKill20Bean {
    /**
     * Null until set; with no total count, these rows are the only measure of how many items the
     * page holds.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One seconds-kill goods item.
     */
    public static class ListBean {
        private String gid;
        /**
         * An int that reads 0 when never set, the same value as an explicit 0.
         */
        private int source;
        private int shop_type;
        private String title;
        private String pict_url;
        /**
         * The price fields and coupon_amount below are unparsed Strings; a null or blank
         * coupon_amount must be handled before it is converted.
         */
        private String qh_final_price;
        private String zk_final_price;
        private String fx_price;
        private String max_fx_price;
        private String coupon_amount;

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
    }
}
