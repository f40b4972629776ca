/*
 * One row image: its url and whether it is the answer.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class FindRuleItem(
        @SerializedName("answerFlag") val answerFlag: Boolean,
        @SerializedName("url") val url:String
)
