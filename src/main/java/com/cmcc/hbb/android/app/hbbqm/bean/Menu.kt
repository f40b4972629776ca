/*
 * Gson-mapped menu entry that pairs a numeric type with its display name.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class Menu(
    @SerializedName("type")
    val type: Int,
    @SerializedName("name")
    val name: String
)
