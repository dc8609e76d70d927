package com.EVVEZO.laikeNewLife.model;

/**
 * A member-card coupon waiting for the user: level, days (day "7" is the 7-day card) and expiry.
 */
public class VipCouponModel {
    private String level;
    private String day;
    private String et;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }
}
