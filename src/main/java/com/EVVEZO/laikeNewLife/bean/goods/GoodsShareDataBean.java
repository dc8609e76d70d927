package com.EVVEZO.laikeNewLife.bean.goods;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

/**
 * Answer of API.GOODS_SHARE_VIPSONP: "data" holds the share poster as Base64 image text.
 */
public class GoodsShareDataBean extends BaseBean<GoodsShareDataBean> {
    private String imgData;

    public String getImgData() {
        return imgData;
    }

    public void setImgData(String imgData) {
        this.imgData = imgData;
    }
}
