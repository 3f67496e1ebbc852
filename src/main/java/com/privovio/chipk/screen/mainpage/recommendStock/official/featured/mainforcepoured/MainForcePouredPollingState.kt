package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

/**
 * 特選排行主力輪詢狀態
 *
 * @param currentListState 當前主力資金列表
 * @param isBySort 是否依排序
 */
data class MainForcePouredPollingState(
    var currentListState: List<MainForcePouredData> = listOf(),
    val isBySort: Boolean = false
)
