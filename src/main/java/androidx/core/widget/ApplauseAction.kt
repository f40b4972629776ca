/*
 * Runnable switch on kind: 2 casts target to MoveView and starts its animator with true. Any other
 * kind does nothing.
 */
package androidx.core.widget

import com.cmcc.hbb.android.app.hbbqm.ui.view.MoveView

/**
 * The app's own posted action that R8 moved into this package. ActionClickListener posts kind 2
 * after adding an applause MoveView over the start space, so it floats up from the left.
 */
class ApplauseAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as MoveView).startAnimator(true)
        }
    }
}
