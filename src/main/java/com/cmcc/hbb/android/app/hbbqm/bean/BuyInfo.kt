/*
 * Carries an audio address and a freeTime count, read from JSON by Gson.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class BuyInfo(@SerializedName("audioUrl") val audioUrl : String,
                   @SerializedName("freeTime")val freeTime : Int)
