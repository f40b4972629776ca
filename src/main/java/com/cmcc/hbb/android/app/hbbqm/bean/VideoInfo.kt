/*
 * Describes one video whose cover_img and book_code JSON keys Gson maps onto camelCase properties.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class VideoInfo(
    @SerializedName("url")
    val url: String,
    @SerializedName("cover_img")
    val coverImg: String,
    @SerializedName("book_code")
    val bookCode: String
)
