package com.cmcc.hbb.android.app.hbbqm.ui.game

import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaPeriod

/**
 * Runnable shared by several posted actions; [selector] picks which one runs.
 */
class GameCallbackRunnable(
    val target: Any,
    val selector: Int
) : Runnable {
    override fun run() {
        when (selector) {
            0 -> {
                val activity = target as PictureColorActivity
                // questionInfo must be set before this runs, or the !! throws.
                activity.playAudio(activity.questionInfo!!.questionAudio)
            }
            1 -> {
                val activity = target as PuzzleActivity
                activity.playAudio(activity.questionInfo!!.questionAudio)
            }
            // Selector 2 and every value from 3 up, or below 0, fall through to the library
            // callbacks. The target's type must match the branch or the cast throws. The player's
            // manifest reload behind selector 2 and the sample-stream "prepared" callback behind the
            // others are private to ExoPlayer, so app code cannot run them.
            2 -> throw UnsupportedOperationException("manifest reload of ${target as DashMediaSource}")
            else -> throw UnsupportedOperationException("sample streams prepared of ${target as HlsMediaPeriod}")
        }
    }
}
