/*
 * Named ArrayList subclass for TimePhotoInfoItem entries that adds no state, and its overrides
 * pass each call to ArrayList unchanged.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import java.util.ArrayList

class TimePhotoInfo : ArrayList<TimePhotoInfoItem>() {
    /**
     * Lookups and removals compare items by their data-class equals, so two items with the same
     * imgUrl match.
     */
    override fun contains(element: TimePhotoInfoItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: TimePhotoInfoItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: TimePhotoInfoItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: TimePhotoInfoItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): TimePhotoInfoItem {
        return super.removeAt(index)
    }
}
