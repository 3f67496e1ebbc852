/*
 * Turns backend MainForceHidden records into MainForceHiddenData rows and returns sorted views of
 * them. Rows live in one private mutable list, which setMainForceHiddenFrom fills and
 * setMainForceHiddenData replaces. getMainForceHiddenDataList returns a new ordered list and
 * leaves the stored order unchanged. Lock flags are set on the rows themselves, so they follow
 * each row through every later sort.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

import com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden.MainForceHiddenSortStrategy.*
import com.privovio.mobilebackend.mobileService.model.mainforcehidden.MainForceHidden

import module.chipk.memorycache.AuthStatusCache

class MainForceHiddenSortedList {
    /**
     * Appends to whatever the list already holds, and the lock check then covers old rows too.
     */
    fun setMainForceHiddenFrom(mainForceHiddenList: List<MainForceHidden>) {
        for (i in mainForceHiddenList.indices) {
            mainForceHiddenDataList.add(
                MainForceHiddenData(
                    mainForceHiddenList[i].stockName,
                    mainForceHiddenList[i].stockId,
                    mainForceHiddenList[i].chipConcentration,
                    mainForceHiddenList[i].closingPrice
                )
            )
        }
        checkAuthPermissionsToLockData()
    }

    // With auth type 0, everything after the first two entries (by chip concentration) is locked
    private fun checkAuthPermissionsToLockData() {
        if (AuthStatusCache.getInstance().GetData().authType == 0) {
            // The sort is ascending, so the two lowest concentrations stay unlocked: for example,
            // [5, 1, 3] keeps 1 and 3 open and locks 5.
            mainForceHiddenDataList = mainForceHiddenDataList.sortedBy { it.chipConcentration }.toMutableList()
            // With fewer than three rows the range is empty and nothing is locked.
            for (i in 2 until mainForceHiddenDataList.size) {
                mainForceHiddenDataList[i].isLocked = true
            }
        }
    }

    /**
     * Stores a copy and skips the lock check, so rows keep whatever isLocked value they already
     * carry.
     */
    fun setMainForceHiddenData(mainForceHiddenDataList: List<MainForceHiddenData>) {
        this.mainForceHiddenDataList = mainForceHiddenDataList.toMutableList()
    }

    fun getMainForceHiddenDataList(mainForceHiddenSortStrategy: MainForceHiddenSortStrategy): List<MainForceHiddenData> = when (
        mainForceHiddenSortStrategy
    ) {
        SORT_UP_BY_STOCK_ID -> mainForceHiddenDataList.sortedBy { it.stockId }

        // Each descending order is a stable ascending sort that is then reversed, so rows with
        // equal keys come out in reverse of their stored order.
        SORT_DOWN_BY_STOCK_ID -> mainForceHiddenDataList.sortedBy { it.stockId }.reversed()

        SORT_UP_BY_CHIP_CONCENTRATION ->
            mainForceHiddenDataList.sortedBy { it.chipConcentration }

        SORT_DOWN_BY_CHIP_CONCENTRATION -> mainForceHiddenDataList.sortedBy {
            it.chipConcentration
        }.reversed()

        SORT_UP_BY_STOCK_PRICE -> mainForceHiddenDataList.sortedBy { it.stockPrice }

        SORT_DOWN_BY_STOCK_PRICE -> mainForceHiddenDataList.sortedBy { it.stockPrice }.reversed()

        SORT_UP_BY_QUOTE_CHANGE -> mainForceHiddenDataList.sortedBy { it.stockQuoteChange }

        SORT_DOWN_BY_QUOTE_CHANGE -> mainForceHiddenDataList.sortedBy { it.stockQuoteChange }.reversed()
    }

    private var mainForceHiddenDataList: MutableList<MainForceHiddenData> = mutableListOf()
}
