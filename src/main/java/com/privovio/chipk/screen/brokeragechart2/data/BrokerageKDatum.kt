package com.privovio.chipk.screen.brokeragechart2.data

import module.charts.data.KCandleDatum

/**
 * 分點K線資料
 * @property openPrice 開盤價
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property closingPrice 收盤價
 */
data class BrokerageKDatum(
    override val openPrice: Float,
    override val highestPrice: Float,
    override val lowestPrice: Float,
    override val closingPrice: Float
) : KCandleDatum
