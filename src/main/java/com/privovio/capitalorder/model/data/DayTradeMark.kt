/*
 * The day-trade mark of an order, kept as a parcelable sealed type and parsed from the one-letter
 * codes listed below.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 當沖註記 Y=當沖
 *         N=現股
 *         O=整股
 *         A=自動
 */
sealed class DayTradeMark : Parcelable {
    @Parcelize
    object DayTrade : DayTradeMark()

    @Parcelize
    object New : DayTradeMark()

    @Parcelize
    object Flat : DayTradeMark()

    @Parcelize
    object Auto : DayTradeMark()

    companion object {
        /**
         * The match is exact and case-sensitive, and any other code returns null, so callers must
         * handle a missing mark.
         */
        fun valueOf(value: String): DayTradeMark? {
            return when (value) {
                "Y" -> DayTrade
                "N" -> New
                "O" -> Flat
                "A" -> Auto
                else -> null
            }
        }
    }
}
