/*
 * Holds the seconds-kill answer. The goods are reached through data.getList(), which returns a
 * GoodsKill20Bean rather than a List.
 */
package com.EVVEZO.laikeNewLife.bean.goods;

import com.EVVEZO.laikeNewLife.bean.BaseBean;
import com.EVVEZO.laikeNewLife.bean.goods20.GoodsKill20Bean;

/**
 * Answer of API.ACCOUNT_GOODS_KILL: "data" is {"list":{"list":[seconds-kill goods, ...]}}.
 */
public class GoodsKillBean extends BaseBean<GoodsKillBean> {
    /**
     * Null when absent, so check it before going one level deeper.
     */
    private GoodsKill20Bean list;

    public GoodsKill20Bean getList() {
        return list;
    }

    public void setList(GoodsKill20Bean list) {
        this.list = list;
    }
}
