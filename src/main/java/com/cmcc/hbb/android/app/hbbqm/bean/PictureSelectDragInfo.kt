/*
 * Gives PictureSelectDragInfoItem a named list type whose overrides only call the ArrayList
 * versions, so contains, indexOf, lastIndexOf, remove and size act exactly as in a plain list.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

class PictureSelectDragInfo : ArrayList<PictureSelectDragInfoItem>(){
    override fun contains(element: PictureSelectDragInfoItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: PictureSelectDragInfoItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: PictureSelectDragInfoItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: PictureSelectDragInfoItem): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = super.size
}
