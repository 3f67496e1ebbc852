/*
 * Holds the trader tab's row-count constants and a number formatter with grouping and fixed
 * decimals.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader

import java.text.DecimalFormat

/**
 * 大額籌碼資料最多顯示 60 筆，計算漲跌幅需要再多取資料 (+1) 去算多一天
 */
const val TRADER_MAX_DATA_NUM = 60
const val RECYCLER_VIEW_DATA_NUM = TRADER_MAX_DATA_NUM + 1
const val CALCULATE_MAJOR_CHANGE_DATA_NUM = RECYCLER_VIEW_DATA_NUM + 1

/**
 * Starts at 0 and must hold the row count before TraderMarkerView maps x to a list index.
 */
var TRADER_DATA_NUM = 0
val MAJOR_TRADER_HOLDING_NUM_DEFAULT = MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_400.majorTraderHoldingNum
val RETAIL_TRADER_HOLDING_NUM_DEFAULT = RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_400.retailTraderHoldingNum

/**
 * The pattern is splitLength '#' marks, splitChar, splitLength-1 marks and a 0, plus a point and
 * endLength zeros when endLength is above 0. The defaults give "###,##0", which turns 1234567 into
 * "1,234,567".
 */
fun formatNumberWithMarkSplit(
    number: Float = 0f,
    splitChar: String = ",",
    splitLength: Int = 3,
    endLength: Int = 0
): String {
    val mark = StringBuilder()
    (0 until splitLength).forEach { _ ->
        mark.append("#")
    }
    val numberFormat = when {
        endLength == 0 -> StringBuilder(
            mark.toString() + splitChar + mark.substring(0, splitLength - 1) + "0"
        )
        else -> StringBuilder(
            mark.toString() + splitChar + mark.substring(0, splitLength - 1) + "0."
        )
    }
    (0 until endLength).forEach { _ ->
        numberFormat.append("0")
    }
    return DecimalFormat(numberFormat.toString()).format(number)
}
