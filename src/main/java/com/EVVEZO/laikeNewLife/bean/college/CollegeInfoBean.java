/*
 * Holds the business school page as separate parts: CourseBean lists, an AdvertisingModel list,
 * and, for each lockable level, a boolean lock plus a HighNeedBean. The inherited data field is
 * typed as this class, so the page is read from data. The locks and needs pair up by name
 * (middle_lock with middle_need, high_lock with high_need), but nothing here requires a need
 * object to be present when its lock is true. There are only getters and setters.
 */
package com.EVVEZO.laikeNewLife.bean.college;

import com.EVVEZO.laikeNewLife.bean.BaseBean;
import com.EVVEZO.laikeNewLife.bean.goods20.AdvertisingModel;

import java.util.List;

/**
 * Answer of API.COLLEGE_INFO: "data" is the business school home page: rolling titles, adverts,
 * course lists and, for the locked levels, what unlocks them.
 */
public class CollegeInfoBean extends BaseBean<CollegeInfoBean> {
    /**
     * The rolling titles also use CourseBean, so only some of its fields may be filled for these
     * entries.
     */
    private List<CourseBean> top;
    private List<AdvertisingModel> advert;
    private List<CourseBean> recommend;
    private List<CourseBean> newer;
    private List<CourseBean> middle;
    private List<CourseBean> high;
    /**
     * A boolean left false when the key is absent, so a missing flag reads as unlocked.
     */
    private boolean middle_lock;
    private boolean high_lock;
    /**
     * The same HighNeedBean type serves both the middle and high levels. It is null when absent,
     * so check it before showing what a locked level needs.
     */
    private HighNeedBean middle_need;
    private HighNeedBean high_need;

    public List<CourseBean> getTop() {
        return top;
    }

    public void setTop(List<CourseBean> top) {
        this.top = top;
    }

    public List<AdvertisingModel> getAdvert() {
        return advert;
    }

    public void setAdvert(List<AdvertisingModel> advert) {
        this.advert = advert;
    }

    public List<CourseBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<CourseBean> recommend) {
        this.recommend = recommend;
    }

    public List<CourseBean> getNewer() {
        return newer;
    }

    public void setNewer(List<CourseBean> newer) {
        this.newer = newer;
    }

    public List<CourseBean> getMiddle() {
        return middle;
    }

    public void setMiddle(List<CourseBean> middle) {
        this.middle = middle;
    }

    public List<CourseBean> getHigh() {
        return high;
    }

    public void setHigh(List<CourseBean> high) {
        this.high = high;
    }

    /**
     * Boolean getters here use the get prefix rather than is, so callers look for getMiddle_lock
     * and getHigh_lock.
     */
    public boolean getMiddle_lock() {
        return middle_lock;
    }

    public void setMiddle_lock(boolean middle_lock) {
        this.middle_lock = middle_lock;
    }

    public boolean getHigh_lock() {
        return high_lock;
    }

    public void setHigh_lock(boolean high_lock) {
        this.high_lock = high_lock;
    }

    public HighNeedBean getMiddle_need() {
        return middle_need;
    }

    public void setMiddle_need(HighNeedBean middle_need) {
        this.middle_need = middle_need;
    }

    public HighNeedBean getHigh_need() {
        return high_need;
    }

    public void setHigh_need(HighNeedBean high_need) {
        this.high_need = high_need;
    }

    /**
     * What a locked course level needs: invited fans and orders, as shown.
     */
    public static class HighNeedBean {
        /**
         * Both requirements are kept as display text, not numbers, so parse them before doing any
         * progress arithmetic.
         */
        private String invite;
        private String order;

        public String getInvite() {
            return invite;
        }

        public void setInvite(String invite) {
            this.invite = invite;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}
