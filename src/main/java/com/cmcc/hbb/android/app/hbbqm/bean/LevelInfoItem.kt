/*
 * A chapter entry that Gson fills from JSON and that Android passes between components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the fields in the same order.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 定级章节
 */
data class LevelInfoItem(
        @SerializedName("id")
        val id: Int,
    @SerializedName("imgUrl")
    val imgUrl: String,
    @SerializedName("introduce")
    val introduce: String,
    @SerializedName("name")
    val name: String,
        @SerializedName("isLock")
        var isLock: Int
) : Parcelable {
    /**
     * Reads id, imgUrl, introduce, name and isLock in the order writeToParcel wrote them. A null
     * string becomes empty, so the non-null fields stay non-null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt()) { }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(imgUrl)
        parcel.writeString(introduce)
        parcel.writeString(name)
        parcel.writeInt(isLock)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the framework can find it when rebuilding instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LevelInfoItem> {
        override fun createFromParcel(parcel: Parcel): LevelInfoItem {
            return LevelInfoItem(parcel)
        }

        override fun newArray(size: Int): Array<LevelInfoItem?> {
            return arrayOfNulls(size)
        }
    }
}
