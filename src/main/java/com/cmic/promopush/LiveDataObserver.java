/*
 * Builds the video area of the pop-up: a fixed-size surface with a centred spinner over it, plus a
 * MediaPlayer given the ad's URL. Its two listeners receive this object, so they can reach
 * mediaPlayer and playState. PromoDialogFragment creates one for video creatives and calls release
 * when its view goes away.
 */
package com.cmic.promopush;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cmic.tyrz_android_common.http.HttpRequester;
import com.cmic.tyrz_android_common.utils.RzLogUtils;

import java.io.IOException;

/**
 * Host of a promo video (creative type "2") in the pop-up: a SurfaceView with a loading view over
 * it. The player is prepared once the surface exists (VideoSurfaceCallback) and starts when it is
 * prepared (VideoPreparedListener), which sets playState to 1.
 */
class LiveDataObserver {

    /**
     * 0 until playback starts; release sets it back to 0.
     */
    int playState;
    MediaPlayer mediaPlayer;

    View createView(Context context, String videoUrl, int width, int height) {
        FrameLayout frame = new FrameLayout(context);
        SurfaceView surfaceView = new SurfaceView(context);
        frame.addView(surfaceView, new FrameLayout.LayoutParams(width, height));
        ProgressBar loadingView = new ProgressBar(context);
        frame.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mediaPlayer = new MediaPlayer();
        try {
            // The URL passes through HttpRequester.resolve, so a cmic.server.<host> setting can
            // redirect its origin; an IOException is only logged, and the view is still returned.
            mediaPlayer.setDataSource(HttpRequester.resolve(videoUrl));
        } catch (IOException e) {
            RzLogUtils.e("PromoPush", e);
        }
        mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this, surfaceView, width, height, loadingView));
        surfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
        return frame;
    }

    void release() {
        if (mediaPlayer != null) {
            // Clearing the field after releasing makes later calls do nothing.
            mediaPlayer.release();
            mediaPlayer = null;
            playState = 0;
        }
    }
}
