/*
 * Gson model of an answer to one question of a story in an album; the JSON key tof maps to answer,
 * and readList stays null unless given.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class AnswerInfo(
    @SerializedName("albumId")
    val albumId: Long,
    @SerializedName("storyId")
    val storyId: Long,
    @SerializedName("questionId")
    val questionId: Long,
    @SerializedName("tof")
    val answer: Boolean,
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("readList")
    val readList: List<ReadInfo>? = null
)
