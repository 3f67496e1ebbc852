package com.privovio.chipk.screen.dawnreport

/**
 * 國際指數資料
 *
 * @property usaIndex 美國市場指數資料
 * @property europeIndex 歐洲市場指數資料
 * @property asiaIndex 亞洲市場指數資料
 */
data class InternationalIndex(
    val usaIndex: List<StockIndex> = listOf(),
    val europeIndex: List<StockIndex> = listOf(),
    val asiaIndex: List<StockIndex> = listOf()
)
