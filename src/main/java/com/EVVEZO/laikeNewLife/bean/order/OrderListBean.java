/*
 * Holds one order row. OrderListDataBean decodes the list answer as a BaseBean of a list of these.
 * Every field but source is a string kept as received, with no parsing or validation. source is an
 * int field, so when nothing sets it, it stays 0 rather than null.
 */
package com.EVVEZO.laikeNewLife.bean.order;

/**
 * One shopping order (own or a team member's). goods_item_id "0" means the goods are gone;
 * share_uid "0" means not shared.
 */
public class OrderListBean {
    private String order_sn;
    /**
     * source is numeric, while source_desc is display text from the server; this class keeps no
     * mapping between the two.
     */
    private int source;
    private String source_desc;
    private String status_desc;
    /**
     * goods_item_id and share_uid use the string "0" as their marker, so a check must use string
     * equality, and a null id is a different case from "0".
     */
    private String goods_item_id;
    private String goods_title;
    private String goods_img;
    private String share_uid;
    /**
     * The three money fields are strings, so an amount such as "12.50" keeps its exact written
     * form; nothing here parses or sums it.
     */
    private String pay_price;
    private String total_amount;
    private String real_profit_amount;
    /**
     * The three times are plain, unparsed strings, so sorting or formatting them depends on the
     * format the server sends.
     */
    private String created_at;
    private String sync_time;
    private String settle_time;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getSource_desc() {
        return source_desc;
    }

    public void setSource_desc(String source_desc) {
        this.source_desc = source_desc;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getGoods_item_id() {
        return goods_item_id;
    }

    public void setGoods_item_id(String goods_item_id) {
        this.goods_item_id = goods_item_id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getShare_uid() {
        return share_uid;
    }

    public void setShare_uid(String share_uid) {
        this.share_uid = share_uid;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getReal_profit_amount() {
        return real_profit_amount;
    }

    public void setReal_profit_amount(String real_profit_amount) {
        this.real_profit_amount = real_profit_amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getSync_time() {
        return sync_time;
    }

    public void setSync_time(String sync_time) {
        this.sync_time = sync_time;
    }

    public String getSettle_time() {
        return settle_time;
    }

    public void setSettle_time(String settle_time) {
        this.settle_time = settle_time;
    }
}
