package com.EVVEZO.laikeNewLife.model;

/**
 * EventBus message with the outcome of a payment: code 0 means paid, otherwise msg says why not.
 */
public class MessageEvent {
    private int code;
    private String msg;

    public MessageEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
