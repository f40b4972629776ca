/*
 * Gson target that holds a code, a score and the last audio URL, each mapped from its JSON key.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class ReadInfo(
    @SerializedName("code")
    val code: Int,
    @SerializedName("lastAudioUrl")
    val lastAudioUrl: String,
    @SerializedName("score")
    val score: Int
)
