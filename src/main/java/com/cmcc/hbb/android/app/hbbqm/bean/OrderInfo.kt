/*
 * Holds one order record filled by Gson from JSON; each SerializedName string, not the property
 * name, decides which key is read.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class OrderInfo(
    @SerializedName("buyType")
    val buyType: Int,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("iconUrl")
    val iconUrl: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("orderNo")
    val orderNo: String,
    @SerializedName("payAmount")
    val payAmount: Int,
    @SerializedName("payType")
    val payType: Int,
    @SerializedName("state")
    val state: Int,
    @SerializedName("validPeriod")
    val validPeriod: String
)
