/*
 * Holds a baby's profile, filled by Gson from the JSON keys in the annotations, and sends it
 * between Android components as a Parcelable. Writing and reading go through the eight fields in
 * one fixed order, so both sides must change together.
 */
package com.cmcc.hbb.android.app.hbbqm.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BabyInfo(@SerializedName("babyName")var babyName: String,
                    @SerializedName("babySex")var babySex: Boolean,
                    @SerializedName("babyBirthday")var birthday: String?,
                    @SerializedName("relateType")val relation: Int,
                    @SerializedName("avatar")var avatarUrl: String? = null,
                    @SerializedName("code") val code:Long? = null,
                    @SerializedName("readStoryCnt")val readStoryCnt : Int=0,
                    @SerializedName("modifyCount")val modifyCount : Int =0


)
    : Parcelable{
    /**
     * Rebuilds the object from a parcel in the exact order writeToParcel wrote. A null name
     * becomes an empty string, and any nonzero sex byte reads as true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readInt(),
            parcel.readInt()) {
    }

    fun copy(): BabyInfo {
        return BabyInfo(babyName, babySex, birthday, relation, avatarUrl, code, readStoryCnt, modifyCount)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(babyName)
        parcel.writeByte(if (babySex) 1 else 0)
        parcel.writeString(birthday)
        parcel.writeInt(relation)
        parcel.writeString(avatarUrl)
        // writeValue records the type with the value, so a null code survives and readValue
        // returns it as null.
        parcel.writeValue(code)
        parcel.writeInt(readStoryCnt)
        parcel.writeInt(modifyCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this creator through the static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<BabyInfo> {
        override fun createFromParcel(parcel: Parcel): BabyInfo {
            return BabyInfo(parcel)
        }

        override fun newArray(size: Int): Array<BabyInfo?> {
            return arrayOfNulls(size)
        }
    }

}
