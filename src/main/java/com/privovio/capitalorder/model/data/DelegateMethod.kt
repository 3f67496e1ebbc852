/*
 * Models the order price methods as Parcelable singletons, parsed from the string codes "1" to "5"
 * and narrowed to a PriceType where one exists.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class DelegateMethod : Parcelable {
    /**
     * 限價單
     */
    @Parcelize
    object Lmt : DelegateMethod()

    /**
     * 市價單
     */
    @Parcelize
    object Mkt : DelegateMethod()

    /**
     * 停損單
     */
    @Parcelize
    object Stp : DelegateMethod()

    @Parcelize
    object StpLimit : DelegateMethod()

    @Parcelize
    object Moc : DelegateMethod()

    /**
     * Only Lmt and Mkt have a PriceType, while Stp, StpLimit and Moc yield null, so callers must
     * handle that case.
     */
    fun toPriceType(): PriceType? {
        return when (this) {
            is Lmt -> PriceType.Limit
            is Mkt -> PriceType.Market
            else -> null
        }
    }

    companion object {
        /**
         * Unlike DelegateConditionType.valueOf, an unknown code returns null rather than a
         * default, so valueOf("6") is null.
         */
        fun valueOf(value: String): DelegateMethod? {
            return when (value) {
                "1" -> Mkt
                "2" -> Lmt
                "3" -> Stp
                "4" -> StpLimit
                "5" -> Moc
                else -> null
            }
        }
    }
}
