package com.EVVEZO.laikeNewLife.bean.home;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

/**
 * Answer of API.RED_ENVELOPE_ISGET: "data" tells whether the new-user red packet was taken (status
 * 0 not yet) and its amount.
 */
public class RedPackageBean extends BaseBean<RedPackageBean> {
    private int status;
    private String money;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
