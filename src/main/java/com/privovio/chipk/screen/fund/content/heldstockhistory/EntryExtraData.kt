/*
 * Pairs an optional held-stock history record with the date string shown for it.
 */
package com.privovio.chipk.screen.fund.content.heldstockhistory

import module.usecase.fundheldstockhistory.FundHeldStockHistory

data class EntryExtraData(
    val fundHeldStockHistory: FundHeldStockHistory?,
    val displayDate: String
)
