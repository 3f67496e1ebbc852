/*
 * Holds a stock's id and name as a data class that Android can pass through a Parcel, writing and
 * reading the two strings in the same order.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcel
import android.os.Parcelable

data class Stock(val id: String, val name: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR = object : Parcelable.Creator<Stock> {
            // Reads the strings in the order they were written, and a null string makes !! throw.
            override fun createFromParcel(parcel: Parcel): Stock = Stock(parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int): Array<Stock?> = arrayOfNulls(size)
        }
    }
}
