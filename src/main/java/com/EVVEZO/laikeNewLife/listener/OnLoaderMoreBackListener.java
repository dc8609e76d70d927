package com.EVVEZO.laikeNewLife.listener;

/** The list was scrolled to its end (and is not refreshing), so the next page may be loaded. */
public interface OnLoaderMoreBackListener {
    void onLoaderMoreListener();
}
