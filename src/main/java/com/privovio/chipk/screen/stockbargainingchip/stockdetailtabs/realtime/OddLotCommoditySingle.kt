/*
 * Unwraps a list that must hold exactly one commodity. single() throws on an empty or
 * multi-element list, which Rx delivers as onError.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Function
import module.usecase.oddlot.commodity.OddLotCommodity

internal object OddLotCommoditySingle : Function<List<OddLotCommodity>, OddLotCommodity> {
    override fun apply(oddLotCommodity: List<OddLotCommodity>): OddLotCommodity {
        return oddLotCommodity.single()
    }
}
