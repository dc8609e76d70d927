package com.EVVEZO.laikeNewLife.bean.brand;

import com.EVVEZO.laikeNewLife.bean.BaseBean;
import com.EVVEZO.laikeNewLife.bean.goods.GoodsList;

import java.util.List;

/**
 * Answer of API.ACCOUNT_BRAND_GETGOODS: "data" is a page of brand flash sales, one bean each: the
 * brand (id, logo, title), its lowest discount and some of its goods.
 */
public class BrandFlashSalesBean extends BaseBean<List<BrandFlashSalesBean>> {
    private int id;
    private String logo;
    private String title;
    private String min_discount;
    private List<GoodsList> goods_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMin_discount() {
        return min_discount;
    }

    public void setMin_discount(String min_discount) {
        this.min_discount = min_discount;
    }

    public List<GoodsList> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsList> goods_list) {
        this.goods_list = goods_list;
    }
}
