package com.EVVEZO.laikeNewLife.bean.goods;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

/**
 * Answer of the buy-link calls (API.ACCOUNT_GOODS_GETPOPURL, API.GOODS_ADVER,
 * API.ACCOUNT_GETTAOBAOOAUTHURL): "data" holds the link. On a failure with code 1, need_bind_tb 1
 * asks for Taobao authorization first.
 */
public class GoodsBuyUrlBean extends BaseBean<GoodsBuyUrlBean> {
    private String url;
    private String spPageUrl;
    private String deeplinkUrl;
    private int need_bind_tb;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSpPageUrl() {
        return spPageUrl;
    }

    public void setSpPageUrl(String spPageUrl) {
        this.spPageUrl = spPageUrl;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public int getNeed_bind_tb() {
        return need_bind_tb;
    }

    public void setNeed_bind_tb(int need_bind_tb) {
        this.need_bind_tb = need_bind_tb;
    }
}
