/*
 * Gson model for one entry in a paged progress list, with album and story ids, a cover URL, the
 * last question and answer time, and flags.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

/**
 * The JSON key readStoryFlag is exposed as isComplete, and lastAnswerTime stays a raw string.
 */
data class ProgressPageInfo(
        @SerializedName("albumId") val albumId: Long,
        @SerializedName("coverImgUrl") val coverImgUrl: String,
        @SerializedName("freezeFlag") val freezeFlag: Boolean,
        @SerializedName("lastAnswerTime") val lastAnswerTime: String,
        @SerializedName("lastQuesId") val lastQuesId: Int,
        @SerializedName("lastQuesName") val lastQuesName: String,
        @SerializedName("readStoryFlag") val isComplete: Boolean,
        @SerializedName("storyId") val storyId: Long,
        @SerializedName("storyName") val storyName: String
) {}
