package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

/**
 * Description:
 * 紀錄輪詢更改數據
 */
data class MainForceHiddenPollingState(
    /**
     * 輪詢後,每次當前List最新的數據
     */
    var currentListState: List<MainForceHiddenData> = listOf(),

    /**
     * 是否針對 RecyclerView中項目進行排序
     */
    val isBySort: Boolean = false
)
