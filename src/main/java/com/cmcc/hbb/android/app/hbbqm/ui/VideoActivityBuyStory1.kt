/*
 * Opens PayActivity through the activity's result launcher, passing the given string as the html
 * extra, and then hides the control bar.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.content.Intent
import android.view.View

class VideoActivityBuyStory1(private val activity: VideoActivity) : (String) -> Unit {
    override fun invoke(html: String) {
        activity.launcher.launch(Intent(activity, PayActivity::class.java).apply {
            putExtra("html", html)
        })
        activity.binding.controlLayout.visibility = View.GONE
    }
}
