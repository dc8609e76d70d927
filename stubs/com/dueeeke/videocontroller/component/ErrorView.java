// Stands for the DKPlayer library's ErrorView: shown when the video fails, a tap tries again.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class ErrorView extends FrameLayout implements IControlComponent {

    private VideoView<?> mVideoView;

    public ErrorView(Context context) {
        super(context);
        setVisibility(GONE);
        setBackgroundColor(Color.BLACK);
        TextView retry = new TextView(context);
        retry.setText("视频出错了，点击重试");
        retry.setTextColor(Color.WHITE);
        addView(retry, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView != null) {
                    // Retries from the start, because this stub's replay opens the URL again. The
                    // library's error view retries from the position the video had reached.
                    mVideoView.replay();
                }
            }
        });
    }

    @Override
    public void attach(VideoView<?> videoView) {
        mVideoView = videoView;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == VideoView.STATE_ERROR ? VISIBLE : GONE);
    }
}
