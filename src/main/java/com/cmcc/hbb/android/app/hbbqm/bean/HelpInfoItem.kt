package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

/**
 * 常见问题Item
 */
data class HelpInfoItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("question")
    val question: String
)
