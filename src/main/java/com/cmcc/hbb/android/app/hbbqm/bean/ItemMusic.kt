/*
 * Holds four strings that Gson fills from the JSON keys bgm, question, right and wrong.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class ItemMusic(
    @SerializedName("bgm")
    val bgm: String,
    @SerializedName("question")
    val question: String,
    @SerializedName("right")
    val right: String,
    @SerializedName("wrong")
    val wrong: String
)
