package com.privovio.chipk.screen.brokeragechart2.data

/**
 * 分點成交資料
 * @property volumeDiff 成交差額
 * @property boughtVolume 買進量
 * @property soldVolume 賣出量
 */
data class BrokerageTradeVolumesDatum(
    val volumeDiff: Long,
    val boughtVolume: Long,
    val soldVolume: Long
)
