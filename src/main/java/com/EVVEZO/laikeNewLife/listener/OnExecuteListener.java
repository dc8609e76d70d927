package com.EVVEZO.laikeNewLife.listener;

/** Called when a task (a countdown, a submission) has finished, with its result code and message. */
public interface OnExecuteListener {
    void onFinish(int code, String msg);
}
