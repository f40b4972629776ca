/*
 * Album data that can be passed between Android components as a Parcelable.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import android.os.Parcel
import android.os.Parcelable

data class AlbumInfo(
    val id: Long,
    val albumName: String?,
    val coverImgUrl: String?,
    val albumIntroduce: String?
) : Parcelable {
    /**
     * Fields are read in the same order writeToParcel writes them: id, albumName, coverImgUrl,
     * albumIntroduce. Changing one order without the other scrambles the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(albumName)
        parcel.writeString(coverImgUrl)
        parcel.writeString(albumIntroduce)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field to rebuild parcels, so the companion must keep
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<AlbumInfo> {
        override fun createFromParcel(parcel: Parcel): AlbumInfo {
            return AlbumInfo(parcel)
        }

        override fun newArray(size: Int): Array<AlbumInfo?> {
            return arrayOfNulls(size)
        }
    }
}
