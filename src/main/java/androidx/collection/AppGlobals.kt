/*
 * Process-wide mutable slots shared between screens: the current clip player, the picture-book
 * reader hook and the hex digit table. A fire-and-forget sound-effect player sits beside them.
 */
package androidx.collection

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes
import com.cmcc.hbb.android.app.hbbqm.ui.ella.EllaReaderUseImpl
import com.google.android.exoplayer2.Player

/**
 * The app's own holder that R8 moved into this package: the shared one-shot player, the hex digits
 * for MD5 names and the sound-effect player.
 */
object AppGlobals {
    /** The player of the clip now playing; released before a new clip starts, paused on every activity pause. */
    var player: Player? = null

    /** Hex digits for MD5 file names (SplashActivity writes them, VideoCacheUtil reads them). */
    val hexDigits: CharArray = "0123456789abcdef".toCharArray()

    /** The picture-book reader's callbacks and control overlay while EllaReaderActivity reads. */
    var readerUse: EllaReaderUseImpl? = null

    /** Sound effects from raw resources. */
    object SoundEffect {
        /** Plays the raw sound once, then releases it and calls onComplete. */
        fun play(context: Context, @RawRes id: Int, onComplete: (() -> Unit)?) {
            val player = MediaPlayer.create(context, id)
            // MediaPlayer.create returns null when the resource cannot be prepared. onComplete
            // still runs, so a caller waiting to continue is not left stuck.
            if (player == null) {
                onComplete?.invoke()
                return
            }
            // Each call creates its own MediaPlayer and releases it in this listener, so
            // overlapping effects do not share a player.
            player.setOnCompletionListener {
                it.release()
                onComplete?.invoke()
            }
            player.start()
        }
    }
}
