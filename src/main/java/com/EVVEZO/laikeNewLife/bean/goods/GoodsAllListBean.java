package com.EVVEZO.laikeNewLife.bean.goods;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.ACCOUNT_GOODS_LIST (home lists): "data" is {"total":n,"list":[goods, ...]}, total
 * counting all pages.
 */
public class GoodsAllListBean extends BaseBean<GoodsAllListBean> {
    private int total;
    private List<GoodsList> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<GoodsList> getList() {
        return list;
    }

    public void setList(List<GoodsList> list) {
        this.list = list;
    }
}
