package com.privovio.chipk.screen.fund.content

import java.util.Calendar

/**
 * 淨值圖表資料點的額外資料
 *
 * @property date 日期
 * @property netAssetValue 淨值
 */
data class NetAssetValueEntryExtraData(
    val date: Calendar,
    val netAssetValue: Double
)
