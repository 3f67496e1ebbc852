/*
 * Reads isAuthTypeFree and subChart0Type from a KLineViewState and returns them as one Pair, auth
 * flag first, so one mapped value carries both.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType

class AuthTypeFreeAndSubChart0TagMapper : Function<KLineViewState, Pair<Boolean, SubChartType>> {

    override fun apply(input: KLineViewState): Pair<Boolean, SubChartType> {
        return Pair(
        input.isAuthTypeFree,
        input.subChart0Type
    ) }
}
