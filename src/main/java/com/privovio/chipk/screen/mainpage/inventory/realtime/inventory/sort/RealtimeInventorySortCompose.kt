/*
 * Keeps one sorter each for id, deal price and up-and-down percentage, and turns a Sorter choice
 * into an ordered list of adapter items. nextSort advances the chosen sorter and resets the other
 * two. sortBy then uses that sorter's current strategy as the comparator. sortBy never changes any
 * sorter's state, so callers call nextSort first.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.sort

import com.privovio.chipk.model.sort.stock.StockIdSorter
import com.privovio.chipk.model.sort.stock.StockPriceSorter
import com.privovio.chipk.model.sort.stock.StockUpAndDownPercentageSorter
import com.privovio.chipk.screen.mainpage.inventory.realtime.inventory.RealtimeInventoryAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import module.sortutil.SortStrategy

class RealtimeInventorySortCompose {
    /**
     * Default keeps the incoming order; each other case names the item field that sortBy compares.
     */
    sealed class Sorter {
        object Default : Sorter()
        object Id : Sorter()
        object Price : Sorter()
        object UpAndDown : Sorter()
    }

    private val idSorter = StockIdSorter()
    private val priceSorter = StockPriceSorter()
    private val upAndDownSorter = StockUpAndDownPercentageSorter()

    /**
     * These getters read each sorter's strategy when called, so they reflect the latest next or
     * reset.
     */
    val currentIdSort: SortStrategy<String> get() = idSorter.currentSort
    val currentPriceSort: SortStrategy<Double> get() = priceSorter.currentSort
    val currentUpAndDownSort: SortStrategy<Double> get() = upAndDownSorter.currentSort

    fun nextSort(sorter: Sorter) {
        when (sorter) {
            // Default resets all three sorters, so no column keeps an advanced state.
            Sorter.Default -> {
                idSorter.reset()
                priceSorter.reset()
                upAndDownSorter.reset()
            }
            Sorter.Id -> {
                idSorter.next()
                priceSorter.reset()
                upAndDownSorter.reset()
            }
            // Price after Id finds priceSorter already reset by the Id branch, so it advances from
            // the reset state.
            Sorter.Price -> {
                idSorter.reset()
                priceSorter.next()
                upAndDownSorter.reset()
            }
            Sorter.UpAndDown -> {
                idSorter.reset()
                priceSorter.reset()
                upAndDownSorter.next()
            }
        }
    }

    /**
     * Sorting runs on the Default dispatcher, off the caller's thread, and returns a new list for
     * every sorter except Default.
     */
    suspend fun sortBy(
        sorter: Sorter,
        list: List<RealtimeInventoryAdapter.Item>
    ): List<RealtimeInventoryAdapter.Item> =
        withContext(Dispatchers.Default) {
            when (sorter) {
                Sorter.Default -> {
                    // Returns the input list itself, not a copy.
                    list
                }
                Sorter.Id -> {
                    // The strategy is the comparator applied to each item's id; sortedWith is
                    // stable, so equal ids keep their input order.
                    list.sortedWith(compareBy(currentIdSort) { it.id })
                }
                Sorter.Price -> {
                    list.sortedWith(compareBy(currentPriceSort) { it.dealPrice })
                }
                Sorter.UpAndDown -> {
                    list.sortedWith(compareBy(currentUpAndDownSort) { it.upAndDownPercentage })
                }
            }
        }
}
