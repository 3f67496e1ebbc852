package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import android.text.SpannableStringBuilder
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.group.GroupItem
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import com.github.mikephil.charting.data.CombinedData

/**
 * Data that make up the ui states
 */
data class KLineViewState(
    val isAuthTypeFree: Boolean = true,
    /**
     * Signal for syncing the charts
     */
    val signal: Unit = Unit,
    val mainChartCombinedData: CombinedData = CombinedData(),
    val subChart0CombinedData: CombinedData = CombinedData(),
    val subChart1CombinedData: CombinedData = CombinedData(),
    /**
     * Represent the data of mainChart
     */
    val mainChartType: MainChartType = MainChartType.Unknown,
    /**
     * Represent the data of subChart 0
     */
    val subChart0Type: SubChartType = SubChartType.Unknown,
    /**
     * Represent the data of subChart 1
     */
    val subChart1Type: SubChartType = SubChartType.Unknown,
    /**
     * k線圖上方資訊
     */
    val mainHighlightLegend: SpannableStringBuilder = SpannableStringBuilder(""),
    val subChart0HighlightLegend: SpannableStringBuilder = SpannableStringBuilder(""),
    val subChart1HighlightLegend: SpannableStringBuilder = SpannableStringBuilder(""),
    val isSubChartUsable: Boolean = true,
    val isLongPressing: Boolean = false,
    val isHighlighting: Boolean = false,
    /**
     * X and Y values of highlighted marker
     */
    val highlightXY: Pair<Float?, Float?> = null to null,
    /**
     * Highlighted price
     */
    val highlightPrice: String = "-",
    /**
     * Highlighted date
     */
    val highlightDate: String = "-",
    val groupItems: List<GroupItem> = GroupItem.DEFAULT,
)
