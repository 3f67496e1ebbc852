/*
 * Holds a commKey and commName pair, mapped by Gson from keys of the same names, and parcels them
 * as two strings in fixed order.
 */
package com.privovio.chipk.fcm.parameter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserConditionParameter(
    @SerializedName("commKey")
    val commKey: String = "",
    @SerializedName("commName")
    val commName: String = ""
) : Parcelable {
    /**
     * Reads commKey then commName, matching writeToParcel; reordering either side swaps the
     * values, and a null string makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commKey)
        parcel.writeString(commName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserConditionParameter> {
            override fun createFromParcel(parcel: Parcel) = UserConditionParameter(parcel)
            override fun newArray(size: Int): Array<UserConditionParameter?> = arrayOfNulls(size)
        }
    }
}
