/*
 * Contract for a sub-chart: getCombinedData streams chart data for one stock, and
 * getHighlightLegend builds legend text for a highlighted x index.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.text.SpannableStringBuilder
import com.github.mikephil.charting.data.CombinedData
import io.reactivex.Flowable

interface ISubChart<T : SubChartType> {

    fun getCombinedData(stockId: String, param: T): Flowable<CombinedData>

    fun getHighlightLegend(index: Int): SpannableStringBuilder

}
