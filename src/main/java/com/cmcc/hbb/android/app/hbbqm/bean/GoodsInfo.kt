/*
 * A product entry parsed from JSON: purchase state, image, name, price and codes.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

/**
 * buyFlag maps to hasPay, true once bought; name and price default to empty string and 0.
 */
data class GoodsInfo(
        @SerializedName("buyFlag") val hasPay:Boolean,//true:已购买
        @SerializedName("imgUrl") val imgUrl: String,
        @SerializedName("name") val name: String = "",
        @SerializedName("price") val price: Int = 0,
        @SerializedName("priceCode") val priceCode: String,
        @SerializedName("productCode") val productCode: Int
)
