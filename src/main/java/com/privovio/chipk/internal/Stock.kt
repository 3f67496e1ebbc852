/*
 * A Parcelable stock that holds an id and a name, with a shared empty NONE placeholder.
 */
package com.privovio.chipk.internal

import android.os.Parcel
import android.os.Parcelable

/**
 * 股票
 *
 * @param id 股票代號
 * @param name 股票名稱
 */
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
        val CREATOR = object : Parcelable.Creator<Stock> {
            // Reads the two strings in the same order that writeToParcel writes them; a null
            // string read back throws.
            override fun createFromParcel(parcel: Parcel) = Stock(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<Stock?> = arrayOfNulls(size)
        }

        /**
         * Created once, on first access, and shared by all callers.
         */
        val NONE: Stock by lazy { Stock("", "") }
    }
}
