/*
 * Describes one entry icon with flat fields and accessors. BaseBean is parameterised with a List
 * of this same class, so the type is both the list element and the response wrapper. It holds two
 * picture sources: icon as a String and resourceId as an int.
 */
package com.EVVEZO.laikeNewLife.bean.goods20;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.GOODS_KING: "data" is a list of entry icons. The app also builds its own (title and
 * resourceId only). skip 11 opens without login.
 */
public class SiteBean extends BaseBean<List<SiteBean>> {
    private String title;
    private String name;
    private String icon;
    /**
     * Stays 0 when never set, so 0 marks an entry that carries no resource id.
     */
    private int resourceId;
    private String url;
    private int skip;
    private int brand_type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public int getBrand_type() {
        return brand_type;
    }

    public void setBrand_type(int brand_type) {
        this.brand_type = brand_type;
    }
}
