/*
 * Wraps one looping MediaPlayer for a raw resource. play and pause check isPlaying first, so
 * repeated calls change nothing.
 */
package androidx.core.content

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes

/**
 * The app's looping background-music player that R8 moved into this package:
 * play() starts or resumes (onResume), pause() pauses (onPause), release() releases (onDestroy).
 */
class BackgroundMusic(context: Context, @RawRes id: Int) {
    private var player: MediaPlayer? = MediaPlayer.create(context, id)?.apply { isLooping = true }

    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun release() {
        player?.release()
        // Clearing the reference turns later play, pause or release calls into no-ops instead of
        // touching a released player.
        player = null
    }

    fun play() {
        player?.takeIf { !it.isPlaying }?.start()
    }
}
