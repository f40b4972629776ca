/*
 * Holds a maze's answer, image URL, size limits and path rows as Gson reads them from JSON; the
 * sizes stay as text.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class MazeInfo(
    @SerializedName("answer")
    val answer: Int,
    @SerializedName("imgUrl")
    val imgUrl: String,
    @SerializedName("maxHeight")
    val maxHeight: String,
    @SerializedName("maxWidth")
    val maxWidth: String,
    @SerializedName("paths")
    val paths: List<List<String>>
)
