package com.cmcc.hbb.android.app.hbbqm.ui

import com.google.android.material.tabs.TabLayout

class MoreStoryOnCreateTabListener(val activity: MoreStoryActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        activity.updateTabColor(tab!!, false)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        activity.binding.tvTitle.text = tab?.text
        // The tag holds the tagId set when the tab was built. A null tab gives the string "null".
        activity.viewModel.getMoreTagStory(tab?.tag.toString(), MoreStoryGetMoreStoryCallback(activity))
        activity.updateTabColor(tab!!, true)
    }
}
