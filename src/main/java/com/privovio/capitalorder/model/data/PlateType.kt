/*
 * Models five plate kinds as singleton subclasses of a sealed class that can travel through
 * Android parcels. The companion valueOf parses the codes "A" to "E" into a kind, and the two
 * conversion methods turn three of those kinds into request-body strings. Each singleton parcels
 * itself as one int and reads back as the same object, so identity checks and when branches still
 * hold after a round trip.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcel
import android.os.Parcelable

sealed class PlateType : Parcelable {
    /**
     * Maps Normal to "0", Zero to "2" and AfterPlate to "3". Auction and BigMoney reach the else
     * branch and throw UnsupportedOperationException, so callers must rule those two out first.
     */
    fun toOrderDelegateRequestBodyType(): String {
        return when (this) {
            Normal -> "0"
            AfterPlate -> "3"
            Zero -> "2"
            else -> throw UnsupportedOperationException("不支援的類型")
        }
    }

    /**
     * Uses the same mapping as toOrderDelegateRequestBodyType but is kept separate, so one request
     * format can change without affecting the other.
     */
    fun toChangeOrderRequestBodyType(): String {
        return when (this) {
            Normal -> "0"
            AfterPlate -> "3"
            Zero -> "2"
            else -> throw UnsupportedOperationException("不支援的類型")
        }
    }

    companion object {
        /**
         * The match is exact and case-sensitive: valueOf("B") gives AfterPlate and valueOf("b")
         * gives null. Unknown codes return null rather than throwing.
         */
        fun valueOf(value: String): PlateType? {
            return when (value) {
                "A" -> Normal
                "B" -> AfterPlate
                "C" -> Zero
                "D" -> Auction
                "E" -> BigMoney
                else -> null
            }
        }
    }

    object Normal : PlateType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Normal> = object : Parcelable.Creator<Normal> {
            override fun createFromParcel(source: Parcel): Normal? = source.run {
                // Any nonzero marker returns the shared Normal object, and 0 returns null.
                if (readInt() != 0) Normal else null
            }

            override fun newArray(size: Int): Array<Normal?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The object has no state, so the single int 1 is the whole payload. It must stay in
            // step with the readInt in CREATOR.
            parcel.writeInt(1)
        }
    }

    object AfterPlate : PlateType() {
        @JvmField
        val CREATOR: Parcelable.Creator<AfterPlate> = object : Parcelable.Creator<AfterPlate> {
            override fun createFromParcel(source: Parcel): AfterPlate? = source.run {
                if (readInt() != 0) AfterPlate else null
            }

            override fun newArray(size: Int): Array<AfterPlate?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    object Zero : PlateType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Zero> = object : Parcelable.Creator<Zero> {
            override fun createFromParcel(source: Parcel): Zero? = source.run {
                if (readInt() != 0) Zero else null
            }

            override fun newArray(size: Int): Array<Zero?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    object Auction : PlateType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Auction> = object : Parcelable.Creator<Auction> {
            override fun createFromParcel(source: Parcel): Auction? = source.run {
                if (readInt() != 0) Auction else null
            }

            override fun newArray(size: Int): Array<Auction?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * BigMoney is parsed from "E", as Auction is from "D", but neither has a request-body code, so
     * both conversion methods throw for them.
     */
    object BigMoney : PlateType() {
        @JvmField
        val CREATOR: Parcelable.Creator<BigMoney> = object : Parcelable.Creator<BigMoney> {
            override fun createFromParcel(source: Parcel): BigMoney? = source.run {
                if (readInt() != 0) BigMoney else null
            }

            override fun newArray(size: Int): Array<BigMoney?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }
}
