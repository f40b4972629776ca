/*
 * Gives PictureLineInfoItem a named list type for Gson; every override just forwards to ArrayList,
 * so it behaves as a plain list.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

class PictureLineInfo : ArrayList<PictureLineInfoItem>(){
    override fun contains(element: PictureLineInfoItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: PictureLineInfoItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: PictureLineInfoItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes only the first item whose four fields all equal the argument's, as data class
     * equality compares them.
     */
    override fun remove(element: PictureLineInfoItem): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = super.size
}
