package com.EVVEZO.laikeNewLife.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer over a short video in the video pager: holds the cover picture (its iv_thumb child)
 * shown until the video plays.
 */
public class TikTokView extends FrameLayout {

    public TikTokView(Context context) {
        super(context);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
