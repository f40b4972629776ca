/*
 * One follow-read page from JSON: its image, a type code and its ContentItem audio clips.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class FollowReadInfoItem(
    @SerializedName("content")
    val contentList: List<ContentItem>,
    @SerializedName("imgUrl")
    val imgUrl: String, // 跟读图片
    @SerializedName("type")
    val type: Int
)
