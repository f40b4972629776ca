/*
 * Holds one image URL, read by Gson from the key imgUrl.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

data class PictureColorInfoItem(
    val imgUrl: String
)
