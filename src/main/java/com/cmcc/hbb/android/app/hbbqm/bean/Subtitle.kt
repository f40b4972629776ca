/*
 * Gson-mapped subtitle entry pairing Chinese and English text with English audio and its word
 * readings.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class Subtitle(
    @SerializedName("subtitle_cn") val subtitleCn: String,
    @SerializedName("subtitle_en") val subtitleEn: String,
    @SerializedName("en_audio") val audioEn: String,
    @SerializedName("word_reads") val wordReads: List<WordRead>
)
