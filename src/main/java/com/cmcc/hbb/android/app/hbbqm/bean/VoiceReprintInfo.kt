/*
 * Names a list of VoiceReprintInfoItem with no state of its own, and every override only delegates
 * to ArrayList.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import java.util.ArrayList

class VoiceReprintInfo : ArrayList<VoiceReprintInfoItem>() {
    override val size: Int
        get() = super.size

    /**
     * contains, indexOf, lastIndexOf and remove match by data class equality, which compares all
     * six fields of an item.
     */
    override fun contains(element: VoiceReprintInfoItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: VoiceReprintInfoItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: VoiceReprintInfoItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): VoiceReprintInfoItem {
        return super.removeAt(index)
    }

    override fun remove(element: VoiceReprintInfoItem): Boolean {
        return super.remove(element)
    }
}
