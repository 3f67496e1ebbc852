/*
 * The buy or sell side of an order, which can be turned into or read from the one-letter codes B
 * and S.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class BSType : Parcelable {
    @Parcelize
    object Buy : BSType()

    @Parcelize
    object Sell : BSType()

    fun toOrderDelegateRequestBodyType() = when (this) {
        Buy -> "B"
        Sell -> "S"
    }

    companion object {
        /**
         * The match is exact and case-sensitive, so "b" returns null.
         */
        fun valueOf(value: String): BSType? {
            return when (value) {
                "B" -> Buy
                "S" -> Sell
                else -> null
            }
        }
    }
}
