package com.EVVEZO.laikeNewLife.bean.home;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

/**
 * Answer of API.NOTICE_DETAILS: "data" is one notice, {"title":..., "content":...}; content may
 * hold HTML.
 */
public class NoticeDetailsBean extends BaseBean<NoticeDetailsBean> {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
