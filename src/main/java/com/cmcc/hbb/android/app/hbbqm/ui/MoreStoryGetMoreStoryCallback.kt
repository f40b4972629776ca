/*
 * Receives a category's stories from the view model, copies them into the activity's shared list
 * and, once the activity has an adapter, redraws the whole grid.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import com.cmcc.hbb.android.app.hbbqm.bean.MoreStoryInfo

/**
 * The stories of one MoreStoryActivity category: the adapter holds this same list, so it is
 * refilled in place and never reassigned.
 */
class MoreStoryGetMoreStoryCallback(private val activity: MoreStoryActivity) : (MutableList<MoreStoryInfo>) -> Unit {
    override fun invoke(list: MutableList<MoreStoryInfo>) {
        activity.stories.clear()
        activity.stories.addAll(list)
        activity.adapter?.notifyDataSetChanged()
    }
}
