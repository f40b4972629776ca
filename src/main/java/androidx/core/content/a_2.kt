package androidx.core.content

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes

/**
 * The app's looping background-music player that R8 moved into this package:
 * c() starts or resumes (onResume), a() pauses (onPause), b() releases (onDestroy).
 */
class a_2(context: Context, @RawRes id: Int) {
    private var player: MediaPlayer? = MediaPlayer.create(context, id)?.apply { isLooping = true }

    fun a() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    fun b() {
        player?.release()
        player = null
    }

    fun c() {
        player?.takeIf { !it.isPlaying }?.start()
    }
}
