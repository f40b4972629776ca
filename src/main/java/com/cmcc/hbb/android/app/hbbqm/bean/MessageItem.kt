/*
 * Gson-mapped summary row for one message; the JSON field readFlag fills isRead, and sendTime and
 * icon stay plain strings.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class MessageItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("readFlag")
    val isRead: Boolean,
    @SerializedName("sendTime")
    val sendTime: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("icon")
    val icon: String
)
