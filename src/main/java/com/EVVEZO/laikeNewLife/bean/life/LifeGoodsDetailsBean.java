package com.EVVEZO.laikeNewLife.bean.life;

/**
 * The life goods being ordered, shared through the order flow.
 */
public class LifeGoodsDetailsBean {
}
