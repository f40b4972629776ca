package com.cmcc.hbb.android.app.hbbqm.ui

import com.cmcc.hbb.android.app.hbbqm.bean.MoreStoryInfo

class MoreStoryGetMoreStoryCallback(val activity: MoreStoryActivity) : (MutableList<MoreStoryInfo>) -> Unit {
    override fun invoke(list: MutableList<MoreStoryInfo>) {
        activity.stories.clear()
        activity.stories.addAll(list)
        // The adapter holds this same list, so it is refilled in place and never reassigned.
        activity.adapter?.notifyDataSetChanged()
    }
}
