/*
 * Returns the string stored under the key in the default MMKV instance, or null when absent.
 */
package com.cmcc.hbb.android.app.hbbqm.util

import com.tencent.mmkv.MMKV

/**
 * Reads of the app's key-value store (the default MMKV).
 */
object SpUtils {
    fun getString(key: String): String? = MMKV.defaultMMKV().decodeString(key)
}
