package com.EVVEZO.laikeNewLife.bean.account;

import com.EVVEZO.laikeNewLife.model.VipCouponModel;

/**
 * The signed-in user held in MyApplication.mUser. A new, empty one means nobody is signed in
 * (LoginOutUtils puts one there on logout); an empty token is what the screens check.
 */
public class UserInfoBean {
    private String token;
    private String uid;
    private String phone;
    private int is_bind_parent;
    private CurrentUserInfoBean userinfo;
    private VipCouponModel vip_coupon;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIs_bind_parent() {
        return is_bind_parent;
    }

    public void setIs_bind_parent(int is_bind_parent) {
        this.is_bind_parent = is_bind_parent;
    }

    public CurrentUserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(CurrentUserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public VipCouponModel getVip_coupon() {
        return vip_coupon;
    }

    public void setVip_coupon(VipCouponModel vip_coupon) {
        this.vip_coupon = vip_coupon;
    }
}
