/*
 * Models market and limit pricing as two parcelable singletons of a sealed class, each of which
 * converts to a request-body code. Parcelling writes a single int marker, and reading it back
 * yields the shared object.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcel
import android.os.Parcelable

sealed class PriceType : Parcelable {
    /**
     * The when has no else because the sealed class has only Market and Limit. Adding a subclass
     * will fail to compile until both methods map it. Market gives "1" and Limit gives "2".
     */
    fun toOrderDelegateRequestBodyType(): String {
        return when (this) {
            Market -> {
                "1"
            }
            Limit -> {
                "2"
            }
        }
    }

    fun toChangeOrderRequestBodyType(): String {
        return when (this) {
            Market -> {
                "1"
            }
            Limit -> {
                "2"
            }
        }
    }

    object Market : PriceType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Market> = object : Parcelable.Creator<Market> {
            // A nonzero marker returns Market, and 0 returns null.
            override fun createFromParcel(source: Parcel): Market? = source.run {
                if (readInt() != 0) Market else null
            }

            override fun newArray(size: Int): Array<Market?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    object Limit : PriceType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Limit> = object : Parcelable.Creator<Limit> {
            override fun createFromParcel(source: Parcel): Limit? = source.run {
                if (readInt() != 0) Limit else null
            }

            override fun newArray(size: Int): Array<Limit?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }
}
