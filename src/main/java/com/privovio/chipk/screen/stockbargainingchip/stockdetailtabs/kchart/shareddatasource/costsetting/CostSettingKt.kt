/*
 * Gives the cost settings a chart type starts with: all five presets, unselected and in a fixed
 * order, for day or week charts, and an empty list for any other type.
 */
@file:JvmName("CostSettingKt")

package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.costsetting

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType

/**
 * 取得預設set CostSetting
 */
fun MainChartType.getDefaultCostSetting() = if (isDay || isWeek) {
    listOf(
        CostSetting.mainForce,
        CostSetting.foreignInvestors,
        CostSetting.investmentTrust,
        CostSetting.financing,
        CostSetting.bollingerBand,
    )
} else {
    listOf()
}
