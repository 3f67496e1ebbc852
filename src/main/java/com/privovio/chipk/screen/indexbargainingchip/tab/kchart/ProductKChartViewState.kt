package com.privovio.chipk.screen.indexbargainingchip.tab.kchart

import android.text.SpannableStringBuilder
import com.github.mikephil.charting.data.CombinedData
import module.WorkingState

/**
 * View state for the product k chart
 *
 * @param workingState working state for the k chart
 * @param mainChartData data of main chart
 * @param subChartData data of sub chart
 * @param mainLegend legend of main chart
 * @param subLegend legend of sub chart
 * @param totalDates all date in the chart
 * @param highlightingDate highlighting date
 * @param highlightingPrice highlighting price
 */
data class ProductKChartViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val mainChartData: CombinedData = CombinedData(),
    val subChartData: CombinedData = CombinedData(),
    val mainLegend: SpannableStringBuilder = SpannableStringBuilder(),
    val subLegend: String = "",
    val totalDates: List<String> = emptyList(),
    val highlightingDate: String = "",
    val highlightingPrice: Float? = null,
)
