/*
 * Handles VideoActivity taps: kind 0 restarts the auto-hide timer, and any other kind toggles
 * toolsVisible.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.view.View

class VideoClickListener(private val activity:VideoActivity,private val kind:Int)
    : View.OnClickListener {
    override fun onClick(view: View?) { when (kind){
         0->{
            activity.run {
                viewModel.scheduleHideTools()
            }

        }
        else->{
            activity.run {
                viewModel.run {
                    // An unset value counts as visible, so the first tap hides the tools and
                    // cancels any pending hide job.
                    val visible = toolsVisible.value ?: true
                    toolsVisible.postValue( !visible)
                    if (!visible)scheduleHideTools()
                    else hideJob?.cancel()
                }
            }
        }
    } }
}
