/*
 * Formats stock prices, picks a color for a value against a reference, gives the tick size for
 * stepping a price down or up, and supplies fallback text for missing strings.
 */
package com.privovio.capitalorder.extension

import android.content.Context
import androidx.core.content.ContextCompat
import com.privovio.capitalorder.R
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * 依據股票的不同區間來顯示股票價格
 */
fun Double.toStockPriceFormat(): String = when {
    // The number of decimals shrinks as the price grows: 1234.5 shows none, 123.45 shows one and
    // 12.345 shows two.
    this >= 1000 -> {
        DecimalFormat("##0")
    }
    this >= 100 -> {
        DecimalFormat("###.0")
    }
    else -> {
        DecimalFormat("##0.00")
    }
}.format(this).toString()

fun Double?.getRelativeNumberColor(context: Context, compare: Double? = 0.0): Int {
    return if (this != null && compare != null) {
        // Both values pass through toString so BigDecimal compares the printed decimal rather than
        // the binary double. If either the receiver or compare is null, the result is the white
        // color.
        val parentNum = BigDecimal(this.toString())
        val compareNum = BigDecimal(compare.toString())
        return when {
            parentNum == compareNum -> {
                ContextCompat.getColor(context, R.color.order_white)
            }
            parentNum > compareNum -> {
                ContextCompat.getColor(context, R.color.order_cherry_red)
            }
            parentNum < compareNum -> {
                ContextCompat.getColor(context, R.color.order_kelly_green)
            }
            else -> {
                ContextCompat.getColor(context, R.color.order_white)
            }
        }
    } else {
        ContextCompat.getColor(context, R.color.order_white)
    }
}

/**
 * 依照股價區間取得相對應的減價格
 */
fun Double.getStockMinusPriceInterval(): Double {
    // Lower bounds are exclusive and upper bounds inclusive, so a price of exactly 10 steps down
    // by 0.01. Prices at or below 0.01 get 0.0.
    return when {
        (this > 0.01) && (this <= 5) -> 0.01
        (this > 5) && (this <= 10) -> 0.01
        this > 10 && this <= 50 -> 0.05
        this > 50 && this <= 100 -> 0.1
        (this > 100 && this <= 150) || (this > 150 && this <= 500) -> 0.5
        this > 500 && this <= 1000 -> 1.0
        this > 1000 -> 5.0
        else -> 0.0
    }
}

/**
 * 依照股價區間取得相對應的加價格
 */
fun Double.getStockPlusPriceInterval(): Double {
    // This mirrors the minus table with inclusive lower bounds, so a price of 10 steps up by 0.05.
    // Prices below 0.01, including zero, get 0.0.
    return when {
        (this >= 0.01) && (this < 5) -> 0.01
        (this >= 5) && (this < 10) -> 0.01
        this >= 10 && this < 50 -> 0.05
        this >= 50 && this < 100 -> 0.1
        (this >= 100 && this < 150) || (this >= 150 && this < 500) -> 0.5
        this >= 500 && this < 1000 -> 1.0
        this >= 1000 -> 5.0
        else -> 0.0
    }
}

/**
 * 假如沒取得資料的話需要顯示最預設文字是什麼
 */
fun String?.orStockDefault(): String {
    return this ?: "一"
}
