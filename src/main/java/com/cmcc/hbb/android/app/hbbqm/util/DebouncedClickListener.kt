/*
 * Click listener that runs its action at most once per delay window. It uses the file-level
 * isClicking and clickJob from CommonKtKt, so all these listeners share one window.
 */
package com.cmcc.hbb.android.app.hbbqm.util

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DebouncedClickListener(
    private val onClickAction: (view: View) -> Any?,
    private val delayMillis: Long
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!isClicking) {
            isClicking = true

            clickJob?.cancel()
            clickJob = GlobalScope.launch(Dispatchers.IO) {
                delay(delayMillis)

                isClicking = false
                clickJob = null
            }

            // The action runs after the window is opened. If it returns true, the window closes at
            // once and the next click is accepted.
            val intercept = onClickAction.invoke(view)

            if (intercept == true) {
                isClicking = false
                clickJob?.cancel()
            }
        }
    }
}
