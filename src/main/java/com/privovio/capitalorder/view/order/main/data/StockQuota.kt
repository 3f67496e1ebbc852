package com.privovio.capitalorder.view.order.main.data

/**
 * 股票額度
 *
 * @property isPutEmpty 沖借平倉
 * @property marginTradingCount 融資額度
 * @property shortSellCount 融券額度
 */
data class StockQuota(
    val isPutEmpty: Boolean = false,
    val marginTradingCount: Int = 0,
    val shortSellCount: Int = 0
)
