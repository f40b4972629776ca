/*
 * Gson model that maps the icon, phone and website JSON keys.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class AboutInfo(
    @SerializedName("icon")
    val icon: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("website")
    val website: String
)
