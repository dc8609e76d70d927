package com.EVVEZO.laikeNewLife.bean.home;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A category tab. Answer of API.ACCOUNT_TYPE_LIST, API.GOODS_REGION_TYPE and
 * API.ACCOUNT_CIRCLE_AREA: "data" is a list of these. Screens also build their own and pass one to
 * each page as "productCatsBean", hence Serializable.
 */
public class ClassificationListBean extends BaseBean<List<ClassificationListBean>> implements Serializable {
    private int id;
    private String name;
    private String icon;
    private int cid;
    private String cat_id;
    private int source;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
