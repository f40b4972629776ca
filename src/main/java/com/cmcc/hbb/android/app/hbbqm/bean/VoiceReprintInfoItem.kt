/*
 * Maps one record straight from JSON keys of the same names, and as a data class its equality
 * compares all six fields.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class VoiceReprintInfoItem(
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("state")
    val state: Int,
    @SerializedName("taskId")
    val taskId: String
)
