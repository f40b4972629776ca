/*
 * Player listener that runs the optional onEnd callback when playback reaches STATE_ENDED and
 * ignores every other state.
 */
package com.cmcc.hbb.android.app.hbbqm.manager

import com.google.android.exoplayer2.Player

class ExoPlayerPlayListener(private val onEnd: (() -> Unit)?) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            onEnd?.invoke()
        }
    }

}
