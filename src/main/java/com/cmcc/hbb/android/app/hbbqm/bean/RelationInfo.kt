/*
 * Pairs an integer type with a name and has no JSON key annotations.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

data class RelationInfo(
    val type: Int,
    val name: String
)
