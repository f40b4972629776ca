/*
 * Gives PictureColorInfoItem a named list type that Gson can fill from a JSON array without a
 * TypeToken; each override only calls the ArrayList version.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

class PictureColorInfo : ArrayList<PictureColorInfoItem>(){
    override fun contains(element: PictureColorInfoItem): Boolean {
        return super.contains(element)
    }

    /**
     * Returns -1 when no item has an equal imgUrl, since data class equality compares that field.
     */
    override fun indexOf(element: PictureColorInfoItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: PictureColorInfoItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: PictureColorInfoItem): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = super.size
}
