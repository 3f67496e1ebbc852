/*
 * Parcelable industry entry pairing a full name with a key; writeToParcel and the private Parcel
 * constructor must handle name, then commKey, in the same order.
 */
package com.privovio.chipk.model

import android.os.Parcel
import android.os.Parcelable

data class Industry(val name : String, val commKey : String) : Parcelable{
    // 名稱中破折號之後的部分
    val displayName : String by lazy {
        // If the name has no en dash, substringAfter returns the whole name; the value is computed
        // once, on first access.
        name.substringAfter('–')
    }

    val isOTC : Boolean
        get() = commKey.startsWith("TWC")

    companion object CREATOR : Parcelable.Creator<Industry> {
        override fun createFromParcel(parcel: Parcel): Industry {
            return Industry(parcel)
        }

        override fun newArray(size: Int): Array<Industry?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(commKey)
    }
}
