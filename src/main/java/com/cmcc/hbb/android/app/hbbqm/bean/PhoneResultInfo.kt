/*
 * Carries a single string read by Gson from the JSON key data.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class PhoneResultInfo(
    @SerializedName("data")
    val `data`: String
)
