/*
 * Models five market categories as a sealed class of stateless singleton objects that can be
 * passed between Android components in a Parcel. The companion valueOf turns an external market
 * code into one of these objects, or null for any code it does not list. Each object writes a
 * single marker int of 1, and its CREATOR turns any nonzero marker back into that same singleton.
 * Equality checks and when branches therefore still work after a round trip. Each object's write
 * and read must stay paired at exactly one int.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 市場類別
 */
sealed class MarketType : Parcelable {
    companion object {
        /**
         * Matching is exact and case-sensitive: "TW" gives Tw, while "tw", " TW" or an empty
         * string all fall through to null, so callers must handle a null result.
         */
        fun valueOf(value: String): MarketType? {
            return when (value) {
                "TW" -> Tw
                "TS" -> Ts
                "TF" -> Tf
                "OS" -> Os
                "OF" -> Of
                else -> {
                    // An unknown code yields null instead of throwing.
                    null
                }
            }
        }
    }

    /**
     * 上市
     */
    object Tw : MarketType() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The object has no state, so only a presence marker is written; createFromParcel below
         * consumes exactly this one int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val value = 1
            parcel.writeInt(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Tw?> {
            override fun createFromParcel(parcel: Parcel): Tw? {
                val anInt = parcel.readInt()
                // Returns the shared singleton rather than building an instance, so the result
                // equals Tw; a zero marker gives null.
                return if (anInt != 0) Tw else null
            }

            override fun newArray(size: Int): Array<Tw?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Ts, Tf, Os and Of repeat Tw's one-int marker layout; only the singleton each CREATOR returns
     * differs.
     */
    object Ts : MarketType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val value = 1
            parcel.writeInt(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Ts?> {
            override fun createFromParcel(parcel: Parcel): Ts? {
                val anInt = parcel.readInt()
                return if (anInt != 0) Ts else null
            }

            override fun newArray(size: Int): Array<Ts?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Tf : MarketType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val value = 1
            parcel.writeInt(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Tf?> {
            override fun createFromParcel(parcel: Parcel): Tf? {
                val anInt = parcel.readInt()
                return if (anInt != 0) Tf else null
            }

            override fun newArray(size: Int): Array<Tf?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Os : MarketType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val value = 1
            parcel.writeInt(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Os?> {
            override fun createFromParcel(parcel: Parcel): Os? {
                val anInt = parcel.readInt()
                return if (anInt != 0) Os else null
            }

            override fun newArray(size: Int): Array<Os?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Of : MarketType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val value = 1
            parcel.writeInt(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Of?> {
            override fun createFromParcel(parcel: Parcel): Of? {
                val anInt = parcel.readInt()
                return if (anInt != 0) Of else null
            }

            override fun newArray(size: Int): Array<Of?> {
                return arrayOfNulls(size)
            }
        }
    }
}
