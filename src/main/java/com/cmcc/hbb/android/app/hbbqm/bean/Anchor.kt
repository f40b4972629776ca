/*
 * Gson model of an anchor; the JSON key lable maps to label and audio_cn maps to audioCn.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class Anchor(
    @SerializedName("audio_cn")
    val audioCn: List<String>,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("lable")
    val label: String,
    @SerializedName("name")
    val name: String
)
