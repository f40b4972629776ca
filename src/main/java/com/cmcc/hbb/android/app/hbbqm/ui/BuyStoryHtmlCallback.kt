/*
 * Takes the payment HTML, starts PayActivity with it as the "html" extra through the activity's
 * shared launcher, and hides the container view.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.content.Intent
import android.view.View

private class BuyStoryHtmlCallback(private val activity: QuestionLevelActivity) : (String) -> Unit {
    override fun invoke(html: String) {
        activity.launcher.launch(Intent(activity, PayActivity::class.java).apply {
            putExtra("html", html)
            })
        activity.binding.containerView.visibility = View.GONE
    }
}
