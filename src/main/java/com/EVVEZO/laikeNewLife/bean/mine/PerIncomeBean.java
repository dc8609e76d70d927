/*
 * Carries the user's earnings exactly as received. The class is its own data type in BaseBean, so
 * the decoded answer's data is a PerIncomeBean whose five string fields are read through plain
 * getters and setters.
 */
package com.EVVEZO.laikeNewLife.bean.mine;

import com.EVVEZO.laikeNewLife.bean.BaseBean;

/**
 * Answer of API.ACCOUNT_PERINCOME: "data" holds the user's earnings, kept as the strings received.
 */
public class PerIncomeBean extends BaseBean<PerIncomeBean> {
    /**
     * All five amounts stay text, and nothing here parses or checks them. A field absent from the
     * answer stays null, and any sum or comparison must convert it first.
     */
    private String balance;
    private String can_receive;
    private String today_pre_amount;
    private String month_pre_amount;
    private String last_month_pre_amount;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCan_receive() {
        return can_receive;
    }

    public void setCan_receive(String can_receive) {
        this.can_receive = can_receive;
    }

    public String getToday_pre_amount() {
        return today_pre_amount;
    }

    public void setToday_pre_amount(String today_pre_amount) {
        this.today_pre_amount = today_pre_amount;
    }

    public String getMonth_pre_amount() {
        return month_pre_amount;
    }

    public void setMonth_pre_amount(String month_pre_amount) {
        this.month_pre_amount = month_pre_amount;
    }

    public String getLast_month_pre_amount() {
        return last_month_pre_amount;
    }

    public void setLast_month_pre_amount(String last_month_pre_amount) {
        this.last_month_pre_amount = last_month_pre_amount;
    }
}
