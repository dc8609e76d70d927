package com.EVVEZO.laikeNewLife.activity.mine.tborder

/**
 * 其他订单: the orders of the other platforms (京东, 拼多多, 唯品会 ...), as TbOrderActivity shows
 * the Taobao ones.
 */
class OtherOrderActivity : TbOrderActivity() {
    override val platform = "other"
    override val pageTitle = "其他订单"
}
