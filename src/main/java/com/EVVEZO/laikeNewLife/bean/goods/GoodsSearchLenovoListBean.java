package com.EVVEZO.laikeNewLife.bean.goods;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.GOODS_SEARCH_LENOVO: "data" is the words suggested for what was typed.
 */
public class GoodsSearchLenovoListBean extends BaseBean<List<GoodsSearchLenovoBean>> {
}
