/*
 * Gson target that maps four snake_case JSON keys to camelCase string properties, so each
 * serialized name must match its JSON key exactly.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class SelectColorInfoItem(
    @SerializedName("ans_text")
    val ansText: String,
    @SerializedName("ans_url")
    val ansUrl: String,
    @SerializedName("ques_imgUrl")
    val quesImgUrl: String,
    @SerializedName("text_audio")
    val textAudio: String
)
