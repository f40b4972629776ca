/*
 * Drops null or empty text, then forwards the rest to strategy. Until strategy is set, show does
 * nothing.
 */
package com.cmcc.hbb.android.app.hbbqm.toast

import android.content.Context
import widget.toast.ViewTarget

/**
 * App-wide toast facade. App.onCreate sets context, strategy and target; show hands the text to the
 * strategy.
 */
object ToastHelper {
    var context: Context? = null
    var strategy: ToastStrategy? = null
    var target: ViewTarget<*>? = null

    fun show(msg: CharSequence?) {
        if (msg.isNullOrEmpty()) return
        strategy?.show(msg)
    }
}

/**
 * Lets any nullable string toast itself.
 */
fun String?.toast() = ToastHelper.show(this)
