/*
 * Holds one deep-link string, mapped by Gson from the JSON key "deeplink", and carries it through
 * Android Parcels as a single string.
 */
package com.privovio.chipk.fcm.parameter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeepLinkParameter(
    @SerializedName("deeplink")
    val deepLink: String = ""
) : Parcelable {

    /**
     * Reads back the one string that writeToParcel writes; a null string in the parcel makes the
     * !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deepLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeepLinkParameter> {
            override fun createFromParcel(parcel: Parcel) = DeepLinkParameter(parcel)
            override fun newArray(size: Int): Array<DeepLinkParameter?> = arrayOfNulls(size)
        }
    }
}
