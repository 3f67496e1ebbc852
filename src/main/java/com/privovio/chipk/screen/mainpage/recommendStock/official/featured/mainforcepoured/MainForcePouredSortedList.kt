/*
 * Converts backend MainForcePoured records into MainForcePouredData rows, stores them in one list,
 * and returns sorted copies for the chosen MainForcePouredSortStrategy. setMainForcePouredFrom
 * appends records and then locks rows by cached auth type, while setMainForcePouredData swaps in a
 * ready list with no lock step.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

import com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured.MainForcePouredSortStrategy.*
import com.privovio.mobilebackend.mobileService.model.mainforcepoured.MainForcePoured
import module.chipk.memorycache.AuthStatusCache

class MainForcePouredSortedList {
    private var mainForcePouredDataList: MutableList<MainForcePouredData> = mutableListOf()

    /**
     * Appends to whatever is already stored, so a second call keeps the earlier rows; closingPrice
     * becomes stockPrice.
     */
    fun setMainForcePouredFrom(mainForcePouredList: List<MainForcePoured>) {
        mainForcePouredList.forEachIndexed { _, mainForcePoured ->
            mainForcePouredDataList.add(
                MainForcePouredData(
                    stockName = mainForcePoured.stockName,
                    stockId = mainForcePoured.stockId,
                    boughtSoldOver = mainForcePoured.boughtSoldOver,
                    stockPrice = mainForcePoured.closingPrice
                )
            )
        }
        checkAuthPermissionsToLockData()
    }

    // With auth type 0, only the first two entries (by boughtSoldOver) stay unlocked
    private fun checkAuthPermissionsToLockData() {
        if (AuthStatusCache.getInstance().GetData().authType == 0) {
            // Ascending order means the two smallest boughtSoldOver values stay open; sortedBy
            // builds a new list but keeps the same row objects.
            mainForcePouredDataList = mainForcePouredDataList.sortedBy { it.boughtSoldOver }.toMutableList()
            // With 5 rows this locks indices 2, 3 and 4; with 2 or fewer rows the range is empty
            // and nothing is locked.
            for (index in 2 until mainForcePouredDataList.size) {
                mainForcePouredDataList[index].isLocked = true
            }
        }
    }

    fun setMainForcePouredData(mainForcePouredDataList: List<MainForcePouredData>) {
        this.mainForcePouredDataList = mainForcePouredDataList.toMutableList()
    }

    /**
     * Each branch builds a new sorted list and leaves the stored one as it is; isLocked flags
     * travel with the rows in any order.
     */
    fun getMainForcePouredDataList(
        mainForcePouredSortStrategy: MainForcePouredSortStrategy
    ): List<MainForcePouredData> {
        return when (mainForcePouredSortStrategy) {
            SORT_UP_BY_STOCK_ID -> {
                mainForcePouredDataList.sortedBy { it.stockId }
            }
            SORT_DOWN_BY_STOCK_ID -> {
                // Descending branches reverse a stable ascending sort, so rows with equal keys
                // also come out in reverse of their stored order.
                mainForcePouredDataList.sortedBy { it.stockId }.reversed()
            }
            SORT_UP_BY_BOUGHT_SOLD_OVER -> {
                mainForcePouredDataList.sortedBy { it.boughtSoldOver }
            }
            SORT_DOWN_BY_BOUGHT_SOLD_OVER -> {
                mainForcePouredDataList.sortedBy { it.boughtSoldOver }.reversed()
            }
            SORT_UP_BY_STOCK_PRICE -> {
                mainForcePouredDataList.sortedBy { it.stockPrice }
            }
            SORT_DOWN_BY_STOCK_PRICE -> {
                mainForcePouredDataList.sortedBy { it.stockPrice }.reversed()
            }
            SORT_UP_BY_QUOTE_CHANGE -> {
                mainForcePouredDataList.sortedBy { it.stockQuoteChange }
            }
            SORT_DOWN_BY_QUOTE_CHANGE -> {
                mainForcePouredDataList.sortedBy { it.stockQuoteChange }.reversed()
            }
        }
    }

}
