package com.EVVEZO.laikeNewLife.bean.home;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.HOME_NOTICLIST: "data" is a list of NoticBean.
 */
public class NoticListBean extends BaseBean<List<NoticBean>> {
}
