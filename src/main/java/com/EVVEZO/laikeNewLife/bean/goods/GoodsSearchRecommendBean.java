/*
 * Carries only a list of GoodsList records; BaseBean is parameterised with this class itself.
 */
package com.EVVEZO.laikeNewLife.bean.goods;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.ACCOUNT_GOODS_LIST (rebate page): "data" is {"list":[goods, ...]}.
 */
public class GoodsSearchRecommendBean extends BaseBean<GoodsSearchRecommendBean> {
    /**
     * Null until set, distinct from an empty list.
     */
    private List<GoodsList> list;

    public List<GoodsList> getList() {
        return list;
    }

    public void setList(List<GoodsList> list) {
        this.list = list;
    }
}
