/*
 * Holds one answer option that Gson reads from the JSON keys ans_text, ans_url, answer and
 * text_audio.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class PictureSelectDragInfoItem(
    @SerializedName("ans_text") val ansText: String,
    @SerializedName("ans_url") val ansUrl: String,
    @SerializedName("answer") val answer: Boolean,
    @SerializedName("text_audio") val textAudio: String
)
