package com.EVVEZO.laikeNewLife.bean.home;

import com.EVVEZO.laikeNewLife.bean.BaseBean;
import com.EVVEZO.laikeNewLife.bean.goods20.AdvertisingModel;

/**
 * Answer of API.HOME_ADVERT_FLOAT: "data" is one AdvertisingModel, the floating home icon.
 */
public class FloatBean extends BaseBean<AdvertisingModel> {
}
