package com.EVVEZO.laikeNewLife.bean.advertising;

import com.EVVEZO.laikeNewLife.bean.goods20.AdvertisingModel;

import java.util.List;

/**
 * The "jgqxyps" advert slot of AdvertisingBean: a banner on the left and images on the right.
 */
public class Advertising03Bean {
    private List<AdvertisingModel> lft;
    private List<AdvertisingModel> rgt;

    public List<AdvertisingModel> getLft() {
        return lft;
    }

    public void setLft(List<AdvertisingModel> lft) {
        this.lft = lft;
    }

    public List<AdvertisingModel> getRgt() {
        return rgt;
    }

    public void setRgt(List<AdvertisingModel> rgt) {
        this.rgt = rgt;
    }
}
