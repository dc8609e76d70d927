package com.EVVEZO.laikeNewLife.listener;

/** Tells the owner that a click changed something, with an optional value. */
public interface OnClickBackListener {
    void onClickBackListener(String value);
}
