/*
 * Carries an update check result, parsed from JSON by Gson and passed between Android components
 * as a Parcelable.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * hasUpdate is filled from the JSON key updateStatus rather than from its own name.
 */
data class UpgradeInfo(
    @SerializedName("updateStatus")
    val hasUpdate: Boolean,
    val isForce: Boolean?,
    val size: Long?,
    val url: String?,
    val description: String?,
    var appName: String?,
    var newVersionNo: String?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing the order or type
     * on one side shifts every later field. readValue lets a null isForce or size come back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as one byte, 1 or 0, and read back as true for any nonzero byte.
        parcel.writeByte(if (hasUpdate) 1 else 0)
        parcel.writeValue(isForce)
        parcel.writeValue(size)
        parcel.writeString(url)
        parcel.writeString(description)
        parcel.writeString(appName)
        parcel.writeString(newVersionNo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpgradeInfo> {
        override fun createFromParcel(parcel: Parcel): UpgradeInfo {
            return UpgradeInfo(parcel)
        }

        override fun newArray(size: Int): Array<UpgradeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
