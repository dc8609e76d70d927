package com.EVVEZO.laikeNewLife.bean.goods;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.GOODS_SALESRANK: "data" is a list of sales-ranking entries, one bean each.
 */
public class SalesRankListBean extends BaseBean<List<SalesRankListBean>> {
}
