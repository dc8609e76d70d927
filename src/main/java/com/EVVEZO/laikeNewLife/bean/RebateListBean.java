package com.EVVEZO.laikeNewLife.bean;

import java.util.List;

/**
 * Answer of API.ACCOUNT_REBATE_LIST: "data" is {"list":[rebate type, ...]}. Only types with status
 * 1 are shown.
 */
public class RebateListBean extends BaseBean<RebateListBean> {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One rebate type (a shopping platform: its name and icon); status 1 means it is open.
     */
    public static class ListBean {
        private int status;
        private String name;
        private String icon;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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
    }
}
