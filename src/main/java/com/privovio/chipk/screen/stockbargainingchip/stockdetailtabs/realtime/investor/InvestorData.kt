package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.investor

/**
 * 大戶散戶資料
 */
data class InvestorData(
    val majorVolume: Long,
    val majorTotalVolume: Long,
    val majorBuyVolume: Long,
    val majorSellVolume: Long,
    val retailTotalVolume: Long,
    val retailBuyVolume: Long,
    val retailSellVolume: Long,
    val retailVolume: Long,
    val timeInSeconds: Long
)
