/*
 * Handles a failed story purchase: it prints the code and message, shows the message as a toast,
 * and hides the activity's container view.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.view.View
import com.cmcc.hbb.android.app.hbbqm.toast.toast

private class BuyStoryErrorCallback(private val activity: QuestionLevelActivity) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        println("code=$code,msg=$msg")
        msg.toast()
        activity.binding.containerView.visibility = View.GONE
    }
}
