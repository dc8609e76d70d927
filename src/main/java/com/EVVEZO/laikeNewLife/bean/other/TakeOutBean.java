package com.EVVEZO.laikeNewLife.bean.other;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

/**
 * Answer of API.GET_TAKEOUT_INFO: "data" is the take-out coupon link, its copy text (ambush) and
 * the WeChat QR image. On a failure with code 1, need_bind_tb 1 asks for Taobao authorization.
 */
public class TakeOutBean extends BaseBean<TakeOutBean> {
    private String click_url;
    private String ambush;
    private String wx_qrcode_url;
    private int need_bind_tb;

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getAmbush() {
        return ambush;
    }

    public void setAmbush(String ambush) {
        this.ambush = ambush;
    }

    public String getWx_qrcode_url() {
        return wx_qrcode_url;
    }

    public void setWx_qrcode_url(String wx_qrcode_url) {
        this.wx_qrcode_url = wx_qrcode_url;
    }

    public int getNeed_bind_tb() {
        return need_bind_tb;
    }

    public void setNeed_bind_tb(int need_bind_tb) {
        this.need_bind_tb = need_bind_tb;
    }
}
