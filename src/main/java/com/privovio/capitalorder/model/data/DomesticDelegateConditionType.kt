/*
 * Maps domestic order-condition code strings onto a sealed set of Parcelable singleton objects. A
 * parsed condition can then be passed through Android bundles and matched exhaustively in a when
 * expression.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 國內下單委託條件
 */
sealed class DomesticDelegateConditionType : Parcelable {
    companion object {
        /**
         * Uses exact string matching only, so "0" gives Money and "8" gives NoTicketSell. "7", "9"
         * or any other unlisted code returns null, which makes the result
         * DomesticDelegateConditionType? and means callers must null-check it.
         */
        fun valueOf(value: String) = when (value) {
            "0" -> Money
            "1" -> DelegateMargeTrade
            "2" -> DelegateShortTrade
            "3" -> MargeTrade
            "4" -> ShortSell
            "5" -> NormalBorrowTicketStrategy
            "6" -> NotNormalBorrowTicketStrategy
            "8" -> NoTicketSell
            else -> null
        }
    }

    /**
     * 現股
     */
    @Parcelize
    object Money : DomesticDelegateConditionType()

    /**
     * 代辦融資
     */
    @Parcelize
    object DelegateMargeTrade : DomesticDelegateConditionType()

    /**
     * 代辦融券
     */
    @Parcelize
    object DelegateShortTrade : DomesticDelegateConditionType()

    /**
     * 資買
     */
    @Parcelize
    object MargeTrade : DomesticDelegateConditionType()

    /**
     * 券賣
     */
    @Parcelize
    object ShortSell : DomesticDelegateConditionType()

    /**
     * 借券賣出(一般策略借券)
     */
    @Parcelize
    object NormalBorrowTicketStrategy : DomesticDelegateConditionType()

    /**
     * 借券賣出(非一般策略借券)
     */
    @Parcelize
    object NotNormalBorrowTicketStrategy : DomesticDelegateConditionType()

    /**
     * 無券賣出
     */
    @Parcelize
    object NoTicketSell : DomesticDelegateConditionType()
}
