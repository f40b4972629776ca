/*
 * Parsed from JSON: one day's date string and its count of stories read.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class DailyInfo(
    @SerializedName("dayStr") val dayStr: String,  //每日年月日
    @SerializedName("readStoryCnt") val readStoryCnt: Int  //每日已学故事数
)
