package com.EVVEZO.laikeNewLife.bean.task;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

/**
 * Answer of API.TASK_LIST: the user's tasks of the day, as counts of what is still to do and what
 * the collect task asks for in all.
 */
public class TaskInfoBean extends BaseBean<TaskInfoBean> {
    private int collect_number;
    private int collect_total;
    private int share_number;
    private int share_number_new_user;

    public int getCollect_number() {
        return collect_number;
    }

    public int getCollect_total() {
        return collect_total;
    }

    public int getShare_number() {
        return share_number;
    }

    public int getShare_number_new_user() {
        return share_number_new_user;
    }
}
