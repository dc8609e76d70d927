package com.EVVEZO.laikeNewLife.bean.home;

/**
 * One home notice: its title rolls on the home page.
 */
public class NoticBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
