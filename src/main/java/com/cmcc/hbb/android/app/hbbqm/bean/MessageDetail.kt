/*
 * Gson-mapped message body with title, content and send time, the time kept as a raw string.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class MessageDetail(
    @SerializedName("content")
    val content: String,
    @SerializedName("sendTime")
    val sendTime: String,
    @SerializedName("title")
    val title: String
)
