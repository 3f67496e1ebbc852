/*
 * Pairs an integer time with one float value for a minute-chart point.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.data

data class MinuteKKdData(
    val time: Int, // 資料日期 只有用到時間
    val value: Float, // 震盪指標
)
