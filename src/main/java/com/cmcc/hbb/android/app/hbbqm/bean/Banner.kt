/*
 * Pairs a banner's image address with its content string, filled by Gson.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class Banner(@SerializedName("content") val content: String,
                  @SerializedName("imgUrl") val imgUrl: String)
