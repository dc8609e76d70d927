/*
 * Decodes a page of fans. The class is its own BaseBean data type, so data is a TeamListBean whose
 * lists field holds the fan rows as ListsBean. Each row keeps every value as a string exactly as
 * received, and no field is parsed or checked.
 */
package com.EVVEZO.laikeNewLife.bean.team;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

import java.util.List;

/**
 * The user's fans. Answer of API.TEAM_FANS_LIST: "data" is {"lists":[fan, ...]}, a page of them.
 */
public class TeamListBean extends BaseBean<TeamListBean> {
    /**
     * lists stays null when the answer has no lists key, which is a different case from an empty
     * page.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * One fan: who, when registered, and what they brought today and this month.
     */
    public static class ListsBean {
        private String avatar;
        private String nickname;
        /**
         * phone holds the full text received; this class masks nothing.
         */
        private String phone;
        private String register_time;
        /**
         * Amounts and invite counts are strings, so a count of "3" must be parsed before it is
         * added or compared; string comparison would put "10" before "9".
         */
        private String today_amount;
        private String month_amount;
        private String today_invite_count;
        private String month_invite_count;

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

        public String getRegister_time() {
            return register_time;
        }

        public void setRegister_time(String register_time) {
            this.register_time = register_time;
        }

        public String getToday_amount() {
            return today_amount;
        }

        public void setToday_amount(String today_amount) {
            this.today_amount = today_amount;
        }

        public String getMonth_amount() {
            return month_amount;
        }

        public void setMonth_amount(String month_amount) {
            this.month_amount = month_amount;
        }

        public String getToday_invite_count() {
            return today_invite_count;
        }

        public void setToday_invite_count(String today_invite_count) {
            this.today_invite_count = today_invite_count;
        }

        public String getMonth_invite_count() {
            return month_invite_count;
        }

        public void setMonth_invite_count(String month_invite_count) {
            this.month_invite_count = month_invite_count;
        }
    }
}
