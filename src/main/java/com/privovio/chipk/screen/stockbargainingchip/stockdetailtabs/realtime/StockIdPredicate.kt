/*
 * Tests whether an instant-data item belongs to the stock given at construction by comparing
 * stockId for equality, so it can be passed to Flowable.filter.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import io.reactivex.functions.Predicate

/**
 * 取得個股的 [StockInstantData]
 */
internal class StockIdPredicate(private val stockId: String) : Predicate<StockInstantData> {
    override fun test(instantData: StockInstantData): Boolean {
        return instantData.stockId == stockId
    }
}
