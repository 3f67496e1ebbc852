/*
 * Holds an optional commKey, mapped by Gson from the lowercase key "commkey", and an optional
 * hasMask flag, and parcels both so either can stay null.
 */
package com.privovio.chipk.fcm.parameter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WaveMonitorParameter(
    @SerializedName("commkey")
    val commKey: String? = null,
    @SerializedName("hasMask")
    val hasMask: Boolean? = null
) : Parcelable {

    /**
     * commKey is read as a nullable string with no flag; a leading int 0 then means hasMask was
     * null, and otherwise a second int holds it, nonzero meaning true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt() != 0
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commKey)
        // Example: false writes 1 then 0, true writes 1 then 1, and null writes only 0.
        if (hasMask != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (hasMask) {
                1
            } else {
                0
            })
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WaveMonitorParameter> {
            override fun createFromParcel(parcel: Parcel) = WaveMonitorParameter(parcel)
            override fun newArray(size: Int): Array<WaveMonitorParameter?> = arrayOfNulls(size)
        }
    }
}
