package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType

/**
 * 互動 K 線圖，左上角 [MainChartType] 切換選單的 item
 *
 * @param chartType 圖表類型
 * @param typeName 圖表類型名稱
 * @param isSelected 是否被選中
 */
data class MainChartTypeItem(
    val chartType: MainChartType,
    val typeName: String,
    val isSelected: Boolean
)
