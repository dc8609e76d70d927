package com.EVVEZO.laikeNewLife.bean.ad;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

/**
 * Answer of API.get_ad_config: "data" says whether the news feed is shown (show 1).
 */
public class AdConfigBean extends BaseBean<AdConfigBean> {
    private int show;

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
