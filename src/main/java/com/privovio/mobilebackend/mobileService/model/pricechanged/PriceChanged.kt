package com.privovio.mobilebackend.mobileService.model.pricechanged

/**
 * 股價升跌幅
 *
 * @property date 日期
 * @property changed 漲跌幅
 */
data class PriceChanged(
    val date: String,
    val changed: Double
)
