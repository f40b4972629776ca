/*
 * Holds one question decoded by Gson from the JSON keys in its annotations, and lets it be sent
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order. CREATOR calls that constructor to rebuild an item.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuestionInfoItem(
    @SerializedName("answerType")
    val answerType: Int,
    @SerializedName("id")
    val id: Long,
    @SerializedName("questionAudio")
    val questionAudio: String,
    @SerializedName("questionIntroduce")
    val questionIntroduce: String,
    @SerializedName("questionName")
    var questionName: String,
    @SerializedName("questionStructure")
    val questionStructure: String?,
    @SerializedName("questionType")
    val questionType: Int,
    @SerializedName("tof")
    var tof: Boolean?,
    @SerializedName("unlock")
    var unlock: Boolean?
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(answerType)
        parcel.writeLong(id)
        parcel.writeString(questionAudio)
        parcel.writeString(questionIntroduce)
        parcel.writeString(questionName)
        parcel.writeString(questionStructure)
        parcel.writeInt(questionType)
        // Same order as the Parcel constructor reads them: tof, then unlock
        parcel.writeValue(tof)
        parcel.writeValue(unlock)
    }

    override fun describeContents(): Int {
        // Zero means no special contents, such as file descriptors, are flagged.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionInfoItem> {
        override fun createFromParcel(parcel: Parcel): QuestionInfoItem {
            return QuestionInfoItem(parcel)
        }

        override fun newArray(size: Int): Array<QuestionInfoItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. If a read returns null for one
     * of the three non-null strings, it becomes an empty string. questionStructure can stay null,
     * and tof and unlock come back null if they were written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readInt(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )
}
