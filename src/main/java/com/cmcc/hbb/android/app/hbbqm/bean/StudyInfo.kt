/*
 * Gson-mapped profile of a baby and the account, where SerializedName binds each JSON key rather
 * than the property name.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import com.google.gson.annotations.SerializedName

/**
 * Two keys are renamed on read: babySex fills the Boolean isGirl and readStoryCnt fills readCount.
 */
data class StudyInfo(
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("babyAge") val babyAge: String,
    @SerializedName("babyBirthday") val babyBirthday: String,
    @SerializedName("babyName") val babyName: String,
    @SerializedName("babySex") val isGirl: Boolean,
    @SerializedName("leftStarCnt") val leftStarCnt: Int,
    @SerializedName("phone") val phone: String,
    @SerializedName("readStoryCnt") val readCount: Int,
    @SerializedName("relateType") val relateType: Int,
    @SerializedName("starStoryCnt") val starStoryCnt: Int,
    @SerializedName("studyLevel") val studyLevel: Int,
    @SerializedName("unreadMsgCnt") val unreadMsgCnt: Int
)
