/*
 * Contract for one table tab: its title, charts and legends, plus two setters that receive the
 * left and right Y axes.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs

import com.github.mikephil.charting.components.YAxis
import module.charts.Chart
import module.charts.ChartLegend

interface TableTab {
    val title: String
    val charts: List<Chart>

    val chartLegends: List<ChartLegend>

    fun setLeftAxis(leftAxis: YAxis)
    fun setRightAxis(rightAxis: YAxis)
}
