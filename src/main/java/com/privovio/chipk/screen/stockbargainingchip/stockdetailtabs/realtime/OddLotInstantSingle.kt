/*
 * Takes the sole tick of a list. An empty or longer list makes single() throw, which surfaces as
 * an Rx error.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Function
import module.usecase.oddlot.instant.OddLotTick

internal object OddLotInstantSingle : Function<List<OddLotTick>, OddLotTick> {
    override fun apply(oddLotTicks: List<OddLotTick>): OddLotTick {
        return oddLotTicks.single()
    }
}
