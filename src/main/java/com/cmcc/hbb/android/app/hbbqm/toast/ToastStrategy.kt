/*
 * Posts every toast to the main looper and cancels the previous toast before showing the next.
 */
package com.cmcc.hbb.android.app.hbbqm.toast

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import widget.toast.ViewTarget

/**
 * Shows ToastHelper's text as an Android Toast, always on the main thread (callers may be on IO).
 * A new text replaces the one still showing.
 */
class ToastStrategy {
    var context: Context? = null
    var target: ViewTarget<*>? = null
    private val handler = Handler(Looper.getMainLooper())
    private var current: Toast? = null

    fun show(text: CharSequence) {
        // context is read on the caller's thread; while it is null, the text is dropped.
        val ctx = context ?: return
        handler.post {
            // current is only touched inside posted blocks, so it is read and written on the main
            // thread alone.
            current?.cancel()
            current = Toast.makeText(ctx, text, Toast.LENGTH_SHORT).apply { show() }
        }
    }
}
