/*
 * Groups the anchors and content lists parsed from the same-named JSON keys.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class PictureBookInfo(
    @SerializedName("anchors")
    val anchors: List<Anchor>,
    @SerializedName("content")
    val content: List<Content>
)
