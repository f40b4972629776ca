/*
 * Gson reads one page of messages from the JSON key "result", along with the total item and page
 * counts.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class MessageInfo(
    @SerializedName("result")
    val messageItem: List<MessageItem>,
    @SerializedName("totalCount")
    val totalCount: Int,
    @SerializedName("totalPage")
    val totalPage: Int
)
