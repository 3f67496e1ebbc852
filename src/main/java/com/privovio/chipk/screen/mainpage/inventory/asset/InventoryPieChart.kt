/*
 * Provides a pie chart view for the inventory asset page, configured by calling initChart once
 * after it is created.
 */
package com.privovio.chipk.screen.mainpage.inventory.asset

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart

class InventoryPieChart @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PieChart(context, attrs, defStyle) {

    fun initChart() {
        setExtraOffsets(10f, 10f, 5f, 10f)
        legend.isEnabled = false
        // Percent mode shows each slice as its share of the total.
        isUsePercentValues = true
        description.isEnabled = false
        setDrawEntryLabels(false)
        isHighlightPerTapEnabled = true
        // With the hole disabled the chart draws as a solid pie.
        isDrawHoleEnabled = false
        setNoDataText("目前無法顯示")
        setNoDataTextColor(Color.parseColor("#ffffff"))
        // Runs a one-second eased vertical animation on every initChart call.
        animateY(1000, Easing.EaseInOutQuad)
    }
}
