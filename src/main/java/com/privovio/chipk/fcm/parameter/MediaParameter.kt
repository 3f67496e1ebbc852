/*
 * Holds one media id, mapped by Gson from the JSON key "mediaId", and copies it through a Parcel
 * as a single long.
 */
package com.privovio.chipk.fcm.parameter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MediaParameter(
    @SerializedName("mediaId")
    val mediaId: Long = 0
) : Parcelable {

    /**
     * Reads the one long that writeToParcel writes, so both sides must change together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(mediaId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaParameter> {
            override fun createFromParcel(parcel: Parcel) = MediaParameter(parcel)
            override fun newArray(size: Int): Array<MediaParameter?> = arrayOfNulls(size)
        }
    }
}
