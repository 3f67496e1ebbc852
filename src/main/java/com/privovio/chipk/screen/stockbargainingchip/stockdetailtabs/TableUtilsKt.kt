/*
 * Builds tab rows and legend rows for TableTab objects and gives combined charts one shared look.
 * setupTabLayout refills a TabLayout with one tab per TableTab and keeps each object as its tab's
 * tag, which findTabByTag and selectTabByTag later match against. setupChartLabel refills a
 * container with legend views. getTableContentSignColor picks a colour by sign, and
 * setTableChartSharedSetting styles borders, touch and axes.
 */
@file:JvmName("TableUtilsKt")

package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.privovio.chipk.R
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.google.android.material.tabs.TabLayout
import module.charts.renderer.SignColoredYAxisRenderer
import module.chipk.ColorCollection

fun <T : TableTab> Array<out T>.setupTabLayout(tabLayout: TabLayout) {
    // Clearing first means a second call replaces the tabs instead of appending them, and the new
    // tabs follow array order.
    tabLayout.removeAllTabs()
    forEach {
        tabLayout.newTab()
            .apply {
                text = it.title
                // The TableTab itself becomes the tag, and findTabByTag matches tags with ==, so
                // the tab's equals decides which tab is found.
                tag = it
            }
            .let(tabLayout::addTab)
    }
}

fun TabLayout.selectTabByTag(tag: Any) {
    selectTab(findTabByTag(tag))
}

/**
 * Checks indices 0 until tabCount and returns the first tab whose tag equals the argument. An
 * empty layout or no match gives null.
 */
fun TabLayout.findTabByTag(tag: Any): TabLayout.Tab? {
    return (0 until tabCount)
        .map(this::getTabAt)
        .find { it?.tag == tag }
}

/** Argument form of [setupTabLayout], as the revenue, profit and securities lending tabs call it. */
@JvmName("setupTabLayoutOf")
fun <T : TableTab> setupTabLayout(tabs: Array<out T>, tabLayout: TabLayout) = tabs.setupTabLayout(tabLayout)

/** Argument form of [setupChartLabel]. */
@JvmName("setupChartLabelOf")
fun setupChartLabel(tableTab: TableTab, viewGroup: ViewGroup) = tableTab.setupChartLabel(viewGroup)

fun TableTab.setupChartLabel(viewGroup: ViewGroup) {
    // Removing the old label views means repeated calls show only this tab's legends, in list
    // order.
    viewGroup.removeAllViews()
    chartLegends.forEach { chartLegend ->
        val chartLabelView = chartLegend.getLabelView(viewGroup)
        viewGroup.addView(chartLabelView)
    }
}

/**
 * Only the sign counts: 2.5 gives PRICE_GO_UP and -0.1 gives PRICE_GO_DOWN. 0.0, -0.0 and NaN fail
 * both tests and fall to PRICE_MAINTAIN_WHITE.
 */
fun getTableContentSignColor(number: Double): Int {
    return when {
        number > 0 -> ColorCollection.PRICE_GO_UP
        number < 0 -> ColorCollection.PRICE_GO_DOWN
        else -> ColorCollection.PRICE_MAINTAIN_WHITE
    }
}

/**
 * An Int widens to Double exactly, so -3 becomes -3.0 and takes the PRICE_GO_DOWN branch.
 */
fun getTableContentSignColor(number: Int) = getTableContentSignColor(number.toDouble())

/** Receiver form of [getTableContentSignColor], as the table cells call it. */
fun Number.getTableContentSignColor() = getTableContentSignColor(toDouble())

/** Receiver form of [setTableChartSharedSetting], as the tab fragments call it. */
@JvmName("setTableChartSharedSettingOf")
fun CombinedChart.setTableChartSharedSetting() = setTableChartSharedSetting(this)

/**
 * Changes the given chart in place. Both Y axes get the same grid colour, white 12f text and six
 * labels, but only the left axis gets a zero line and the sign-coloured renderer.
 */
fun setTableChartSharedSetting(combinedChart: CombinedChart) {
    combinedChart.apply {

        extraBottomOffset = 9f

        //外線
        setDrawBorders(true)
        setBorderColor(
            ContextCompat.getColor(
                context,
                R.color.table_chart_boarders
            )
        )
        setBorderWidth(1f)

        //觸碰
        isDragXEnabled = false
        // With X dragging, double-tap zoom and both highlight modes off, and scaling disabled
        // below, touches neither move nor mark the chart.
        isDoubleTapToZoomEnabled = false
        isHighlightPerTapEnabled = false
        isHighlightPerDragEnabled = false
        setDrawGridBackground(false)
        //縮放
        setScaleEnabled(false)

        //內容樣式

        //Y軸右側
        axisRight.apply {
            this.setDrawLimitLinesBehindData(true)

            //網格 線條
            this.setDrawGridLines(true)
            //網格色
            this.gridColor = ContextCompat.getColor(
                context,
                R.color.table_chart_grid
            )
            //字型色
            this.textColor = Color.WHITE
            this.textSize = 12f
            // Passing true forces exactly six evenly spaced labels instead of letting the library
            // pick rounded steps.
            this.setLabelCount(6, true)

        }

        //Y軸 左側
        axisLeft.apply {
            //是否將所有上限線渲染到資料的後面或頂部。
            this.setDrawLimitLinesBehindData(true)
            //網格 線條
            this.setDrawGridLines(true)
            //網格色
            this.gridColor = ContextCompat.getColor(
                context,
                R.color.table_chart_grid
            )
            //字型色
            this.textColor = Color.WHITE
            this.textSize = 12f
            this.setLabelCount(6, true)

            //顯示0軸線
            this.addLimitLine(LimitLine(0f).also {
                // LimitLine(0f) draws a white baseline at zero, kept behind the data by the
                // setDrawLimitLinesBehindData call above.
                it.lineColor = Color.WHITE
            })
        }

        //值軸線替換
        rendererLeftYAxis = SignColoredYAxisRenderer(
            viewPortHandler = viewPortHandler,
            yAxis = axisLeft,
            trans = getTransformer(axisLeft.axisDependency)
        )

        //X軸
        this.xAxis.apply {
            this.setDrawLimitLinesBehindData(true)

            //網格 (不要)
            this.setDrawGridLines(false)
            // Labels sit below the plot, and with grid lines off, no vertical lines cross the
            // data.
            this.position = XAxis.XAxisPosition.BOTTOM

            //字型色
            this.textColor = Color.WHITE
            this.textSize = 12f
        }

    }
}
