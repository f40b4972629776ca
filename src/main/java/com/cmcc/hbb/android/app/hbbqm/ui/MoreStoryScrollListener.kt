/*
 * Copies the view's horizontal scroll position into MoreStoryActivity.scrollOffset on each scroll
 * change; vertical movement is not stored.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.view.View

class MoreStoryScrollListener(val activity:MoreStoryActivity) : View.OnScrollChangeListener {
    override fun onScrollChange(
        view: View, scrollX: Int, scrollY: Int,
        oldScrollX: Int, oldScrollY: Int
    ) {
        activity.scrollOffset = scrollX
    }
}
