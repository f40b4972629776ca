/*
 * Prints each MediaPlayer buffering update to standard output through one shared, stateless
 * listener instance.
 */
package com.cmcc.hbb.android.app.hbbqm.ui;

import android.media.MediaPlayer;

/**
 * MediaPlayer.OnBufferingUpdateListener that prints the buffer percentage.
 */
public final class BufferingLogListener implements MediaPlayer.OnBufferingUpdateListener {
    public static final BufferingLogListener instance = new BufferingLogListener();

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        // A report of 45 prints "percent = 45", and each callback writes a new line.
        System.out.println("percent = " + percent);
    }

}
