package com.EVVEZO.laikeNewLife.bean.life;

/**
 * A life order; its id is what a refund is asked for.
 */
public class OrderBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
