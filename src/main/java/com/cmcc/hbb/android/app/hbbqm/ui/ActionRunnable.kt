package com.cmcc.hbb.android.app.hbbqm.ui

import android.view.View
import com.cmcc.hbb.android.app.hbbqm.ui.game.FindRuleActivity
import com.cmcc.hbb.android.app.hbbqm.ui.game.PictureLineActivity
import com.cmcc.hbb.android.app.hbbqm.ui.game.SelectColorActivity

// Runs one of several deferred actions on the target, selected by kind.
class ActionRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        // Each kind requires a specific target type. A mismatched pairing throws
        // ClassCastException when run.
        when (kind) {
            0 -> {
                with(target as VideoActivity) {
                    binding.lottieView.cancelAnimation()
                    binding.lottieView.visibility = View.GONE
                }
            }
            1 -> {
                with(target as FindRuleActivity) {
                    // Throws if questionInfo is still null when the delayed action fires.
                    playAudio(questionInfo!!.questionAudio)
                }
            }
            2 -> {
                with(target as PictureLineActivity) {
                    playAudio(questionInfo!!.questionAudio)
                }
            }
            3 -> {
                with(target as SelectColorActivity) {
                    playAudio(questionInfo!!.questionAudio)
                }
            }
            // Kind 4 has no branch of its own and falls into else, like any other unlisted value.
            5 -> {
                // ExoPlayer's own ProgressiveMediaPeriod continue-loading runnable, merged in by R8.
                // Its members are private to the library, which runs its own copy; the app posts
                // no such kind.
                throw UnsupportedOperationException("ProgressiveMediaPeriod runnable: ${target.javaClass}")
            }
            else -> {
                // ExoPlayer's DashMediaSource processManifest(false), merged in by R8; private to
                // the library, which runs its own copy.
                throw UnsupportedOperationException("DashMediaSource runnable: ${target.javaClass}")
            }
        }
    }
}
