/*
 * Applies MainActivity LiveData results: kind 0 refreshes the album lists and the banner from a
 * List<AlbumInfo>, and any other kind shows or hides the VIP badge from a Boolean.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.view.View
import androidx.lifecycle.Observer
import com.cmcc.hbb.android.app.hbbqm.bean.AlbumInfo

class AlbumListObserver(
    private val activity: MainActivity,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(t: Any?) = when (kind) {
        0 -> {
            val it = t as List<AlbumInfo>
            // recentAlbums always receives the full list; only albums may be filtered below.
            activity.recentAlbums.clear()
            activity.recentAlbums.addAll(it)
            // Without the "is_open_new" switch the new-arrivals album is hidden
            if (activity.mmkvStore.getBoolean("is_open_new", true).not()) {
                activity.albums.clear()
                activity.albums.addAll(it.filter { item -> item.albumName!="上新推荐" })
            } else {
                activity.albums.clear()
                activity.albums.addAll(it)
            }
            activity.adapter.notifyDataSetChanged()
            // Jumps to the first page without smooth scrolling; an empty list leaves the current
            // position untouched.
            if (it.isNotEmpty()) { activity.adapter.currentPosition = 0; activity.binding.bannerView.viewPager.setCurrentItem(0, false) }
            Unit
        }
        else -> { val it = t as Boolean; activity.binding.vipBadge.visibility = if (it) View.VISIBLE else View.GONE
            Unit
        }
    }
}
