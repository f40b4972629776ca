/*
 * Connects the host's looping MediaPlayer to the SurfaceView once its surface exists.
 */
package com.cmic.promopush;

import android.view.Surface;
import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {

    public final LiveDataObserver host;

    public VideoSurfaceCallback(LiveDataObserver host) {
        this.host = host;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Surface surface = holder.getSurface();
        host.mediaPlayer.setLooping(true);
        host.mediaPlayer.setSurface(surface);
        // prepareAsync returns at once, and the player's prepared listener fires when playback can
        // start.
        host.mediaPlayer.prepareAsync();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
