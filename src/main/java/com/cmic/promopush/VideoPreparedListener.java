/*
 * Finishes video startup once the MediaPlayer is prepared. It sets the owning LiveDataObserver's
 * playState to 1, sizes the SurfaceView to the video dimensions given at construction, hides the
 * loading view and starts playback.
 */
package com.cmic.promopush;

import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final LiveDataObserver owner;
    public final SurfaceView surfaceView;
    public final int videoWidth;
    public final int videoHeight;
    public final View loadingView;

    public VideoPreparedListener(LiveDataObserver owner, SurfaceView surfaceView, int videoWidth, int videoHeight, View loadingView) {
        this.owner = owner;
        this.surfaceView = surfaceView;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.loadingView = loadingView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        owner.playState = 1;//设置视频播放状态
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        layoutParams.width = videoWidth;
        layoutParams.height = videoHeight;
        // Passing the edited params back through setLayoutParams requests a relayout, which
        // changing the fields alone would not do.
        surfaceView.setLayoutParams(layoutParams);
        //准备好后隐藏加载视图并开始播放
        loadingView.setVisibility(View.GONE);
        mediaPlayer.start();

    }
}
