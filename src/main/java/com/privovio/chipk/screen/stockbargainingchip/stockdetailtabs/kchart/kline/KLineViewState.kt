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
    val syncChartSignal: Unit = Unit,
    val mainCombinedData: CombinedData = CombinedData(),
    val subCombinedData0: CombinedData = CombinedData(),
    val subCombinedData1: CombinedData = CombinedData(),
    /**
     * Represent the data of mainChart
     */
    val mainChartTag: MainChartType = MainChartType.Unknown,
    /**
     * Represent the data of subChart 0
     */
    val subChart0Tag: SubChartType = SubChartType.Unknown,
    /**
     * Represent the data of subChart 1
     */
    val subChart1Tag: SubChartType = SubChartType.Unknown,
    /**
     * k線圖上方資訊
     */
    val mainChartLegend: SpannableStringBuilder = SpannableStringBuilder(""),
    val subChartLegend0: SpannableStringBuilder = SpannableStringBuilder(""),
    val subChartLegend1: SpannableStringBuilder = SpannableStringBuilder(""),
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
