/*
 * Lists the trading venues an order can target, as singleton subtypes of a sealed class that can
 * travel through Android Parcels. Each subtype writes only the int 1, and its CREATOR returns the
 * same singleton for any nonzero int, so venues keep their identity after unparcelling. valueOf
 * turns an upper-case venue code into a subtype and returns null for anything else. This class
 * defines no reverse mapping from a venue back to a code.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed means a when over this type can be exhaustive without an else branch, and the six
 * subtypes below are the only venues.
 */
sealed class TradePlaceType : Parcelable {
    object Tsea : TradePlaceType() {
        /**
         * JvmField makes CREATOR static, which is where Android finds it on the concrete class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Tsea?> = object : Parcelable.Creator<Tsea?> {
            override fun createFromParcel(parcel: Parcel): Tsea? {
                // Reading 0 gives null, and any other int gives the singleton, never a new object.
                return if (parcel.readInt() != 0) Tsea else null
            }

            override fun newArray(size: Int): Array<Tsea?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns 0 because no file descriptors are parcelled.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes only a marker, so the reader must pick this CREATOR from the class recorded
            // elsewhere in the Parcel, as writeParcelable does.
            parcel.writeInt(1)
        }
    }

    object Tseb : TradePlaceType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Tseb?> = object : Parcelable.Creator<Tseb?> {
            override fun createFromParcel(parcel: Parcel): Tseb? {
                return if (parcel.readInt() != 0) Tseb else null
            }

            override fun newArray(size: Int): Array<Tseb?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    object Otc : TradePlaceType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Otc?> = object : Parcelable.Creator<Otc?> {
            override fun createFromParcel(parcel: Parcel): Otc? {
                return if (parcel.readInt() != 0) Otc else null
            }

            override fun newArray(size: Int): Array<Otc?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    object Taifex : TradePlaceType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Taifex?> = object : Parcelable.Creator<Taifex?> {
            override fun createFromParcel(parcel: Parcel): Taifex? {
                return if (parcel.readInt() != 0) Taifex else null
            }

            override fun newArray(size: Int): Array<Taifex?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Hk and Hkex are separate venues: valueOf maps "HK" and "HKEX" to different objects, and ==
     * between them is false.
     */
    object Hk : TradePlaceType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Hk?> = object : Parcelable.Creator<Hk?> {
            override fun createFromParcel(parcel: Parcel): Hk? {
                return if (parcel.readInt() != 0) Hk else null
            }

            override fun newArray(size: Int): Array<Hk?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    object Hkex : TradePlaceType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Hkex?> = object : Parcelable.Creator<Hkex?> {
            override fun createFromParcel(parcel: Parcel): Hkex? {
                return if (parcel.readInt() != 0) Hkex else null
            }

            override fun newArray(size: Int): Array<Hkex?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    companion object {
        /**
         * Matching is exact and case-sensitive: "TSEA" gives Tsea, while "tsea" or "TSE" give
         * null.
         */
        fun valueOf(value: String): TradePlaceType? {
            return when (value) {
                "TSEA" -> Tsea
                "TSEB" -> Tseb
                "TAIFEX" -> Taifex
                "HK" -> Hk
                "OTC" -> Otc
                "HKEX" -> Hkex
                else -> null
            }
        }
    }
}
