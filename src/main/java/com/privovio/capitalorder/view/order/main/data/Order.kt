/*
 * Describes an order as a set of choices. Every field defaults to null or an empty description, so
 * an Order can start with nothing set and be filled in field by field through copy.
 */
package com.privovio.capitalorder.view.order.main.data

import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.DelegateConditionType
import com.privovio.capitalorder.model.data.OrderType
import com.privovio.capitalorder.model.data.PlateType
import com.privovio.capitalorder.model.data.Stock

/**
 * A null field means that choice is unset. priceGroup carries both a price type and a price mark,
 * separately from price itself.
 */
data class Order(
    val account: Account? = null,
    val stock: Stock? = null,
    val dealTypeMarkDescription: String = "",
    val plateType: PlateType? = null,
    val quantity: Int? = null,
    val orderType: OrderType? = null,
    val bs: BSType? = null,
    val price: Double? = null,
    val priceGroup: PriceGroup? = null,
    val delegateConditionType: DelegateConditionType? = null
)
