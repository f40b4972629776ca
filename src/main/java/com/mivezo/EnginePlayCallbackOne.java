/*
 * Adapts StreamAudioPlayer's completion callback to a BaseSingEngine, forwarding each
 * playback-completed event to engine.onPlayCompleted().
 */
package com.mivezo;

import com.mivezo.record.StreamAudioPlayer;

class EnginePlayCallbackOne implements StreamAudioPlayer.AudioPlayCompeletedCallback {

    private BaseSingEngine engine;

    public EnginePlayCallbackOne(BaseSingEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onAudioPlayCompeleted() {
        engine.onPlayCompleted();
    }
}
