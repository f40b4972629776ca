package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

/**
 * 常见问题
 */
data class HelpInfo(
    @SerializedName("questions")
    val itemList: List<HelpInfoItem>,
    @SerializedName("title")
    val title: String
)
