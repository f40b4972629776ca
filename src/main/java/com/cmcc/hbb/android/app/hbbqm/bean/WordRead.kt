/*
 * Carries one word entry decoded by Gson; each property is filled from the snake_case JSON key
 * named in its SerializedName annotation.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class WordRead(
        @SerializedName("word_audio")
        val wordAudio: String,
        @SerializedName("word_cn")
        val wordCn: String,
        @SerializedName("word_img")
        val wordImg: String,
        @SerializedName("word_text")
        val wordText: String,
        @SerializedName("word_type")
        val wordType: String
)
