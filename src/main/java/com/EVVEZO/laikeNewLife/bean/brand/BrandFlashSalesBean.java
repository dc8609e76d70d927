package com.EVVEZO.laikeNewLife.bean.brand;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.ACCOUNT_BRAND_GETGOODS: "data" is a page of brand flash sales, one bean each.
 */
public class BrandFlashSalesBean extends BaseBean<List<BrandFlashSalesBean>> {
}
