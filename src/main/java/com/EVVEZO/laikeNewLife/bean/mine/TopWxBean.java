package com.EVVEZO.laikeNewLife.bean.mine;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

/**
 * Answer of API.ACTIVE_GETTOPWX: "data" is the consultant's WeChat id and QR code.
 */
public class TopWxBean extends BaseBean<TopWxBean> {
    private String wx;
    private String wx_qr;

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getWx_qr() {
        return wx_qr;
    }

    public void setWx_qr(String wx_qr) {
        this.wx_qr = wx_qr;
    }
}
