package com.EVVEZO.laikeNewLife.bean.goods;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.GOODS_HOT_SEARCH: "data" is the hot search words.
 */
public class GoodsHotSearchListBean extends BaseBean<List<GoodsHotSearchBean>> {
}
