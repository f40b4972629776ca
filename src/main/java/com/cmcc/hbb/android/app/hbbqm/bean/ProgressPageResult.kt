/*
 * Gson wrapper for one page of progress entries: the JSON result array plus the total item and
 * page counts.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class ProgressPageResult(
    @SerializedName("result") val pageInfo: List<ProgressPageInfo>,
    @SerializedName("totalCount") val totalCount: Int,
    @SerializedName("totalPage") val totalPage: Int
)
