/*
 * Holds a commKey and commName pair, mapped by Gson from keys of the same names, and carries both
 * through a Parcel as two strings.
 */
package com.privovio.chipk.fcm.parameter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PopularStockParameter(
    @SerializedName("commKey")
    val commKey: String = "",
    @SerializedName("commName")
    val commName: String = ""
) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them, commKey then commName; a null
     * string in the parcel makes the !! throw.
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
        val CREATOR = object : Parcelable.Creator<PopularStockParameter> {
            override fun createFromParcel(parcel: Parcel) = PopularStockParameter(parcel)
            override fun newArray(size: Int): Array<PopularStockParameter?> = arrayOfNulls(size)
        }
    }
}
