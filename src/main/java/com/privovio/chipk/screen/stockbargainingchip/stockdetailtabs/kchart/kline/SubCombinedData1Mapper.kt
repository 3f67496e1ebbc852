package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function

/**
 * Exposes only the second sub chart's data. It may be null.
 */
class SubCombinedData1Mapper : Function<KLineViewState, SecondAxisCombinedData?> {

    override fun apply(input: KLineViewState): SecondAxisCombinedData? {
        return input.subCombinedData1
    }
}
