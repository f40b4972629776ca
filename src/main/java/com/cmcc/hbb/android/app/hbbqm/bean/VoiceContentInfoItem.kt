/*
 * Holds one text segment with an optional audio URL and status, parsed by Gson and passed between
 * components as a Parcelable.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VoiceContentInfoItem(
    @SerializedName("id")
    val id: String,
    @SerializedName("segId")
    val segId: Int,
    @SerializedName("segText")
    val segText: String,
    @SerializedName("audioUrl")
    val audioUrl: String?,
    @SerializedName("status")
    val status: Int?
) : Parcelable {
    /**
     * Reads in write order, and a null id or segText becomes an empty string so the non-null types
     * hold.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // segId is a plain Int, so writeInt and readInt need no null marker.
        parcel.writeInt(segId)
        parcel.writeString(segText)
        parcel.writeString(audioUrl)
        // writeValue records the value's type, so a null status reads back as null rather than
        // zero.
        parcel.writeValue(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoiceContentInfoItem> {
        override fun createFromParcel(parcel: Parcel): VoiceContentInfoItem {
            return VoiceContentInfoItem(parcel)
        }

        override fun newArray(size: Int): Array<VoiceContentInfoItem?> {
            return arrayOfNulls(size)
        }
    }
}
