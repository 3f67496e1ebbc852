package com.privovio.chipk.screen.brokeragechart2.data

import android.text.SpannableStringBuilder

import com.github.mikephil.charting.data.CombinedData

import java.util.Calendar

/**
 * 初始化ui
 */
data class FirstSetUpUiData(
    val latestDate: String,
    val latestClosePrice: SpannableStringBuilder,
    val latestPriceDrawable: Int,
    val latestPriceChange: SpannableStringBuilder,
    val mainChartData: CombinedData,
    val volumeChartData: CombinedData,
    val brokerageChartData: CombinedData,
    val dates: List<Calendar>,
    val targetDatePositionXY: Pair<Float?, Float?>,
)
