/*
 * Pairs a price type with a reserve price mark, giving a fixed set of four singleton price
 * choices.
 */
package com.privovio.capitalorder.view.order.main.data

import com.privovio.capitalorder.model.data.PriceType
import com.privovio.capitalorder.model.data.ReservePriceMark

/**
 * 使用者自行定義價格類型
 *
 */
sealed class PriceGroup(
    val priceType: PriceType,
    val priceMark: ReservePriceMark
) {
    object Limit : PriceGroup(PriceType.Limit, ReservePriceMark.InputPrice)
    object Market : PriceGroup(PriceType.Market, ReservePriceMark.InputPrice)
    /**
     * LimitUp and LimitDown are both limit-type prices, told apart from Limit only by their price
     * mark.
     */
    object LimitUp : PriceGroup(PriceType.Limit, ReservePriceMark.BullPrice)
    object LimitDown : PriceGroup(PriceType.Limit, ReservePriceMark.BearPrice)
}
