/*
 * Adapts a Kotlin lambda to AudioManager.OnAudioFocusChangeListener; every focus change goes
 * straight to callback, whatever value stop holds.
 */
package com.cmcc.hbb.android.app.hbbqm.manager

import android.media.AudioManager

class AbandonFocusListener(
    private val callback: (focusChange: Int) -> Unit,
    private val stop :Boolean = false
) : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        if (stop) {
            callback(focusChange)
        } else {
            callback(focusChange)
        }
    }
}
