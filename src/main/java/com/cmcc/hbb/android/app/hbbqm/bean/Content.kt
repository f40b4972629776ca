/*
 * Links an image address with its ordered list of Subtitle entries, parsed by Gson.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class Content(@SerializedName("imgUrl") val imgUrl:String,
                   @SerializedName("subtitles")val subtitles: List<Subtitle>)
