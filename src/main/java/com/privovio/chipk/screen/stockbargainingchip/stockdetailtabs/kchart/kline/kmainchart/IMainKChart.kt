package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart

import android.text.SpannableStringBuilder
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.github.mikephil.charting.data.CombinedData
import io.reactivex.Flowable

/**
 * Main (candle) chart source parameterised by the chart type it accepts; the highlight getters
 * read whatever data the latest getCombinedData emission produced.
 */
interface IMainKChart<T : MainChartType> {

    /**
     * Get main k data.
     *
     * @param stockId Stock Id.
     * @param param Main chart type.
     *
     * @return Downstream [CombinedData].
     */
    fun getCombinedData(stockId: String, param: T): Flowable<CombinedData>

    /**
     * Index is a position in the most recently emitted chart data, so it is only meaningful after
     * getCombinedData has emitted.
     */
    fun getHighlightPrice(index: Int): String

    fun getHighlightDate(index: Int): String

    fun getHighlightLegend(index: Int): SpannableStringBuilder
}
