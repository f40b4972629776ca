/*
 * Pairs a category id with its name; id is mutable, name is not.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

data class StoryCategoryInfo(
        var id: Int,
        val name: String
        )
