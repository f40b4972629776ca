/*
 * Question set model that Gson fills and that Android passes between components as a Parcelable.
 * The parcel constructor reads in the order writeToParcel writes: flag byte, price, type, then the
 * item list.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuestionInfo(
    @SerializedName("buyFlag") val needBuy: Boolean,
    @SerializedName("price") val price: Int,
    @SerializedName("type") val type: String,
    @SerializedName("questions") val questionList: List<QuestionInfoItem>
): Parcelable {
    /**
     * A null type or list read back becomes an empty string or empty list, so the non-null
     * properties stay valid.
     */
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.createTypedArrayList(QuestionInfoItem.CREATOR) ?: emptyList())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (needBuy) 1 else 0)
        parcel.writeInt(price)
        parcel.writeString(type)
        parcel.writeTypedList(questionList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionInfo> {
        override fun createFromParcel(parcel: Parcel): QuestionInfo {
            return QuestionInfo(parcel)
        }

        override fun newArray(size: Int): Array<QuestionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
