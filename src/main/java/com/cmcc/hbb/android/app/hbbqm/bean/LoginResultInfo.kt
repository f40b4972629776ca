/*
 * Login response that Gson fills with an access token, a refresh token and the boolean
 * improvingFlag.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class LoginResultInfo(
    @SerializedName("accessToken")
    val accessToken: String,
    @SerializedName("improvingFlag")
    val improvingFlag: Boolean,
    @SerializedName("refreshToken")
    val refreshToken: String
)
