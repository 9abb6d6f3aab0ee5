/*
 * Carries a push message's title, body and data map across process boundaries as a Parcelable.
 * writeToParcel and the private Parcel constructor must handle the fields in the same order, and
 * CREATOR is what Android calls to rebuild the object.
 */
package com.fensavik.base

import android.os.Parcel
import android.os.Parcelable

/**
 * A push message handed to the game, carried in the start intent as a Parcelable extra.
 */
class FensaVikMessage(
    val title: String?,
    val body: String?,
    val data: Map<String, String>
) : Parcelable {

    /**
     * Reads the title, then the body, then the entry count, then that many key/value pairs,
     * mirroring writeToParcel; changing one side alone shifts every later read.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        HashMap<String, String>().also { map -> repeat(parcel.readInt()) { map[parcel.readString()!!] = parcel.readString()!! } }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(body)
        dest.writeInt(data.size)
        data.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "FensaVikMessage(title=$title, body=$body, data=$data)"

    companion object CREATOR : Parcelable.Creator<FensaVikMessage> {
        override fun createFromParcel(parcel: Parcel): FensaVikMessage = FensaVikMessage(parcel)

        override fun newArray(size: Int): Array<FensaVikMessage?> = arrayOfNulls(size)
    }
}
