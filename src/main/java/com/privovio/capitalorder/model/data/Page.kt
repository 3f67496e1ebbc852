/*
 * Names five screens as sealed singleton objects (order entry, delegate report, fill report,
 * inventory, and money in/out) that can be passed in an Android Parcel. The type has no string
 * mapping. Each object only identifies itself: writeToParcel stores a single marker int of 1, and
 * the matching CREATOR returns the same singleton for any nonzero value. The subclasses are all
 * declared here, so a when over Page can be exhaustive without an else branch.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcel
import android.os.Parcelable

/**
 * The set is closed, so adding a screen object makes exhaustive when expressions elsewhere fail to
 * compile until they handle it.
 */
sealed class Page : Parcelable {
    /**
     * 下單
     */
    object Order : Page() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * One marker int is the entire payload; createFromParcel below reads exactly one int, and
         * the two must stay in step.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val value = 1
            parcel.writeInt(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Order?> {
            // Returns the existing Order singleton rather than a copy, so equality with Page.Order
            // holds after unparcelling; a zero marker yields null.
            override fun createFromParcel(parcel: Parcel): Order? {
                val anInt = parcel.readInt()
                return if (anInt != 0) Order else null
            }

            // Creates the typed nullable array the Creator contract requires.
            override fun newArray(size: Int): Array<Order?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 委託回報
     */
    object DelegateReport : Page() {
        /**
         * DelegateReport uses the same single-int marker layout as Order; only the returned
         * singleton differs.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val value = 1
            parcel.writeInt(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DelegateReport?> {
            override fun createFromParcel(parcel: Parcel): DelegateReport? {
                val anInt = parcel.readInt()
                return if (anInt != 0) DelegateReport else null
            }

            override fun newArray(size: Int): Array<DelegateReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 成交回報
     */
    object SuccessReport : Page() {
        /**
         * SuccessReport writes and reads one marker int as well.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val value = 1
            parcel.writeInt(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SuccessReport?> {
            override fun createFromParcel(parcel: Parcel): SuccessReport? {
                val anInt = parcel.readInt()
                return if (anInt != 0) SuccessReport else null
            }

            override fun newArray(size: Int): Array<SuccessReport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 庫存
     */
    object Inventory : Page() {
        /**
         * Inventory follows the same scheme: a nonzero int restores the singleton, zero gives
         * null.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val value = 1
            parcel.writeInt(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Inventory?> {
            override fun createFromParcel(parcel: Parcel): Inventory? {
                val anInt = parcel.readInt()
                return if (anInt != 0) Inventory else null
            }

            override fun newArray(size: Int): Array<Inventory?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 入出金
     */
    object InOutMoney : Page() {
        /**
         * InOutMoney is the last screen object and uses the same one-int marker round trip.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val value = 1
            parcel.writeInt(value)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<InOutMoney?> {
            override fun createFromParcel(parcel: Parcel): InOutMoney? {
                val anInt = parcel.readInt()
                return if (anInt != 0) InOutMoney else null
            }

            override fun newArray(size: Int): Array<InOutMoney?> {
                return arrayOfNulls(size)
            }
        }
    }
}
