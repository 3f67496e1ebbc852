package com.privovio.chipk.screen.dawnreport

import com.privovio.chipk.screen.mainpage.index.taiwanindex.market.IndustryPerformance

/**
 * 當天各產業強弱
 *
 * @property strongIndustry 強勢
 * @property weakIndustry 弱勢
 */
data class IndustryData(
    val strongIndustry: List<IndustryPerformance> = listOf(),
    val weakIndustry: List<IndustryPerformance> = listOf()
)
