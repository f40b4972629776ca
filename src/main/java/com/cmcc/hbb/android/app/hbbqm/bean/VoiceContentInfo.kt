/*
 * Names a list of VoiceContentInfoItem with no state of its own, and every override only delegates
 * to ArrayList.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import java.util.ArrayList

class VoiceContentInfo : ArrayList<VoiceContentInfoItem>() {
    override val size: Int
        get() = super.size

    /**
     * contains, indexOf, lastIndexOf and remove match by data class equality, which compares all
     * five fields of an item.
     */
    override fun contains(element: VoiceContentInfoItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: VoiceContentInfoItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: VoiceContentInfoItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): VoiceContentInfoItem {
        return super.removeAt(index)
    }

    override fun remove(element: VoiceContentInfoItem): Boolean {
        return super.remove(element)
    }
}
