/*
 * Keeps only the first commodity whose stockId matches, returning a list of zero or one element,
 * so an unknown stock yields an empty list.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Function
import module.usecase.oddlot.commodity.OddLotCommodity

internal class OddLotCommodityFilter(private val stockId: String) : Function<List<OddLotCommodity>, List<OddLotCommodity>> {
    override fun apply(commodity: List<OddLotCommodity>): List<OddLotCommodity> {
        return listOfNotNull(commodity.firstOrNull { it.stockId == stockId })
    }
}
