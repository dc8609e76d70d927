package com.EVVEZO.laikeNewLife.bean.mine;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.ACTIVE_ALERT: "data" is a list of activity pop-ups: an image, and a page to open.
 */
public class ActiveAlertBean extends BaseBean<List<ActiveAlertBean>> {
    private String title;
    private String thumbnail;
    private String jump_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
