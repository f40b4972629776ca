/*
 * Generic response wrapper; isSuccessful is true only when code equals the string 00000.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

data class ResponseInfo<out T>(
    val code: String,
    val msg: String,
    val data: T
) {
    fun isSuccessful() = "00000" == code
}
