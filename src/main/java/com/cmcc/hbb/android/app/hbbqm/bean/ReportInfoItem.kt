/*
 * One report row whose Kotlin names differ from the JSON keys; tof is null when the key is absent
 * or null.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class ReportInfoItem(
    @SerializedName("questionName")
    val quesName: String,
    @SerializedName("questionType")
    val quesType: Int,
    @SerializedName("tof")
    val tof: Boolean?
)
