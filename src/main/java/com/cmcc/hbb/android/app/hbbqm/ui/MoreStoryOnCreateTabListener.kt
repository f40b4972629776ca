/*
 * Reacts to category tab changes: a selected tab sets the title, requests that tab's stories with
 * a callback that refills the list, and is recoloured; an unselected tab loses its selected
 * colour.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener

/**
 * MoreStoryActivity's category tabs (attached by ObserverDispatcher kind 1): the selected tab's
 * name becomes the title, its stories are loaded, and the tab colours follow the selection.
 */
class MoreStoryOnCreateTabListener(private val activity: MoreStoryActivity) : OnTabSelectedListener {
    /**
     * Tapping the current tab again does nothing, so its stories are not reloaded.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        activity.updateTabColor(tab!!, false)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        activity.binding.tvTitle.text = tab?.text
        // The tag holds the tagId set when the tab was built. A null tab gives the
        // string "null".
        activity.viewModel.getMoreTagStory(tab?.tag.toString(), MoreStoryGetMoreStoryCallback(activity))
        activity.updateTabColor(tab!!, true)
    }
}
