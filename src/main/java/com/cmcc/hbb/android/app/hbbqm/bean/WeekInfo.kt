/*
 * Holds one week's study summary decoded by Gson, where each SerializedName key maps a JSON field
 * onto a property, such as dailyStoryList onto dailyInfoList.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

data class WeekInfo(
        /**
         * 本周的每天数据
         */
        @SerializedName("dailyStoryList")
        val dailyInfoList: List<DailyInfo>,
        /**
         * 本周学习的问题总数量
         */
        @SerializedName("totalQuestionCnt")
        val totalQuestionCnt: Int,
        /**
         * 本周听故事数量
         */
        @SerializedName("totalStoryCnt")
        val totalStoryCnt: Int,
        /**
         * 本周学习时长
         */
        @SerializedName("totalStudyHours")
        val totalStudyHours: Float
)
