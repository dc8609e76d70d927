/*
 * Describes one row of the level table that PrivilegeInfoBean lists under vip_settings. Every
 * field is a string with a plain getter and setter, so values arrive and leave exactly as the
 * server sent them.
 */
package com.EVVEZO.laikeNewLife.bean.mine;

/**
 * One member level and its commission rates (in percent, as the strings received).
 */
public class VipSettingsBean {
    /**
     * level and achieve_val are text too, so ordering levels by them needs a numeric parse: string
     * order puts "10" before "2".
     */
    private String level;
    private String achieve_val;
    private String self_fee_rate;
    private String team_fee_one_rate;
    private String team_fee_two_rate;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAchieve_val() {
        return achieve_val;
    }

    public void setAchieve_val(String achieve_val) {
        this.achieve_val = achieve_val;
    }

    public String getSelf_fee_rate() {
        return self_fee_rate;
    }

    public void setSelf_fee_rate(String self_fee_rate) {
        this.self_fee_rate = self_fee_rate;
    }

    public String getTeam_fee_one_rate() {
        return team_fee_one_rate;
    }

    public void setTeam_fee_one_rate(String team_fee_one_rate) {
        this.team_fee_one_rate = team_fee_one_rate;
    }

    public String getTeam_fee_two_rate() {
        return team_fee_two_rate;
    }

    public void setTeam_fee_two_rate(String team_fee_two_rate) {
        this.team_fee_two_rate = team_fee_two_rate;
    }
}
