/*
 * Forwards an album cell's click, with its captured info and position, to the adapter's
 * onItemClick, yielding null when none is set.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.adapter

import android.view.View
import com.cmcc.hbb.android.app.hbbqm.bean.AlbumInfo

internal class AlbumAdapterOnBindViewHolder1(
    private val adapter: AlbumAdapter,
    private val info: AlbumInfo,
    private val position: Int
) : (View) -> Boolean? {
    override fun invoke(it: View): Boolean? {
        return adapter.onItemClick?.invoke(info, position)
    }
}
