/*
 * One row of the pattern puzzle; the JSON key rowImageList fills rowItemList.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class FindRuleInfoList(
        @SerializedName("rowImageList") val rowItemList: List<FindRuleItem>
)
