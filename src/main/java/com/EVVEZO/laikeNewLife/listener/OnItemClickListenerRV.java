package com.EVVEZO.laikeNewLife.listener;

import android.view.View;

/** A RecyclerView row was clicked: its view, adapter position and the value the row stands for. */
public interface OnItemClickListenerRV {
    void onItemClickListener(View view, int position, String type);
}
