/*
 * Gson model for two progress counters: stories read and days studied.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class ProgressInfo(
    @SerializedName("readStoryCnt") val readStoryCnt: Int,
    @SerializedName("studyDays") val studyDays: Int
)
