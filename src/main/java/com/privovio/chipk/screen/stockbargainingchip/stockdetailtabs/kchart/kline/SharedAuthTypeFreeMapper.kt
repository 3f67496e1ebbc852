/*
 * Projects the shared K-chart view state to its isAuthTypeFree flag, the shared-state counterpart
 * of the flag kept in KLineViewState.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root.KChartSharedViewState

class SharedAuthTypeFreeMapper : Function<KChartSharedViewState, Boolean> {

    override fun apply(input: KChartSharedViewState): Boolean {
        return input.isAuthTypeFree
    }
}
