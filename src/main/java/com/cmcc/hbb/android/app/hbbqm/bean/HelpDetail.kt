package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

/**
 * 常见问题详情
 */
data class HelpDetail(
        @SerializedName("answer")
        val answer: String, // 答案
        @SerializedName("question")
        val question: String, // 问题
        @SerializedName("updateTime")
        val updateTime: String
)
