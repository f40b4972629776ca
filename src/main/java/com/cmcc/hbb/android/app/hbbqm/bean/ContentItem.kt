package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

// 跟读素材实体类
data class ContentItem(
    @SerializedName("code")
    val code: Int,
    @SerializedName("audioUrl")
    val audioUrl: String,  //跟读声音素材url
    @SerializedName("subtitle")
    val subtitle: String    //描述字符串
)
