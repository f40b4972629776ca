/*
 * Keeps one lazily made player and declares the callback through which playback completion is
 * reported.
 */
package com.mivezo.record;

/**
 * Player of the speech SDK. The engine creates the shared instance when it is ready; playback
 * completion reaches the engine through AudioPlayCompeletedCallback.
 */
public class StreamAudioPlayer {
    private static StreamAudioPlayer instance;

    /**
     * Synchronized so that threads racing on first use share one instance.
     */
    public static synchronized StreamAudioPlayer getInstance() {
        if (instance == null) {
            instance = new StreamAudioPlayer();
        }
        return instance;
    }

    public interface AudioPlayCompeletedCallback {
        void onAudioPlayCompeleted();
    }
}
