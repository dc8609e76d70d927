// Stands for the DKPlayer library's VideoView: plays a URL with the framework's VideoView (MediaPlayer) under a controller's views.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.dueeeke.videocontroller.StandardVideoController;

/**
 * P names the player in the library; here the player is always the framework's MediaPlayer inside
 * android.widget.VideoView. The controller, when set, lies over the picture and is told each
 * change of the play state. There is no full-screen mode.
 */
public class VideoView<P> extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private final android.widget.VideoView mPlayer;
    private StandardVideoController mController;
    private String mUrl;
    private int mState = STATE_IDLE;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayer = new android.widget.VideoView(context);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mState == STATE_PREPARING) {
                    setState(STATE_PLAYING);
                }
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_PLAYBACK_COMPLETED);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The controller's error view tells the user, instead of the framework's dialog.
                setState(STATE_ERROR);
                return true;
            }
        });
        addView(mPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoController(StandardVideoController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setVideoView(this);
            controller.setPlayState(mState);
        }
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Opens the URL the first time, then plays.
     */
    public void start() {
        if (mState == STATE_IDLE) {
            mPlayer.setVideoPath(mUrl);
            setState(STATE_PREPARING);
        }
        mPlayer.start();
    }

    public void pause() {
        if (mState == STATE_PLAYING || mState == STATE_PREPARING) {
            mPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    /**
     * Plays on after pause.
     */
    public void resume() {
        if (mState == STATE_PAUSED) {
            mPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    /**
     * Opens the URL again and plays from the start, after the end or an error.
     */
    public void replay() {
        mPlayer.setVideoPath(mUrl);
        setState(STATE_PREPARING);
        mPlayer.start();
    }

    public void release() {
        mPlayer.stopPlayback();
        setState(STATE_IDLE);
    }

    /**
     * Whether the player used the back press; without a full-screen mode it never does.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The play and seek bar a controller shows on taps.
     */
    public void setMediaController(MediaController mediaController) {
        mPlayer.setMediaController(mediaController);
    }

    private void setState(int state) {
        mState = state;
        if (mController != null) {
            mController.setPlayState(state);
        }
    }
}
