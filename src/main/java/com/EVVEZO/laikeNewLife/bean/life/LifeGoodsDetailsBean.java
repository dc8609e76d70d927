package com.EVVEZO.laikeNewLife.bean.life;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

/**
 * A life goods item: what it is, its price and list price, how many sold, its description (HTML)
 * and the shop that serves it. Answer of API.LIFE_GOODS_DETAILS ("data" is one), a row of
 * API.LIFE_GOODS_LIST, and the goods being ordered, shared through the order flow.
 */
public class LifeGoodsDetailsBean extends BaseBean<LifeGoodsDetailsBean> {
    private String id;
    private String title;
    private String cover;
    private String price;
    private String original_price;
    private int sales;
    private String content;
    private String shop_name;
    private String shop_address;
    private String shop_phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }
}
