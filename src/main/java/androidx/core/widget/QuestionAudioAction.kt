/*
 * Runnable switch on kind: 4 plays the SelectActivity target's question audio and throws if
 * question is still null. Other kinds do nothing.
 */
package androidx.core.widget

import com.cmcc.hbb.android.app.hbbqm.ui.game.SelectActivity

/**
 * The app's own posted action that R8 moved into this package. SelectActivity posts kind 4 at
 * start to play the question audio, as the other games do with their own runnables.
 */
class QuestionAudioAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> (target as SelectActivity).let { it.playAudio(it.question!!.questionAudio) }
        }
    }
}
