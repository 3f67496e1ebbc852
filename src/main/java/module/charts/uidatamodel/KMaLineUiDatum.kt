/*
 * Display settings for one moving-average line on an MPAndroidChart chart.
 */
package module.charts.uidatamodel

import com.privovio.chipk.R
import com.github.mikephil.charting.components.YAxis

import module.charts.getColor
import module.charts.getDefaultHighLightColor
import module.charts.getDefaultLineColor

/**
 * By default the line uses the right Y axis and draws no values, circles or highlight indicators.
 * Highlighting is also off.
 */
data class KMaLineUiDatum(
    val value: Int = 0,
    val labelPrefix: String = "MA",
    val axisDependency: YAxis.AxisDependency = YAxis.AxisDependency.RIGHT,
    val color: Int = getDefaultLineColor(),

    val isDrawValues: Boolean = false,

    val isDrawCircles: Boolean = false,
    val isDrawHorizontalHighlightIndicator: Boolean = false,
    val isDrawVerticalHighlightIndicator: Boolean = false,

    val highlightLineWidth: Float = 0.5f,
    val highLightColor: Int = getDefaultHighLightColor(),

    val isHighlightEnabled: Boolean = false

){
    /**
     * Three entries with values 5, 20 and 60, each with its own color resource. All other fields
     * keep their defaults.
     */
    companion object{

        /**
         * 預設 KMa 資料
         */
        val defaultKMaLineUiData = listOf(
            KMaLineUiDatum(
                value = 5,
                color = getColor(R.color.color_1d72c9)
            ),
            KMaLineUiDatum(
                value = 20,
                color = getColor(R.color.color_ef9b01)
            ),
            KMaLineUiDatum(
                value = 60,
                color = getColor(R.color.color_f2f100)
            )
        )
    }
}
