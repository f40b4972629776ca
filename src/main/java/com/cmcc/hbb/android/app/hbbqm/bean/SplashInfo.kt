/*
 * Describes one splash entry read through Gson: a display duration, start and end times as Long,
 * jump settings and a media url.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implementing Serializable lets a whole instance travel as one Intent or Bundle extra.
 */
data class SplashInfo(
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("endTime")
    val endTime: Long,
    @SerializedName("id")
    val id: Int,
    @SerializedName("jumpType")
    val jumpType: Int,
    @SerializedName("jumpUrl")
    val jumpUrl: String,
    @SerializedName("startTime")
    val startTime: Long,
    @SerializedName("type")
    val type: Int,
    @SerializedName("url")
    val url: String
) : Serializable
