package com.privovio.chipk.screen.indexbargainingchip.tab.chipanalysis

/**
 * Analysis Data
 *
 * @property subject 項目名稱
 * @property value 內容
 * @property valueColor 內容顏色
 */
data class AnalysisItem(
    val subject: String,
    val value: String,
    val valueColor: Int
)
