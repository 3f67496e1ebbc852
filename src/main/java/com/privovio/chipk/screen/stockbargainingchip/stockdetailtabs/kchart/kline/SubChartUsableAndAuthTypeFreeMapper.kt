/*
 * Pairs isSubChartUsable with isAuthTypeFree from a KLineViewState, usable flag first, the reverse
 * order of the sub-chart tag mappers.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function

class SubChartUsableAndAuthTypeFreeMapper :
    Function<KLineViewState, Pair<Boolean, Boolean>> {

    override fun apply(input: KLineViewState): Pair<Boolean, Boolean> {
        return Pair(
        input.isSubChartUsable,
        input.isAuthTypeFree
    ) }
}
