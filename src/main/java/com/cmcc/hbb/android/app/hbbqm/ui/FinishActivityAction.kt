/*
 * Wraps a MainActivity so that invoking this no-argument function finishes it.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

/**
 * 结束Activity的Action
 */
internal class FinishActivityAction(private val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
