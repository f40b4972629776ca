/*
 * Holds a share's link, icon, title and description; only url is var, so it can be reassigned
 * after parsing.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class Share(
        @SerializedName("url")
        var url: String,
        @SerializedName("iconUrl")
        val iconUrl: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("desc")
        val desc: String
)
