package com.EVVEZO.laikeNewLife.bean.order;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.ORDER_LIST: "data" is a page of orders.
 */
public class OrderListDataBean extends BaseBean<List<OrderListBean>> {
}
