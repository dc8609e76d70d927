/*
 * Carries a list of nested ListBean adverts, each a name, image, link and brand_type, with plain
 * accessors and no logic; BaseBean is parameterised with this class itself.
 */
package com.EVVEZO.laikeNewLife.bean.home;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.ACCOUNT_ADVERT_LIST for AdvertListBean: "data" is {"list":[advert, ...]}.
 */
public class AdvertListBean extends BaseBean<AdvertListBean> {
    /**
     * Null until set, distinct from an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One banner advert; a tap opens url.
     */
    public static class ListBean {
        private String name;
        private String img_url;
        private String url;
        /**
         * The only non-String field of the row; as an int it reads 0 when never set.
         */
        private int brand_type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getBrand_type() {
            return brand_type;
        }

        public void setBrand_type(int brand_type) {
            this.brand_type = brand_type;
        }
    }
}
