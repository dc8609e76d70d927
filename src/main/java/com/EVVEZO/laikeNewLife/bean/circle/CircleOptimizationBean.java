package com.EVVEZO.laikeNewLife.bean.circle;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.ACCOUNT_CIRCLE_ARTICLE: "data" is a page of save-money circle articles, one bean
 * each.
 */
public class CircleOptimizationBean extends BaseBean<List<CircleOptimizationBean>> {
}
