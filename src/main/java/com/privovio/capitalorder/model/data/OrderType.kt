/*
 * Models four order categories as sealed singleton objects that can travel in an Android Parcel.
 * Two separate code sets map onto these objects. valueOf reads the codes "0", "3", "4" and "8",
 * while toOrderDelegateRequestBodyType emits "1" to "4" for a request body. A code from one set
 * cannot stand in for the other. Parcelling follows the marker scheme: each object writes one int,
 * and its CREATOR returns the same singleton for any nonzero value.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 委託類別
 */
sealed class OrderType : Parcelable {

    /**
     * The when covers every sealed subclass without an else, so adding an OrderType object stops
     * compilation here until it is mapped. Example: ShortSell gives "3", but valueOf("3") gives
     * MargeTrade, so this output must not be fed back into valueOf.
     */
    fun toOrderDelegateRequestBodyType(): String {
        return when (this) {
            Money -> "1"
            MargeTrade -> "2"
            ShortSell -> "3"
            NoTicketSell -> "4"
        }
    }

    companion object {
        /**
         * Only the four listed strings match; "1", "2" or an empty string return null.
         */
        fun valueOf(value: String): OrderType? {
            return when (value) {
                "0" -> Money
                "3" -> MargeTrade
                "4" -> ShortSell
                "8" -> NoTicketSell
                else -> {
                    null
                }
            }
        }
    }

    /**
     * 0：現金買進或賣出
     */
    object Money : OrderType() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * No state to save, so a single marker int is written for createFromParcel to read back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val value = 1
            parcel.writeInt(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Money?> {
            // A nonzero marker yields the shared Money object, keeping identity; zero gives null.
            override fun createFromParcel(parcel: Parcel): Money? {
                val anInt = parcel.readInt()
                return if (anInt != 0) Money else null
            }

            override fun newArray(size: Int): Array<Money?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 3：融資買進或融券賣出
     */
    object MargeTrade : OrderType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val value = 1
            parcel.writeInt(value)
        }

        /**
         * MargeTrade, ShortSell and NoTicketSell use the same one-int layout as Money, each
         * CREATOR returning its own singleton.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<MargeTrade?> {
            override fun createFromParcel(parcel: Parcel): MargeTrade? {
                val anInt = parcel.readInt()
                return if (anInt != 0) MargeTrade else null
            }

            override fun newArray(size: Int): Array<MargeTrade?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 4：借券賣出
     */
    object ShortSell : OrderType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val value = 1
            parcel.writeInt(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ShortSell?> {
            override fun createFromParcel(parcel: Parcel): ShortSell? {
                val anInt = parcel.readInt()
                return if (anInt != 0) ShortSell else null
            }

            override fun newArray(size: Int): Array<ShortSell?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 8：無券賣出
     */
    object NoTicketSell : OrderType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val value = 1
            parcel.writeInt(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<NoTicketSell?> {
            override fun createFromParcel(parcel: Parcel): NoTicketSell? {
                val anInt = parcel.readInt()
                return if (anInt != 0) NoTicketSell else null
            }

            override fun newArray(size: Int): Array<NoTicketSell?> {
                return arrayOfNulls(size)
            }
        }
    }
}
