/*
 * Holds the signed-in user's profile. The inherited data field is typed as this same class, so one
 * class serves as both the answer wrapper and the payload, and the profile is read from data, not
 * from the outer object. In the object held in data, the inherited code, msg and data fields mean
 * nothing. There are only getters and setters, with no checks or derived values.
 */
package com.EVVEZO.laikeNewLife.bean.account;

import com.EVVEZO.laikeNewLife.bean.BaseBean;
import com.EVVEZO.laikeNewLife.model.VipCouponModel;

/**
 * Answer of API.ACCOUNT_GET_USERINFO: "data" is the logged-in user's details. Also kept as
 * MyApplication.mUser.userinfo. Flags are 0/1 numbers (is_bind_parent: 0 no inviter bound yet).
 */
public class CurrentUserInfoBean extends BaseBean<CurrentUserInfoBean> {
    /**
     * The id is a String, not a number, so compare ids with equals rather than ==; it is null if
     * the answer leaves it out.
     */
    private String id;
    private String avatar;
    private String nickname;
    private String phone;
    private String invite_code;
    private String parent_code;
    /**
     * This is text even though the name suggests a count or time, so parse it before any
     * arithmetic or comparison.
     */
    private String first_login_times;
    /**
     * An int that stays 0 when the key is absent, so a real level 0 and a missing level read the
     * same.
     */
    private int level;
    private int partner_level;
    private int children_num;
    /**
     * These 0/1 flags are plain ints rather than booleans, so test them with == 1. Nothing here
     * rejects other values.
     */
    private int is_bind_parent;
    private int is_tb_bind;
    private int is_logOff;
    /**
     * Unlike the snake_case fields around it, this name is camelCase, and it is matched by name
     * when the answer is parsed, so it must keep this exact spelling.
     */
    private int isCanRestParent;
    /**
     * A nested object that is null when the answer has no vip_coupon, so check it before reading
     * its fields.
     */
    private VipCouponModel vip_coupon;

    public String getId() {
        return id;
    }

    /**
     * Every setter here only stores its argument; none checks for null or for range.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getParent_code() {
        return parent_code;
    }

    public void setParent_code(String parent_code) {
        this.parent_code = parent_code;
    }

    public String getFirst_login_times() {
        return first_login_times;
    }

    public void setFirst_login_times(String first_login_times) {
        this.first_login_times = first_login_times;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPartner_level() {
        return partner_level;
    }

    public void setPartner_level(int partner_level) {
        this.partner_level = partner_level;
    }

    public int getChildren_num() {
        return children_num;
    }

    public void setChildren_num(int children_num) {
        this.children_num = children_num;
    }

    public int getIs_bind_parent() {
        return is_bind_parent;
    }

    public void setIs_bind_parent(int is_bind_parent) {
        this.is_bind_parent = is_bind_parent;
    }

    public int getIs_tb_bind() {
        return is_tb_bind;
    }

    public void setIs_tb_bind(int is_tb_bind) {
        this.is_tb_bind = is_tb_bind;
    }

    public int getIs_logOff() {
        return is_logOff;
    }

    public void setIs_logOff(int is_logOff) {
        this.is_logOff = is_logOff;
    }

    public int getIsCanRestParent() {
        return isCanRestParent;
    }

    public void setIsCanRestParent(int isCanRestParent) {
        this.isCanRestParent = isCanRestParent;
    }

    public VipCouponModel getVip_coupon() {
        return vip_coupon;
    }

    public void setVip_coupon(VipCouponModel vip_coupon) {
        this.vip_coupon = vip_coupon;
    }
}
