/*
 * Keeps a sort state for each inventory column and sorts the after-plate inventory items by
 * whichever column is selected. A caller first passes a Sorter to nextSort, which advances that
 * column's strategy and resets the other five. It then passes the same Sorter to sortBy, which
 * returns the items ordered by that column's current strategy. The six sorter objects hold all the
 * state that the two methods share, and the public getters read that state fresh on every access.
 * Sorting runs on the Default dispatcher rather than on the caller's thread.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.sort

import com.privovio.chipk.model.sort.stock.MainForceSorter
import com.privovio.chipk.model.sort.stock.StockIdSorter
import com.privovio.chipk.model.sort.stock.StockPriceSorter
import com.privovio.chipk.model.sort.stock.StockUpAndDownPercentageSorter
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.AfterPlateInventoryAdapter
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data.mainforce.MainForce
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import module.sortutil.SortStrategy

class AfterPlateInventorySortCompose {

    private val idSorter = StockIdSorter()
    /**
     * The three day-window columns each get their own MainForceSorter, so each keeps its own
     * strategy; a single shared instance would make the columns advance together.
     */
    private val oneDayMainForceSorter = MainForceSorter()
    private val fiveDayMainForceSorter = MainForceSorter()
    private val twentyDayMainForceSorter = MainForceSorter()
    private val priceSorter = StockPriceSorter()
    private val upAndDownSorter = StockUpAndDownPercentageSorter()

    private var currentIdSortStrategy = idSorter.currentSort
    private var currentOneDayMainForceSortStrategy: SortStrategy<MainForce> =
        oneDayMainForceSorter.currentSort
    private var currentFiveDayMainForceSortStrategy: SortStrategy<MainForce> =
        fiveDayMainForceSorter.currentSort
    private var currentTwentyDayMainForceSortStrategy: SortStrategy<MainForce> =
        twentyDayMainForceSorter.currentSort
    private var currentPriceSortStrategy: SortStrategy<Double> = priceSorter.currentSort
    private var currentUpAndDownSortStrategy: SortStrategy<Double> = upAndDownSorter.currentSort

    /**
     * Each getter reads its sorter's currentSort on every access instead of caching it, so sortBy
     * always sees the strategy left by the latest nextSort call.
     */
    val currentIdSort: SortStrategy<String>
        get() = idSorter.currentSort

    val currentOneDayMainForceSorter: SortStrategy<MainForce>
        get() = oneDayMainForceSorter.currentSort

    val currentFiveDayMainForceSorter: SortStrategy<MainForce>
        get() = fiveDayMainForceSorter.currentSort

    val currentTwentyDayMainForceSorter: SortStrategy<MainForce>
        get() = twentyDayMainForceSorter.currentSort

    val currentPriceSort: SortStrategy<Double>
        get() = priceSorter.currentSort

    val currentUpAndDownSort: SortStrategy<Double>
        get() = upAndDownSorter.currentSort

    /**
     * Advances only the chosen column's sorter and resets every other one, so at most one column
     * holds an advanced strategy at any time. Calling it twice with the same Sorter advances that
     * column twice.
     */
    fun nextSort(sorter: Sorter) {
        when (sorter) {
            is Sorter.Default -> {
                idSorter.reset()
                oneDayMainForceSorter.reset()
                fiveDayMainForceSorter.reset()
                twentyDayMainForceSorter.reset()
                priceSorter.reset()
                upAndDownSorter.reset()
            }
            is Sorter.Id -> {
                idSorter.next()
                oneDayMainForceSorter.reset()
                fiveDayMainForceSorter.reset()
                twentyDayMainForceSorter.reset()
                priceSorter.reset()
                upAndDownSorter.reset()
            }
            is Sorter.OneDayMainForce -> {
                idSorter.reset()
                oneDayMainForceSorter.next()
                fiveDayMainForceSorter.reset()
                twentyDayMainForceSorter.reset()
                priceSorter.reset()
                upAndDownSorter.reset()
            }
            is Sorter.FiveDayMainForce -> {
                idSorter.reset()
                oneDayMainForceSorter.reset()
                fiveDayMainForceSorter.next()
                twentyDayMainForceSorter.reset()
                priceSorter.reset()
                upAndDownSorter.reset()
            }
            is Sorter.TwentyDayMainForce -> {
                idSorter.reset()
                oneDayMainForceSorter.reset()
                fiveDayMainForceSorter.reset()
                twentyDayMainForceSorter.next()
                priceSorter.reset()
                upAndDownSorter.reset()
            }
            is Sorter.Price -> {
                idSorter.reset()
                oneDayMainForceSorter.reset()
                fiveDayMainForceSorter.reset()
                twentyDayMainForceSorter.reset()
                priceSorter.next()
                upAndDownSorter.reset()
            }
            is Sorter.UpAndDown -> {
                idSorter.reset()
                oneDayMainForceSorter.reset()
                fiveDayMainForceSorter.reset()
                twentyDayMainForceSorter.reset()
                priceSorter.reset()
                upAndDownSorter.next()
            }
        }
    }

    /**
     * Picks the key for the given Sorter and orders the items by the matching strategy, read
     * through the getters at call time. Call nextSort first if the column's strategy should
     * change.
     */
    suspend fun sortBy(sorter: Sorter, list: List<AfterPlateInventoryAdapter.Item>) =
        withContext(Dispatchers.Default) {
            when (sorter) {
                is Sorter.Default -> list
                is Sorter.Id -> {
                    // compareBy takes the strategy as the comparator and applies it to each item's
                    // id. sortedWith is stable, so items with equal ids keep their input order.
                    list.sortedWith(compareBy(currentIdSort) { it.id })
                }
                is Sorter.OneDayMainForce -> {
                    list.sortedWith(compareBy(currentOneDayMainForceSorter) { it.oneDayMainForce })
                }
                is Sorter.FiveDayMainForce -> {
                    list.sortedWith(compareBy(currentFiveDayMainForceSorter) { it.fiveDayMainForce })
                }
                is Sorter.TwentyDayMainForce -> {
                    list.sortedWith(compareBy(currentTwentyDayMainForceSorter) { it.twentyDayMainForce })
                }
                is Sorter.Price -> {
                    // Calls the price strategy directly on each pair's closePrice instead of going
                    // through compareBy. The ordering is the same as a compareBy on closePrice.
                    list.sortedWith { lhs, rhs -> currentPriceSort.compare(lhs.closePrice, rhs.closePrice) }
                }
                is Sorter.UpAndDown -> {
                    list.sortedWith { lhs, rhs -> currentUpAndDownSort.compare(lhs.upAndDownPercentage, rhs.upAndDownPercentage) }
                }
            }
        }

    /**
     * sortBy uses its when as a value, so adding a subtype here will not compile until sortBy
     * gains a branch for it.
     */
    sealed class Sorter {
        object Default : Sorter()
        object Id : Sorter()
        object OneDayMainForce : Sorter()
        object FiveDayMainForce : Sorter()
        object TwentyDayMainForce : Sorter()
        object Price : Sorter()
        object UpAndDown : Sorter()
    }
}
