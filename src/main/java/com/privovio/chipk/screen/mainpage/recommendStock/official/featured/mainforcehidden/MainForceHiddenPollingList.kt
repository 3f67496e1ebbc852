/*
 * Merges polled instant ticks into the main force hidden rows. setCurrentMainForceHiddenDataList
 * stores the base rows, and getStockIdList supplies every id to poll, locked rows included.
 * getAfterPollingList folds each tick batch into a cache kept between calls, then rebuilds the
 * rows from it. getInstantMainForceHiddenDataList carries those fresh quotes onto a possibly
 * reordered list, matched by stock id.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

import module.repository.instanttick.Tick

class MainForceHiddenPollingList {

    /**
     * Holds the latest tick per stock id. Entries are overwritten but never removed, so a stock
     * missing from one batch keeps its last known tick.
     */
    private val allTickInfoMap: HashMap<String, Tick> = hashMapOf()

    private var mainForceHiddenDataList: List<MainForceHiddenData> = listOf()

    fun setCurrentMainForceHiddenDataList(mainForceHiddenDataList: List<MainForceHiddenData>) {
        this.mainForceHiddenDataList = mainForceHiddenDataList
    }

    fun getStockIdList():List<String> {
        return mainForceHiddenDataList.map {
            it.stockId
        }
    }

    fun getAfterPollingList(ticks: List<Tick>): List<MainForceHiddenData> {
        ticks.forEach {
            allTickInfoMap[it.stockId] = it
        }

        // Works on a copy, so the stored base rows keep their original quotes. Only price fields
        // come from the tick, and each falls back to the row's own value when no tick is cached
        // for that id.
        return mainForceHiddenDataList.toMutableList().apply {
            forEachIndexed{ index, primaryData ->
                val stockId = primaryData.stockId
                val instantTick = allTickInfoMap[stockId]
                val freshMainForceHiddenData = MainForceHiddenData(
                    isLocked = primaryData.isLocked,
                    stockName = primaryData.stockName,
                    stockId = primaryData.stockId,
                    chipConcentration = primaryData.chipConcentration,
                    stockPrice = instantTick?.closePrice?.toFloat() ?: primaryData.stockPrice,
                    stockPriceChange = instantTick?.priceChanged?.toFloat() ?: primaryData.stockPriceChange,
                    stockQuoteChange = instantTick?.priceChangedPercentage?.toFloat() ?: primaryData.stockQuoteChange,
                    stockPriceLimitDown = instantTick?.floorPrice?.toFloat() ?: primaryData.stockPriceLimitDown,
                    stockPriceLimitUp = instantTick?.ceilingPrice?.toFloat() ?: primaryData.stockPriceLimitUp,
                )
                set(index, freshMainForceHiddenData)
            }
        }
    }

    fun getInstantMainForceHiddenDataList(currentList: List<MainForceHiddenData>,
                                          pollingList: List<MainForceHiddenData>): List<MainForceHiddenData> {
        // A stock id repeated in pollingList keeps its last entry.
        val latestTickInfoMap: HashMap<String, MainForceHiddenData>  = hashMapOf()
        pollingList.forEach {
            latestTickInfoMap[it.stockId] = it
        }
        // Keeps currentList's order and each row's lock flag, name, id and concentration. For
        // example, current [B, A] with polled [A', B'] gives [B', A'] carrying the polled quotes.
        // Rows with no polled match stay unchanged.
        return currentList.toMutableList().apply {
            forEachIndexed { index, primaryData ->
                val latestMainForceHiddenData = latestTickInfoMap[primaryData.stockId]
                set(index, MainForceHiddenData(
                    isLocked = primaryData.isLocked,
                    stockName = primaryData.stockName,
                    stockId = primaryData.stockId,
                    chipConcentration = primaryData.chipConcentration,
                    stockPrice = latestMainForceHiddenData?.stockPrice ?: primaryData.stockPrice,
                    stockPriceChange = latestMainForceHiddenData?.stockPriceChange ?: primaryData.stockPriceChange,
                    stockPriceLimitDown = latestMainForceHiddenData?.stockPriceLimitDown ?: primaryData.stockPriceLimitDown,
                    stockPriceLimitUp = latestMainForceHiddenData?.stockPriceLimitUp ?: primaryData.stockPriceLimitUp,
                    stockQuoteChange = latestMainForceHiddenData?.stockQuoteChange ?: primaryData.stockQuoteChange
                ))
            }
        }
    }
}
