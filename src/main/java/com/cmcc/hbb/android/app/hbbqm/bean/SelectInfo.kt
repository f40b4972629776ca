/*
 * Holds a list of answer options as a plain ArrayList, with Gson's @SerializedName mapping each
 * item's fields from their snake_case JSON keys.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

class SelectInfo : ArrayList<SelectInfo.SelectInfoItem>() {
    /**
     * Each override below only calls the ArrayList version, so lookup and removal work exactly as
     * in ArrayList.
     */
    override fun contains(element: SelectInfoItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: SelectInfoItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: SelectInfoItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): SelectInfoItem {
        return super.removeAt(index)
    }

    override fun remove(element: SelectInfoItem): Boolean {
        return super.remove(element)
    }

    /**
     * Being a data class, two items with equal text, url, answer flag and audio compare equal, so
     * contains, indexOf and remove match by value.
     */
    data class SelectInfoItem(
        @SerializedName("ans_text")
        val ansText: String,
        @SerializedName("ans_url")
        val ansUrl: String,
        @SerializedName("answer")
        val answer: Boolean,
        @SerializedName("text_audio")
        val textAudio: String
    )
}
