/*
 * Carries one tail entry with question and answer image URLs, text, audio and Int sizes, each
 * bound by Gson's @SerializedName to a JSON key.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

/**
 * The index field is kept as a String, so ordering by it compares text: "10" sorts before "9".
 */
data class SelectTailInfoItem(
        @SerializedName("ans_imgUrl")
        val ansImgUrl: String,
        @SerializedName("ans_text")
        val ansText: String,
        @SerializedName("height")
        val height:Int,
        @SerializedName("index")
        val index: String,
        @SerializedName("maxHeight")
        val maxHeight:Int,
        @SerializedName("maxWidth")
        val maxWidth:Int,
        @SerializedName("ques_imgUrl")
        val quesImgUrl: String,
        @SerializedName("text_audio")
        val textAudio: String,
        @SerializedName("width")
        val width:Int
)
