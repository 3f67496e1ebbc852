/*
 * Keeps the current ranking list and refreshes its price fields from polled ticks. The caller
 * stores the list with setCurrentMainForcePouredDataList and uses getStockIdList to know which
 * stocks to poll. It then passes the returned ticks to getAfterPollingList, which merges them into
 * a tick map kept across calls and returns updated copies. getInstantMainForcePouredDataList
 * applies an already polled list onto another list by stockId.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

import module.repository.instanttick.Tick

class MainForcePouredPollingList {

    /**
     * Holds the latest tick per stockId. Nothing shown clears it, so a stock missing from one poll
     * keeps its most recent tick.
     */
    private val allTickInfoMap = HashMap<String, Tick>()

    private var mainForcePouredDataList = listOf<MainForcePouredData>()

    fun setCurrentMainForcePouredDataList(mainForcePouredDataList: List<MainForcePouredData>) {
        this.mainForcePouredDataList = mainForcePouredDataList
    }

    /**
     * Returns ids in list order; duplicates are kept as they are.
     */
    fun getStockIdList(): List<String> {
        return mainForcePouredDataList.map { it.stockId }
    }

    /**
     * A later tick for the same stockId overwrites an earlier one in the map.
     */
    fun getAfterPollingList(ticks: List<Tick>): List<MainForcePouredData> {
        ticks.forEach { tickInfo ->
            allTickInfoMap[tickInfo.stockId] = tickInfo
        }
        // Works on a copy, so the stored list is never changed. Only the five price fields are
        // replaced, and each null tick field keeps the old value. For example, a closePrice of
        // 25.5 with a null ceilingPrice sets stockPrice to 25.5f and leaves stockPriceLimitUp as
        // it was.
        return mainForcePouredDataList.toMutableList().apply {
            forEachIndexed { index, mainForcePouredData ->
                set(
                    index,
                    mainForcePouredData.copy(
                        stockPrice = allTickInfoMap[mainForcePouredData.stockId]?.closePrice?.toFloat()
                            ?: mainForcePouredData.stockPrice,
                        stockPriceChange = allTickInfoMap[mainForcePouredData.stockId]?.priceChanged?.toFloat()
                            ?: mainForcePouredData.stockPriceChange,
                        stockPriceLimitDown = allTickInfoMap[mainForcePouredData.stockId]?.floorPrice?.toFloat()
                            ?: mainForcePouredData.stockPriceLimitDown,
                        stockPriceLimitUp = allTickInfoMap[mainForcePouredData.stockId]?.ceilingPrice?.toFloat()
                            ?: mainForcePouredData.stockPriceLimitUp,
                        stockQuoteChange = allTickInfoMap[mainForcePouredData.stockId]?.priceChangedPercentage?.toFloat()
                            ?: mainForcePouredData.stockQuoteChange,
                    )
                )
            }
        }
    }

    fun getInstantMainForcePouredDataList(
        currentList: List<MainForcePouredData>,
        pollingList: List<MainForcePouredData>
    ): List<MainForcePouredData> {
        // If pollingList has the same stockId twice, the later entry wins.
        val pollingListMap =
            HashMap<String, MainForcePouredData>().apply {
                pollingList.forEach {
                    put(it.stockId, it)
                }
            }
        // The result keeps currentList's order and length. Entries whose stockId is not in
        // pollingList come back unchanged, and all fields other than the five price fields always
        // come from currentList.
        return currentList.toMutableList().apply {
            val currentListCopy = this
            forEachIndexed { index, data ->
                this[index] =
                    data.copy(
                        stockPrice = pollingListMap[data.stockId]?.stockPrice
                            ?: currentListCopy[index].stockPrice,
                        stockPriceChange = pollingListMap[data.stockId]?.stockPriceChange
                            ?: currentListCopy[index].stockPriceChange,
                        stockPriceLimitDown = pollingListMap[data.stockId]?.stockPriceLimitDown
                            ?: currentListCopy[index].stockPriceLimitDown,
                        stockPriceLimitUp = pollingListMap[data.stockId]?.stockPriceLimitUp
                            ?: currentListCopy[index].stockPriceLimitUp,
                        stockQuoteChange = pollingListMap[data.stockId]?.stockQuoteChange
                            ?: currentListCopy[index].stockQuoteChange,
                    )
            }
        }
    }
}
