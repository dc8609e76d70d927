/*
 * Models one page of the home goods list as a total count plus a list of nested ListBean rows,
 * with plain accessors and no logic. BaseBean is parameterised with this class itself, so the same
 * type describes both the response and the page it carries. ListBean is a lighter row than
 * GoodsList: it has reserve_price but no coupon_amount, volume or shop_type.
 */
package com.EVVEZO.laikeNewLife.bean.goods;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.ACCOUNT_GOODS_LIST (home "all" page): "data" is {"total":n,"list":[goods, ...]},
 * total counting all pages.
 */
public class GoodsListBean extends BaseBean<GoodsListBean> {
    /**
     * An int that stays 0 when never set, which reads the same as an empty result.
     */
    private int total;
    /**
     * Null until set; null and an empty list are distinct states, so a caller iterates only after
     * a null check.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One goods item of the list.
     */
    public static class ListBean {
        /**
         * A String identifier; source below is an int that reads 0 when nothing sets it.
         */
        private String gid;
        private int source;
        private String title;
        private String pict_url;
        private String shop_name;
        /**
         * The four price fields from here on are Strings holding whatever text was set; none of
         * them is parsed or checked.
         */
        private String qh_final_price;
        private String reserve_price;
        private String discount;
        private String fx_price;
        private String max_fx_price;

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

        public String getReserve_price() {
            return reserve_price;
        }

        public void setReserve_price(String reserve_price) {
            this.reserve_price = reserve_price;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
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
    }
}
