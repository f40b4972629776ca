/*
 * An ArrayList of LevelInfoItem under its own type name. Each override only forwards to ArrayList,
 * so behaviour is unchanged.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import java.util.ArrayList

@Suppress("unused")
class LevelInfo : ArrayList<LevelInfoItem>(){
    /**
     * contains, indexOf and remove compare by data-class equals, so an item matches only when id,
     * imgUrl, introduce, name and isLock all agree.
     */
    override val size: Int
        get() = super.size

    override fun contains(element: LevelInfoItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: LevelInfoItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: LevelInfoItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: LevelInfoItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): LevelInfoItem {
        return super.removeAt(index)
    }
}
