package com.EVVEZO.laikeNewLife.bean.goods;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.ACCOUNT_GOODS_DETAILS_RECOMMEND: "data" is a list of GoodsList.
 */
public class GoodsDetailsRecommendBean extends BaseBean<List<GoodsList>> {
}
