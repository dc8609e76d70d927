/*
 * Holds everything shown for one goods item. The inherited data field is typed as this class, so
 * the item is read from data. Images are URL lists, prices and coupon data are text, and two
 * nested types hold the shop rating lines and the parts of the commission. No value is checked,
 * derived or converted here.
 */
package com.EVVEZO.laikeNewLife.bean.goods;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.ACCOUNT_GOODS_DETAILS: "data" is one goods item with its images, prices, coupon,
 * shop and commission.
 */
public class GoodsDetails extends BaseBean<GoodsDetails> {
    private String gid;
    private String title;
    /**
     * A single picture URL, kept apart from the images_url list; nothing here makes it that list's
     * first entry.
     */
    private String pict_url;
    /**
     * Both image lists are null when their keys are absent, so check them before binding them to a
     * view.
     */
    private List<String> images_url;
    private List<String> detail_images;
    /**
     * These five price values are Strings. Any sum, difference or comparison must parse them
     * first, for example "19.90" to 19.90, and each is null when absent.
     */
    private String qh_final_price;
    private String zk_final_price;
    private String fx_price;
    private String max_fx_price;
    private String share_price;
    /**
     * An int that stays 0 when the key is missing, so zero sales and no data look the same.
     */
    private int volume;
    /**
     * A bare int code with no meaning fixed in this class.
     */
    private int shop_type;
    private String shop_name;
    private String shop_icon;
    /**
     * Null when absent, and it may also be empty, so a list view should handle both.
     */
    private List<ShopEvaluatesBean> shop_evaluates;
    /**
     * The coupon amount and both validity times are text, and this class never parses them.
     * Deciding whether a coupon is still valid means parsing both times before comparing them with
     * the current time.
     */
    private String coupon_amount;
    private String coupon_start_time;
    private String coupon_end_time;
    /**
     * Stays 0 when the key is absent, so a check for a real brand cannot tell 0 from a missing
     * value.
     */
    private int brand_id;
    /**
     * Also 0 when absent; like brand_id, it is an int and not a String.
     */
    private int goods_collection_id;
    /**
     * Null when absent, so check it before reading either commission part.
     */
    private PriceArrBean price_arr;

    public String getGid() {
        return gid;
    }

    /**
     * Setters only store the value, without any null or format checks.
     */
    public void setGid(String gid) {
        this.gid = gid;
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

    public List<String> getImages_url() {
        return images_url;
    }

    public void setImages_url(List<String> images_url) {
        this.images_url = images_url;
    }

    public List<String> getDetail_images() {
        return detail_images;
    }

    public void setDetail_images(List<String> detail_images) {
        this.detail_images = detail_images;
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

    public String getShare_price() {
        return share_price;
    }

    public void setShare_price(String share_price) {
        this.share_price = share_price;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getShop_type() {
        return shop_type;
    }

    public void setShop_type(int shop_type) {
        this.shop_type = shop_type;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_icon() {
        return shop_icon;
    }

    public void setShop_icon(String shop_icon) {
        this.shop_icon = shop_icon;
    }

    public List<ShopEvaluatesBean> getShop_evaluates() {
        return shop_evaluates;
    }

    public void setShop_evaluates(List<ShopEvaluatesBean> shop_evaluates) {
        this.shop_evaluates = shop_evaluates;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getCoupon_start_time() {
        return coupon_start_time;
    }

    public void setCoupon_start_time(String coupon_start_time) {
        this.coupon_start_time = coupon_start_time;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getGoods_collection_id() {
        return goods_collection_id;
    }

    public void setGoods_collection_id(int goods_collection_id) {
        this.goods_collection_id = goods_collection_id;
    }

    public PriceArrBean getPrice_arr() {
        return price_arr;
    }

    public void setPrice_arr(PriceArrBean price_arr) {
        this.price_arr = price_arr;
    }

    /**
     * One shop rating line: what is rated (title) and how it compares
     * (levelText, shown before "高").
     */
    public static class ShopEvaluatesBean {
        private String title;
        /**
         * Plain text; no level is computed from it here.
         */
        private String levelText;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLevelText() {
            return levelText;
        }

        public void setLevelText(String levelText) {
            this.levelText = levelText;
        }
    }

    /**
     * How the commission is made up.
     */
    public static class PriceArrBean {
        /**
         * The two commission parts are text and are never added together here, so a total has to
         * be computed by the caller after parsing both.
         */
        private String self_commission;
        private String position_commission;

        public String getSelf_commission() {
            return self_commission;
        }

        public void setSelf_commission(String self_commission) {
            this.self_commission = self_commission;
        }

        public String getPosition_commission() {
            return position_commission;
        }

        public void setPosition_commission(String position_commission) {
            this.position_commission = position_commission;
        }
    }
}
