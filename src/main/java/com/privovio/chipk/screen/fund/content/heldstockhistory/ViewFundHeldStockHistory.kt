package com.privovio.chipk.screen.fund.content.heldstockhistory

/**
 * @param date record date
 * @param holdingThousandShare holding share / 1,000
 * @param holdingPercentage fund holding shares / listed common shares
 */
data class ViewFundHeldStockHistory(
    val date: String,
    val holdingThousandShare: Long,
    val holdingPercentage: Double,
)
