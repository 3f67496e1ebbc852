/*
 * Reduces a tick list to the first tick for this stockId, giving one element, or an empty list
 * when no tick matches.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Function
import module.usecase.oddlot.instant.OddLotTick

internal class OddLotInstantFilter(private val stockId: String) : Function<List<OddLotTick>, List<OddLotTick>> {
    override fun apply(oddLotTicks: List<OddLotTick>): List<OddLotTick> {
        return listOfNotNull(oddLotTicks.firstOrNull { it.stockId == stockId })
    }
}
