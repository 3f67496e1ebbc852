/*
 * Models four product kinds as parcelable singletons of a sealed class and parses their
 * three-letter codes. Unlike PlateType and PriceType, it has no request-body conversion, so it
 * only identifies a kind. Each object writes the single int 1, and its CREATOR returns the same
 * singleton for any nonzero int, which keeps identity across parcel round trips.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcel
import android.os.Parcelable

sealed class ProductType : Parcelable {
    companion object {
        /**
         * Codes match exactly and case-sensitively, so "FUT" gives Fut but "fut" or " FUT" give
         * null. No unknown code throws.
         */
        fun valueOf(value: String): ProductType? {
            return when (value) {
                "ASO" -> Aso
                "FUT" -> Fut
                "OPT" -> Opt
                "STO" -> Sto
                else -> null
            }
        }
    }

    object Sto : ProductType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Sto> = object : Parcelable.Creator<Sto> {
            override fun createFromParcel(source: Parcel): Sto? = source.run {
                if (readInt() != 0) Sto else null
            }

            override fun newArray(size: Int): Array<Sto?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This int is the only payload, and createFromParcel checks it against 0, so writing 0
            // here would read back as null.
            parcel.writeInt(1)
        }
    }

    object Fut : ProductType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Fut> = object : Parcelable.Creator<Fut> {
            override fun createFromParcel(source: Parcel): Fut? = source.run {
                if (readInt() != 0) Fut else null
            }

            override fun newArray(size: Int): Array<Fut?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    object Opt : ProductType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Opt> = object : Parcelable.Creator<Opt> {
            override fun createFromParcel(source: Parcel): Opt? = source.run {
                if (readInt() != 0) Opt else null
            }

            override fun newArray(size: Int): Array<Opt?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    object Aso : ProductType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Aso> = object : Parcelable.Creator<Aso> {
            override fun createFromParcel(source: Parcel): Aso? = source.run {
                if (readInt() != 0) Aso else null
            }

            override fun newArray(size: Int): Array<Aso?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }
}
