package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.deal

/**
 * 整筆成交 ui state
 *
 * @property stockId 目前股票 id
 * @property deals 成交資料列表
 */
data class DealViewState(
    val stockId: String,
    val deals: List<Deal> = emptyList()
)
