/*
 * Wraps a single nested ListBean, which is one object rather than a list, holding two link
 * Strings; BaseBean is parameterised with this class itself.
 */
package com.EVVEZO.laikeNewLife.bean.home;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

/**
 * Answer of API.ACCOUNT_ACTIVITY_LIST: "data" is {"list":{"ele_url":...,"tmcs_url":...}}.
 */
public class ActivityModel extends BaseBean<ActivityModel> {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * The activity links; an empty one is not open yet.
     */
    public static class ListBean {
        /**
         * Both links are Strings, so null and an empty string are separate cases that a caller
         * must check for.
         */
        private String ele_url;
        private String tmcs_url;

        public String getEle_url() {
            return ele_url;
        }

        public void setEle_url(String ele_url) {
            this.ele_url = ele_url;
        }

        public String getTmcs_url() {
            return tmcs_url;
        }

        public void setTmcs_url(String tmcs_url) {
            this.tmcs_url = tmcs_url;
        }
    }
}
