// Stands for the DKPlayer library's control component: a view on a controller that follows the play state.
package com.dueeeke.videoplayer.controller;

import android.view.View;

import com.dueeeke.videoplayer.player.VideoView;

public interface IControlComponent {

    /**
     * The player this component acts on.
     */
    void attach(VideoView<?> videoView);

    View getView();

    /**
     * One of the VideoView.STATE_ values.
     */
    void onPlayStateChanged(int playState);
}
