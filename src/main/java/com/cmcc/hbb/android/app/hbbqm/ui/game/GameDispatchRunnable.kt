package com.cmcc.hbb.android.app.hbbqm.ui.game

import com.cmcc.hbb.android.app.hbbqm.bean.PuzzleInfo
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.k_2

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
            // Selector 0 needs a PuzzleActivity target and a PuzzleInfo argument. Every value from
            // 3 up, or below 0, goes to the video dispatcher. A mismatch in either cast throws
            // ClassCastException when the runnable runs.
            0 -> (target as PuzzleActivity).initImage(argument as PuzzleInfo)
            1 -> AudioRendererEventListener.EventDispatcher.c(
                target as AudioRendererEventListener.EventDispatcher,
                argument as Exception
            )
            2 -> DrmSessionEventListener.EventDispatcher.d(
                target as DrmSessionEventListener.EventDispatcher,
                argument as DrmSessionEventListener
            )
            else -> VideoRendererEventListener.EventDispatcher.h(
                target as VideoRendererEventListener.EventDispatcher,
                argument as k_2
            )
        }
    }
}
