/*
 * Maps snake_case JSON keys such as ans_text and ques_imgUrl onto camelCase properties for one
 * item.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class PictureLineInfoItem(
    @SerializedName("ans_text")
    val ansText: String,
    @SerializedName("ans_url")
    val ansUrl: String,
    @SerializedName("ques_imgUrl")
    val quesImgUrl: String,
    @SerializedName("text_audio")
    val textAudio: String
)
