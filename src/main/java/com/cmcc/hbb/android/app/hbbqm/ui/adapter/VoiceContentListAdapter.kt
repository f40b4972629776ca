/*
 * Lists voice content segments; each row shows the segment text and has two buttons. The play
 * button streams the item's audio URL, and the record button hands the whole item to onItemClick.
 * playAudio stops and releases whatever player AppGlobals.player holds, builds a new ExoPlayer,
 * starts it and stores it back in AppGlobals.player. Because of that, each play started from here
 * replaces the previous one.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.AppGlobals
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentPlayBinding
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceContentInfoItem
import com.cmcc.hbb.android.app.hbbqm.manager.ExoPlayerPlayListener
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

class VoiceContentListAdapter(
    val context: Context,
    val infoList: List<VoiceContentInfoItem>,
    val onItemClick: (VoiceContentInfoItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = infoList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val item = infoList[position]
        val binding = viewHolder.binding

        binding.contentView.text = item.segText

        // Each tap builds a fresh player, so tapping the same row again restarts the audio from
        // the beginning instead of pausing it.
        binding.playView.setDebouncedClickListener {
            playAudio(item.audioUrl)
        }

        binding.recordView.setDebouncedClickListener {
            onItemClick.invoke(item)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = ContentPlayBinding.inflate(LayoutInflater.from(context), null, false)

        return ViewHolder(binding)
    }

    private fun playAudio(url: String?) {
        // For a null or empty URL, any current playback keeps running, because this return comes
        // before the stop.
        if (url.isNullOrEmpty()) {
            return
        }

        // 停止当前正在播放的内容
        AppGlobals.player?.stop()
        // A released player can't be reused, which is why a new instance is always built below.
        // Release must happen before AppGlobals.player is overwritten, or this code loses its only
        // reference to the old player.
        AppGlobals.player?.release()

        // 创建 ExoPlayer 实例
        // 构建 ExoPlayer 实例
        val player = ExoPlayer.Builder(context)            //初始化播放器
            .setRenderersFactory(
                DefaultRenderersFactory(context)
                    .apply {
                        // With decoder fallback on, ExoPlayer tries a lower-priority decoder when
                        // the first one fails to initialize.
                        setEnableDecoderFallback(true)
                    }) // 设置渲染器工厂，并启用解码器回退
            .build()

        // 创建 MediaItem
        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        // 设置媒体项到播放器
        player.setMediaItem(mediaItem)

        // 添加播放器监听器
        player.addListener(ExoPlayerPlayListener(null))

        // 准备播放器
        player.prepare()
        // prepare is asynchronous, so this flag makes playback start once preparation finishes,
        // without blocking the click handler.
        player.playWhenReady = true

        // 更新当前播放器实例
        AppGlobals.player = player

    }



    class ViewHolder(val binding: ContentPlayBinding) : RecyclerView.ViewHolder(binding.root)
}
