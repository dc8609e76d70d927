// Stands for the DKPlayer library's StandardVideoController: title, loading spinner and the framework's MediaController over a VideoView.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the control components over the picture and tells them each play state. The default
 * components are the title along the top, a spinner while the video loads and the framework's
 * MediaController (play, pause, seek; for live no fast forward or rewind) shown on a tap.
 */
public class StandardVideoController extends FrameLayout {

    private final List<IControlComponent> mComponents = new ArrayList<>();
    private VideoView<?> mVideoView;
    private ProgressBar mLoading;
    private MediaController mMediaController;

    public StandardVideoController(Context context) {
        super(context);
    }

    public void addDefaultControlComponent(String title, boolean isLive) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x66000000);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mLoading = new ProgressBar(getContext());
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mMediaController = new MediaController(getContext(), !isLive);
        if (mVideoView != null) {
            mVideoView.setMediaController(mMediaController);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            mComponents.add(component);
            addView(component.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (mVideoView != null) {
                component.attach(mVideoView);
            }
        }
    }

    /**
     * Called by the VideoView this controller is set on.
     */
    public void setVideoView(VideoView<?> videoView) {
        mVideoView = videoView;
        if (mMediaController != null) {
            videoView.setMediaController(mMediaController);
        }
        for (IControlComponent component : mComponents) {
            component.attach(videoView);
        }
    }

    /**
     * Called by the VideoView on each change of its play state.
     */
    public void setPlayState(int playState) {
        if (mLoading != null) {
            mLoading.setVisibility(playState == VideoView.STATE_PREPARING ? VISIBLE : GONE);
        }
        for (IControlComponent component : mComponents) {
            component.onPlayStateChanged(playState);
        }
    }
}
