/*
 * Converts numbers to pixels using the system display metrics, to rounded BigDecimals, and to
 * grouped decimal strings.
 */
package com.privovio.capitalorder.extension

import android.content.res.Resources
import android.util.TypedValue
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * For example, 16 dp at density 2.0 gives 32f.
 */
fun Number.dpToPx(): Float {
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
    )
}

/**
 * Scales by the system font setting as well as by density.
 */
fun Number.spToPx(): Float {
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
    )
}

/**
 * 取號到小數點第二位
 */
fun Number.toRound(
        position: Int = 2
): BigDecimal {
    // The scale is position; with position 2, HALF_EVEN rounds 2.345 to 2.34 and 2.355 to
    // 2.36.
    return BigDecimal(this.toString()).setScale(position, RoundingMode.HALF_EVEN)
}

/**
 * 輸入的值變為字串 ex:  3.000 -> 3.000
 */
fun Number.toNumberFormat(
        autoFillZero: Boolean = true,
        /** 小數點後要幾位數 */
        count: Int = 0,
        /** 是否要秀以正的＋符號 */
        isShowPositivePrefix: Boolean = false,
        /** 進位方式 */
        roundingMode: RoundingMode = RoundingMode.DOWN
): String {

    val decimalFormat = DecimalFormat()

    // With autoFillZero and count 2 the pattern is "###,##0.00", so 1234.5 prints "1,234.50".
    // Without autoFillZero it is "###,###.##", which prints "1,234.5".
    val pattern =
        if (autoFillZero) {
            if (count == 0) {
                "###,##0"
            } else {
                "###,##0." + "0".repeat(count)
            }
        } else {
            if (count == 0) {
                "###,###"

            } else {
                "###,###.${"#".repeat(count)}"
            }
        }

    decimalFormat.applyPattern(pattern)
    // applyPattern resets the prefixes, so the "+" is set afterwards
    if (isShowPositivePrefix) {
        decimalFormat.positivePrefix = "+"
    }
    // The default DOWN truncates toward zero, so 1.239 with count 2 gives "1.23".
    decimalFormat.roundingMode = roundingMode
    return decimalFormat.format(this)
}
