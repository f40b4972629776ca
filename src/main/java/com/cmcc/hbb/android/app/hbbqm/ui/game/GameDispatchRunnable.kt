/*
 * Runs one of four posted actions chosen by selector: 0 builds the puzzle image, 1 reports an
 * audio sink error, 2 delivers a DRM keys-loaded event, and any other value reports a video size
 * change. Target and argument types must match the branch, or the cast throws ClassCastException
 * when the runnable runs.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.game

import com.cmcc.hbb.android.app.hbbqm.bean.PuzzleInfo
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize

/**
 * Runnable shared by several posted actions; [selector] picks which one runs.
 */
class GameDispatchRunnable(
    val target: Any,
    val argument: Any,
    val selector: Int
) : Runnable {
    override fun run() {
        when (selector) {
            0 -> (target as PuzzleActivity).initImage(argument as PuzzleInfo)
            1 -> (target as AudioRendererEventListener.EventDispatcher).audioSinkError(
                argument as Exception
            )
            // Here the roles swap: the dispatcher supplies the window index and media period id,
            // and the argument is the listener that receives them.
            2 -> (target as DrmSessionEventListener.EventDispatcher).let {
                (argument as DrmSessionEventListener).onDrmKeysLoaded(it.windowIndex, it.mediaPeriodId)
            }
            else -> (target as VideoRendererEventListener.EventDispatcher).videoSizeChanged(
                argument as VideoSize
            )
        }
    }
}
