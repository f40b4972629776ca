/*
 * Lists SelectTailInfoItem entries as a plain ArrayList, whose overrides only forward to
 * ArrayList.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

class SelectTailInfo : ArrayList<SelectTailInfoItem>(){
    /**
     * SelectTailInfoItem is a data class, so these lookups and removals match items by their field
     * values rather than by identity.
     */
    override fun contains(element: SelectTailInfoItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: SelectTailInfoItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: SelectTailInfoItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): SelectTailInfoItem {
        return super.removeAt(index)
    }

    override fun remove(element: SelectTailInfoItem): Boolean {
        return super.remove(element)
    }
}
