package com.cmcc.hbb.android.app.hbbqm.ui.game

import com.cmcc.hbb.android.app.hbbqm.bean.MazeInfo
import com.google.android.exoplayer2.video.VideoRendererEventListener

/**
 * Runnable shared by several posted actions; [selector] picks which one runs.
 */
class GameEventRunnable(
    val target: Any,
    val argument: Any,
    val selector: Int
) : Runnable {
    override fun run() {
        when (selector) {
            // Any selector other than 0 takes the dispatcher branch. A target or argument of the
            // wrong type throws ClassCastException when the runnable runs, not when it is posted.
            // The dispatcher's decoder-counters event is private to ExoPlayer, so app code cannot
            // run it.
            0 -> (target as MazeActivity).drawPath(argument as MazeInfo)
            else -> throw UnsupportedOperationException(
                "decoder counters event of ${target as VideoRendererEventListener.EventDispatcher}"
            )
        }
    }
}
