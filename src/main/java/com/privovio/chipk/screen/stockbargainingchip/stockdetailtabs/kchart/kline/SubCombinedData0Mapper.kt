package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function

/**
 * Exposes only the first sub chart's data. It may be null.
 */
class SubCombinedData0Mapper : Function<KLineViewState, SecondAxisCombinedData?> {

    override fun apply(input: KLineViewState): SecondAxisCombinedData? {
        return input.subCombinedData0
    }
}
