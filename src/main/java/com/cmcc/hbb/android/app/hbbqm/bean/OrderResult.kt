/*
 * Wraps one parsed list of OrderInfo records with its totalCount and totalPage counters.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class OrderResult(
    @SerializedName("result")
    val result: List<OrderInfo>,
    @SerializedName("totalCount")
    val totalCount: Int,
    @SerializedName("totalPage")
    val totalPage: Int
)
