/*
 * Gson model pairing an image URL with integer row and column counts.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class PuzzleInfo(
    @SerializedName("col")
    val col: Int,
    @SerializedName("imgUrl")
    val imgUrl: String,
    @SerializedName("row")
    val row: Int
)
