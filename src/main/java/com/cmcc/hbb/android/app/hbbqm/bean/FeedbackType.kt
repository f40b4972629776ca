/*
 * Pairs a feedback type's numeric id with its name.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

data class FeedbackType(
        val id: Int,
        val name: String
)
