/*
 * Holds one seconds-kill time point. The answer's data is a List of this class, so each element
 * inherits code, msg and data fields that mean nothing there. There are only getters and setters.
 */
package com.EVVEZO.laikeNewLife.bean.goods;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * Answer of API.ACCOUNT_GOODS_KILL_POINT: "data" is the list of seconds-kill time points. status 1
 * is running now and indexes the status texts shown.
 */
public class GoodsKillPointBean extends BaseBean<List<GoodsKillPointBean>> {
    private int point_id;
    /**
     * Text, not a number; parse it before ordering time points by it.
     */
    private String open_point;
    /**
     * An int with no range check here, left 0 when the key is absent. Any use of it as an index
     * must check it against the length of the array being indexed.
     */
    private int status;
    /**
     * The date and time are kept as two separate Strings, so both must be combined and parsed
     * before comparing them with the clock.
     */
    private String date;
    private String time;
    private String desc;

    public int getPoint_id() {
        return point_id;
    }

    public void setPoint_id(int point_id) {
        this.point_id = point_id;
    }

    public String getOpen_point() {
        return open_point;
    }

    public void setOpen_point(String open_point) {
        this.open_point = open_point;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
