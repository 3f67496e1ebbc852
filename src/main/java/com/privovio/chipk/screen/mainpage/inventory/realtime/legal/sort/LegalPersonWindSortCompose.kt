/*
 * Keeps one sorter per column (id, target price, potential reward and recommend count) and sorts
 * adapter items by the column the caller selects. nextSort advances the chosen column's sorter and
 * resets the other three. sortBy then builds a comparator from that column's current strategy.
 * Call nextSort before sortBy with the same Sorter so that the list reflects the updated order.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.legal.sort

import com.privovio.chipk.screen.mainpage.inventory.realtime.legal.LegalPersonWindAdapter
import module.sortutil.DoubleSorter
import module.sortutil.IntSorter
import module.sortutil.SortStrategy
import module.sortutil.StringSorter

class LegalPersonWindSortCompose {
    /**
     * Each sorter keeps its strategy between calls, and its element type must match the item field
     * it compares.
     */
    private val idSorter = StringSorter()
    private val targetPriceSorter = DoubleSorter()
    private val potentialRewardSorter = DoubleSorter()
    private val numberOfRecommendSorter = IntSorter()

    private var initialIdSort: SortStrategy<String> = idSorter.currentSort
    private var initialTargetPriceSort: SortStrategy<Double> = targetPriceSorter.currentSort
    private var initialPotentialRewardSort: SortStrategy<Double> = potentialRewardSorter.currentSort
    private var initialNumberOfReportSort: SortStrategy<Int> = numberOfRecommendSorter.currentSort

    /**
     * These getters read the sorter on every access, so their values change after each nextSort
     * call.
     */
    val currentIdSort: SortStrategy<String> get() = idSorter.currentSort
    val currentTargetPriceSort: SortStrategy<Double> get() = targetPriceSorter.currentSort
    val currentPotentialRewardSort: SortStrategy<Double> get() = potentialRewardSorter.currentSort
    val currentNumberOfReportSort: SortStrategy<Int> get() = numberOfRecommendSorter.currentSort

    /**
     * Resetting the other columns means that switching columns starts the new column from its
     * reset strategy. Calling this twice for the same column advances that column twice.
     */
    fun nextSort(sorter: Sorter) {
        when (sorter) {
            Sorter.Default -> {
                idSorter.reset()
                targetPriceSorter.reset()
                potentialRewardSorter.reset()
                numberOfRecommendSorter.reset()
            }
            Sorter.Id -> {
                idSorter.next()
                targetPriceSorter.reset()
                potentialRewardSorter.reset()
                numberOfRecommendSorter.reset()
            }
            Sorter.TargetPrice -> {
                idSorter.reset()
                targetPriceSorter.next()
                potentialRewardSorter.reset()
                numberOfRecommendSorter.reset()
            }
            Sorter.PotentialReward -> {
                idSorter.reset()
                targetPriceSorter.reset()
                potentialRewardSorter.next()
                numberOfRecommendSorter.reset()
            }
            Sorter.NumberOfRecommend -> {
                idSorter.reset()
                targetPriceSorter.reset()
                potentialRewardSorter.reset()
                numberOfRecommendSorter.next()
            }
        }
    }

    fun sortBy(
        sorter: Sorter,
        list: List<LegalPersonWindAdapter.Item>
    ): List<LegalPersonWindAdapter.Item> = when (sorter) {
        // The input list itself is returned, not a sorted copy.
        Sorter.Default -> list
        Sorter.Id -> {
            // sortedWith returns a new list and is stable, so items with equal keys keep their
            // input order. The strategy acts as the comparator for the selected key.
            list.sortedWith(compareBy(currentIdSort) { item ->
                item.id
            })
        }
        Sorter.TargetPrice -> {
            list.sortedWith(compareBy(currentTargetPriceSort) { item ->
                item.targetPrice
            })
        }
        Sorter.PotentialReward -> {
            list.sortedWith(compareBy(currentPotentialRewardSort) { item ->
                item.potentialReward
            })
        }
        Sorter.NumberOfRecommend -> {
            // This column compares recommendTime through the Int strategy.
            list.sortedWith(compareBy(currentNumberOfReportSort) { item ->
                item.recommendTime
            })
        }
    }

    /**
     * Because Sorter is sealed, both when blocks are exhaustive without an else branch, and any
     * new subtype must be handled in both.
     */
    sealed class Sorter {
        object Default : Sorter()
        object Id : Sorter()
        object TargetPrice : Sorter()
        object PotentialReward : Sorter()
        object NumberOfRecommend : Sorter()
    }
}
