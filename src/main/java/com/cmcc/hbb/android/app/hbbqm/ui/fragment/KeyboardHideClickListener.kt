/*
 * Hides the soft keyboard for the clicked view's window and then hides the fragment's group view,
 * so one tap dismisses both.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class KeyboardHideClickListener(private val context: Context, private val fragment: VoiceAddFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val richtextVersion: Context = context
        val replyState: VoiceAddFragment = fragment
        val messageWindow = richtextVersion.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
        messageWindow.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        replyState.binding!!.group.visibility = View.GONE
    }
}
