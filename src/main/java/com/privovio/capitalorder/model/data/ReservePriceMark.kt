/*
 * Defines the fixed set of price marks an order can carry, as singleton subtypes of a sealed class
 * that can pass through Android Parcels and convert to and from one-character codes. Each subtype
 * parcels itself as the single int 1, and its CREATOR hands back that same singleton, so identity
 * and == checks still hold after unparcelling. valueOf turns a code string into a mark, and the
 * two request-body methods turn a mark back into a code. No state is shared, and no call order is
 * needed.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed lets both when expressions below list every subtype without an else branch, so
 * adding a subtype fails to compile until both mappings cover it.
 */
sealed class ReservePriceMark : Parcelable {
    /**
     * A Kotlin object, so there is one instance per process, and marks can be compared by == or by
     * reference.
     */
    object InputPrice : ReservePriceMark() {
        /**
         * JvmField makes CREATOR a static field on this object's class, which is where Android
         * looks it up when reading a Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InputPrice?> = object : Parcelable.Creator<InputPrice?> {
            override fun createFromParcel(parcel: Parcel): InputPrice? {
                // Reads back the single int written by writeToParcel: 1 gives the singleton itself
                // rather than a new instance, and 0 would give null.
                return if (parcel.readInt() != 0) InputPrice else null
            }

            override fun newArray(size: Int): Array<InputPrice?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns 0 because nothing parcelled here holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only a marker value is written, not the subtype, so the reader must already know
            // which CREATOR to use, as Parcel.writeParcelable arranges by writing the class name
            // first.
            parcel.writeInt(1)
        }
    }

    object ClosePrice : ReservePriceMark() {
        @JvmField
        val CREATOR: Parcelable.Creator<ClosePrice?> = object : Parcelable.Creator<ClosePrice?> {
            override fun createFromParcel(parcel: Parcel): ClosePrice? {
                return if (parcel.readInt() != 0) ClosePrice else null
            }

            override fun newArray(size: Int): Array<ClosePrice?> {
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

    object BullPrice : ReservePriceMark() {
        @JvmField
        val CREATOR: Parcelable.Creator<BullPrice?> = object : Parcelable.Creator<BullPrice?> {
            override fun createFromParcel(parcel: Parcel): BullPrice? {
                return if (parcel.readInt() != 0) BullPrice else null
            }

            override fun newArray(size: Int): Array<BullPrice?> {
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

    object BearPrice : ReservePriceMark() {
        @JvmField
        val CREATOR: Parcelable.Creator<BearPrice?> = object : Parcelable.Creator<BearPrice?> {
            override fun createFromParcel(parcel: Parcel): BearPrice? {
                return if (parcel.readInt() != 0) BearPrice else null
            }

            override fun newArray(size: Int): Array<BearPrice?> {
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

    object BullPriceNext : ReservePriceMark() {
        @JvmField
        val CREATOR: Parcelable.Creator<BullPriceNext?> = object : Parcelable.Creator<BullPriceNext?> {
            override fun createFromParcel(parcel: Parcel): BullPriceNext? {
                return if (parcel.readInt() != 0) BullPriceNext else null
            }

            override fun newArray(size: Int): Array<BullPriceNext?> {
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

    object BearPricePrevious : ReservePriceMark() {
        @JvmField
        val CREATOR: Parcelable.Creator<BearPricePrevious?> = object : Parcelable.Creator<BearPricePrevious?> {
            override fun createFromParcel(parcel: Parcel): BearPricePrevious? {
                return if (parcel.readInt() != 0) BearPricePrevious else null
            }

            override fun newArray(size: Int): Array<BearPricePrevious?> {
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

    object BearPriceOneDivTwo : ReservePriceMark() {
        @JvmField
        val CREATOR: Parcelable.Creator<BearPriceOneDivTwo?> = object : Parcelable.Creator<BearPriceOneDivTwo?> {
            override fun createFromParcel(parcel: Parcel): BearPriceOneDivTwo? {
                return if (parcel.readInt() != 0) BearPriceOneDivTwo else null
            }

            override fun newArray(size: Int): Array<BearPriceOneDivTwo?> {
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
     * Repeats InputPrice's parcel format with its own CREATOR, because Android looks up CREATOR on
     * the concrete class being read.
     */
    object BullPriceOneDivTwo : ReservePriceMark() {
        @JvmField
        val CREATOR: Parcelable.Creator<BullPriceOneDivTwo?> = object : Parcelable.Creator<BullPriceOneDivTwo?> {
            override fun createFromParcel(parcel: Parcel): BullPriceOneDivTwo? {
                return if (parcel.readInt() != 0) BullPriceOneDivTwo else null
            }

            override fun newArray(size: Int): Array<BullPriceOneDivTwo?> {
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
         * Maps a code to its mark by exact, case-sensitive match, so "C" and "c" give different
         * marks, and any unlisted code such as "L" gives null.
         */
        fun valueOf(value: String): ReservePriceMark? {
            val mark = when (value) {
                "" -> InputPrice
                "0" -> ClosePrice
                "1" -> BullPrice
                "2" -> BearPrice
                "h" -> BullPriceNext
                "C" -> BullPriceOneDivTwo
                "c" -> BearPriceOneDivTwo
                "l" -> BearPricePrevious
                else -> null
            }
            return mark
        }
    }

    /**
     * Returns the code for an order request body; for example, BullPriceNext gives "h" and
     * BearPriceOneDivTwo gives "c".
     */
    fun toOrderDelegateRequestBodyType(): String {
        val type = when (this) {
            // This is a single space, so passing the result to valueOf gives null rather than
            // InputPrice, while every other mark's code passes back through valueOf to the same
            // mark.
            InputPrice -> " "
            ClosePrice -> "0"
            BullPrice -> "1"
            BearPrice -> "2"
            BullPriceNext -> "h"
            // The codes valueOf reads, so a mark from a report is sent back as the same mark.
            BearPricePrevious -> "l"
            BearPriceOneDivTwo -> "c"
            BullPriceOneDivTwo -> "C"
        }
        return type
    }

    /**
     * Returns the code for a change-order request body; each mark maps to the same string as in
     * toOrderDelegateRequestBodyType, for example BearPricePrevious gives "l" in both.
     */
    fun toChangeOrderRequestBodyType(): String {
        val type = when (this) {
            InputPrice -> " "
            ClosePrice -> "0"
            BullPrice -> "1"
            BearPrice -> "2"
            BullPriceNext -> "h"
            BearPricePrevious -> "l"
            BearPriceOneDivTwo -> "c"
            BullPriceOneDivTwo -> "C"
        }
        return type
    }
}
