/*
 * An ArrayList of HelpInfo entries under its own type name. Every override here just calls the
 * ArrayList version, so it behaves exactly like a plain ArrayList.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import java.util.ArrayList

/**
 * 常见问题列表
 */
@Suppress("unused")
class HelpInfoList : ArrayList<HelpInfo>(){
    /**
     * Lookups and removal match entries by HelpInfo data-class equality, which compares both title
     * and itemList.
     */
    override val size: Int
        get() = super.size

    override fun contains(element: HelpInfo): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: HelpInfo): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: HelpInfo): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: HelpInfo): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): HelpInfo {
        return super.removeAt(index)
    }
}
