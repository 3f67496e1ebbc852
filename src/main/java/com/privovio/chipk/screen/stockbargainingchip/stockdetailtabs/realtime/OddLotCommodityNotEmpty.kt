/*
 * Rejects empty commodity lists, such as OddLotCommodityFilter's result for a stock that is absent
 * from its input.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Predicate
import module.usecase.oddlot.commodity.OddLotCommodity

internal object OddLotCommodityNotEmpty : Predicate<List<OddLotCommodity>> {
    override fun test(oddLotCommodity: List<OddLotCommodity>): Boolean {
        return oddLotCommodity.isNotEmpty()
    }
}
