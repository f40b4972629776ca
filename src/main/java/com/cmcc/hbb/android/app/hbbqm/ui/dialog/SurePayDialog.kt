/*
 * Shows a message dialog with two buttons and can play an audio tip while it is open.
 * showWithAudio may read a URL stored in MMKV under "buy_audio_tip" and release whatever player
 * sits in the shared AppGlobals.player slot. It then builds and starts an ExoPlayer for that URL
 * and stores it in the slot before showing the dialog. onCreate labels the buttons according to
 * isConfirmMode and wires them to onSure and onPositive. dismiss and the later showWithAudio calls
 * act on that same shared player.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.manager.ExoPlayerPlayListener
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.common.collect.ImmutableList
import com.tencent.mmkv.MMKV
import app.ui.binding.ConfirmDialogBindingBase
import androidx.databinding.DataBindingUtil

class SurePayDialog(
    context: Context,
    private val content: String,
    private val isConfirmMode: Boolean,
    private val onSure: () -> Unit,
    private val onPositive: () -> Unit
) : AlertDialog(
    context, R.style.FollowReadDialog
) {

    private lateinit var binding: ConfirmDialogBindingBase
    /**
     * The default MMKV instance; it is read only for the tip URL.
     */
    private val storage = MMKV.defaultMMKV()

    fun showWithAudio(needPlay: Boolean) {
        if (needPlay) {
            // If the stored value is null or empty, no player is built or released, but the dialog
            // is still shown.
            val buyAudioUrl = storage.decodeString("buy_audio_tip")
            val context = context
            buyAudioUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                // 停止之前的播放器
                androidx.collection.AppGlobals.player?.release()

                // Any player already in the shared slot is released before this one replaces it, so
                // two tips don't overlap.
                val player: ExoPlayer =
                    ExoPlayer.Builder(context)
                        .apply {
                            val render = DefaultRenderersFactory(context)
                            // Decoder fallback lets ExoPlayer try another decoder if the preferred
                            // one fails to initialise.
                            render.setEnableDecoderFallback(true)
                            setRenderersFactory(render)
                        }
                        .build()
                val mediaItem = MediaItem.fromUri(Uri.parse(url))
                // Passing true resets the playback position, so the single tip starts from the
                // beginning.
                player.setMediaItems(ImmutableList.of(mediaItem), true)

                player.addListener(ExoPlayerPlayListener(null))
                player.prepare()
                // With playWhenReady set after prepare, playback starts as soon as enough media is
                // buffered, without a separate play call.
                player.playWhenReady = true
                // 保存引用
                androidx.collection.AppGlobals.player = player
            }
        }
        // This runs whether or not audio was requested or found.
        show()
    }

    /**
     * Dismissing only pauses the shared player. The next showWithAudio releases it.
     */
    override fun dismiss() {
        androidx.collection.AppGlobals.player?.pause()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_sure_pay, null, false)
        setContentView(binding.root)
        // In confirm mode both buttons get the same label, but they still run different callbacks.
        if (isConfirmMode) {
            binding.sureText.text = "确认"
            binding.cancelText.text = "确认"
        }else{
            binding.sureText.text = "是"
            binding.cancelText.text = "否"
        }
        binding.contentText.text = content

        binding.cancelText
            .setDebouncedClickListener {
                // This dismisses first, which pauses the tip, and then runs onPositive. The sure
                // button below uses the opposite order.
                dismiss()
                onPositive()
            }

        binding.sureText.setDebouncedClickListener {
            // onSure runs while the dialog is still showing and the audio may still be playing;
            // the dismiss after it pauses the player.
            onSure()
            dismiss()
        }
    }

}
