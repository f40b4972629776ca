/*
 * A single photo entry whose imgUrl is read from the JSON key imgUrl.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class TimePhotoInfoItem(
    @SerializedName("imgUrl")
    val imgUrl: String)
