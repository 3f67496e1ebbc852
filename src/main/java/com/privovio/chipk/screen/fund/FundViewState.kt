package com.privovio.chipk.screen.fund

/**
 * 基金 ViewState
 *
 * @property fundId 基金 ID
 * @property fundName 基金名稱
 * @property stockId 股票 ID
 * @property period 時間區間
 */
data class FundViewState(
    val fundId: String = "",
    val fundName: String = "",
    val stockId: String = "",
    val period: FundPeriod
)
