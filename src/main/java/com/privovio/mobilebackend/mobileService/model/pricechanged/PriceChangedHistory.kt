package com.privovio.mobilebackend.mobileService.model.pricechanged

/**
 * 個股近期股價升跌幅階層
 *
 * @property stockId 股票代號
 * @property stockName 股票名稱
 * @property recentChanged 近期股價升跌幅
 */
data class PriceChangedHistory(
    val stockId: String,
    val stockName: String,
    val recentChanged: List<PriceChanged>
)
