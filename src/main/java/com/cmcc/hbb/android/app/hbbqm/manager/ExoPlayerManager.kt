/*
 * Plays one remote or local clip at a time through a fresh ExoPlayer kept in the shared AppGlobals
 * slot, which the player property reads and writes.
 */
package com.cmcc.hbb.android.app.hbbqm.manager

import android.content.Context
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.common.collect.ImmutableList

/**
 * Plays one audio clip through the app-wide player slot, as the games' own playAudio do: an empty
 * url plays nothing; the previous player is stopped and released; onEnd runs when playback ends.
 */
object ExoPlayerManager {

    /** The app-wide player slot (androidx.collection.AppGlobals.player) under the name PictureBookActivity uses. */
    var player: Player?
        get() = androidx.collection.AppGlobals.player
        set(value) {
            androidx.collection.AppGlobals.player = value
        }

    fun play(context: Context, url: String?, onEnd: (() -> Unit)?) {
        // A null or empty url returns before the old player is touched, so whatever was playing
        // keeps playing.
        if (url.isNullOrEmpty()) return
        // Doing this before building the new player keeps only one clip audible and frees the old
        // player's resources.
        androidx.collection.AppGlobals.player?.stop()
        androidx.collection.AppGlobals.player?.release()
        // Decoder fallback lets playback try another decoder when the first one fails to
        // initialise.
        val player = ExoPlayer.Builder(context)
            .setRenderersFactory(DefaultRenderersFactory(context).setEnableDecoderFallback(true))
            .build()
        player.setMediaItems(ImmutableList.of(MediaItem.fromUri(url)), true)
        player.addListener(ExoPlayerPlayListener(onEnd))
        player.prepare()
        player.playWhenReady = true
        // The slot is written only after prepare, so it points at the newest player.
        androidx.collection.AppGlobals.player = player
    }
}
