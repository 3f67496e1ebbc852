/*
 * Same shape as the KD record: an integer time and a float value.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.data

data class MinuteKMacdData(
    val time: Int, // 資料日期 只有用到時間
    val value: Float, // 震盪指標
)
