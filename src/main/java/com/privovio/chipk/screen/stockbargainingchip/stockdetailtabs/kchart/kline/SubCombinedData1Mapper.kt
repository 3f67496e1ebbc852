/*
 * Projects a KLineViewState to the CombinedData drawn in sub chart 1, returned as the same object.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function
import com.github.mikephil.charting.data.CombinedData

class SubCombinedData1Mapper : Function<KLineViewState, CombinedData> {

    override fun apply(input: KLineViewState): CombinedData {
        return input.subChart1CombinedData
    }
}
