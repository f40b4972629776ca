package com.cmcc.hbb.android.app.hbbqm.manager

import android.content.Context
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.common.collect.ImmutableList

/**
 * Plays one audio clip through the app-wide player slot, as the games' own playAudio do: an empty
 * url plays nothing; the previous player is stopped; onEnd runs when playback ends.
 */
object ExoPlayerManager {

    fun play(context: Context, url: String?, onEnd: (() -> Unit)?) {
        if (url.isNullOrEmpty()) return
        androidx.collection.b_2.g?.stop()
        val player = ExoPlayer.Builder(context)
            .setRenderersFactory(DefaultRenderersFactory(context).setEnableDecoderFallback(true))
            .build()
        player.setMediaItems(ImmutableList.of(MediaItem.fromUri(url)), true)
        player.addListener(ExoPlayerPlayListener(onEnd))
        player.prepare()
        player.playWhenReady = true
        androidx.collection.b_2.g = player
    }
}
