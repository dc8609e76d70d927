package com.EVVEZO.laikeNewLife.bean.goods;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.GOODS_HOTSTYLE: "data" is a list of these, each a goods item with its video, cover
 * picture and view count.
 */
public class GoodsList20Bean extends BaseBean<List<GoodsList20Bean>> {
    private GoodsList goods;
    private String pic;
    private String video;
    private int browse_num;

    public GoodsList getGoods() {
        return goods;
    }

    public void setGoods(GoodsList goods) {
        this.goods = goods;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(int browse_num) {
        this.browse_num = browse_num;
    }
}
