package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Gson can construct through the no-arg constructor. A missing
 * number then reads as NaN, and missing single-month revenue reads as 0.
 */
data class Revenue(
    // 日期
    @SerializedName("年月")
    val date: String = "",

    // 營收年成長 year on year percentage
    @SerializedName("營收YoY(%)")
    val yearOnYearPercentage: Double = Double.NaN,


    // 營收月成長 month on month Percentage
    @SerializedName("營收MoM(%)")
    val monthOnMonthPercentage: Double = Double.NaN,

    // 累計營收年成長 total year on year percentage
    @SerializedName("累計營收YoY(%)")
    val totalYearOnYearPercentage: Double = Double.NaN,

    // 每月合併營收(億元)
    @SerializedName("月合併營收(億)")
    val monthlyConsolidatedRevenue: Double = Double.NaN,

    // 單月營收(千元)
    @SerializedName("單月營收(千)")
    val monthlyRevenue: Int = 0,

    // 月收盤價
    @SerializedName("月收盤價")
    val closePrice: Double = Double.NaN,
)
