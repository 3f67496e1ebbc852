package com.privovio.chipk.screen.indexbargainingchip.tab.chipanalysis

/**
 * 解析 View State
 *
 * @property productId 商品 id
 * @property productName 商品名稱
 * @property tendency 買賣盤傾向 , (ex. 偏多)
 * @property analysisItems List<[AnalysisItem]>
 */
data class AnalysisViewState(
    val productId: String = "",
    val productName: String = "",
    val analysisItems: List<AnalysisItem> = listOf(),
    val tendency: String = "",
)
