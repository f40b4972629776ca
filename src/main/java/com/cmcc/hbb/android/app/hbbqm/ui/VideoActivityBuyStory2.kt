/*
 * Error callback for a code and a message: it logs both, toasts the message, hides the control bar
 * and reopens the activity's purchase prompt.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.view.View
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper

class VideoActivityBuyStory2(private val activity: VideoActivity) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        System.out.println("code=$code,msg=$msg")
        ToastHelper.show(msg)
        activity.binding.controlLayout.visibility = View.GONE
        activity.showBuyDialog()
    }
}
