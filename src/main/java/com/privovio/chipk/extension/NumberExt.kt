/*
 * Extension helpers that turn numbers into display values. They cover dp/sp to pixel conversion,
 * thousands-separated DecimalFormat strings with configurable decimals, rounding and sign
 * prefixes, and percentages built on that formatter. Int, Long and Double sign colors all go
 * through two private signToColor overloads that choose among three file-level colors. The
 * remaining helpers replace null or unparsable input with 0, 0L, 0f or NaN.
 */
package com.privovio.chipk.extension

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.sign
import module.chipk.ColorCollection

fun Number.dpToPx(): Float =
    this.toFloat().run {
        // Uses the system-wide display metrics, so no Context is needed; at density 2.0,
        // 12.dpToPx() yields 24f.
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            Resources.getSystem().displayMetrics
        )
    }

fun Number.spToPx(): Float =
    this.toFloat().run {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this,
            Resources.getSystem().displayMetrics
        )
    }

/**
 * 數字千分位的格式化
 * @param [autoFillZero] 小數位不足時是否補零
 * @param [count] 小數點位
 * @param [notValidText] 數字為null時顯示的文字
 * @return 千分位
 */
fun Number?.toNumberFormat(
    autoFillZero: Boolean = true,
    count: Int = 0,
    roundingMode: RoundingMode = RoundingMode.HALF_EVEN,
    negativePrefix: String = "-",
    positivePrefix: String = "",
    notValidText: String = "-",
): String =
    this?.let { number ->
        val dec = if (autoFillZero) {
            // Mandatory zeros: count = 2 builds "###,##0.00", so 1234.5 prints as "1,234.50";
            // count = 0 drops the decimal part.
            DecimalFormat("###,##0${if (count != 0) ".${"0".repeat(count)}" else ""}")
        } else {
            // Optional digits: count = 2 builds "###,###.##", so 1234.5 prints as "1,234.5"
            // without a trailing zero.
            DecimalFormat("###,###${if (count != 0) ".${"#".repeat(count)}" else ""}")
        }
        dec.negativePrefix = negativePrefix
        dec.positivePrefix = positivePrefix
        // With the default HALF_EVEN and count = 0, 2.5 formats as "2" and 3.5 as "4".
        dec.roundingMode = roundingMode
        dec.format(number)
    } ?: notValidText


/**
 * 將Double value 0.xx 轉換成為  xx.xx%  格式化顯示
 * @param [this@toRateNumberFormat] 注意 這邊是記0.xxxx的先轉換
 * @param [count] 小數點位
 * @return 乘以100 後的字串
 */
fun Double.toRateNumberFormat(
    autoFillZero: Boolean = true,
    count: Int = 0,
    roundingMode: RoundingMode = RoundingMode.HALF_EVEN,
    negativePrefix: String = "-",
    positivePrefix: String = "",
): String =
    (100 * this).let {
        // 0.1234 with count = 2 becomes 12.34 and then "12.34%"; the product is non-null, so
        // notValidText never applies.
        it.toNumberFormat(
            autoFillZero = autoFillZero,
            count = count,
            roundingMode = roundingMode,
            negativePrefix = negativePrefix,
            positivePrefix = positivePrefix
        ) + "%"
    }

fun Int.getSignColor(): Int {
    return signToColor(this.sign)
}

fun Long.getSignColor(): Int {
    return signToColor(this.sign)
}

private fun signToColor(sign: Int) : Int{
    val targetColor = if(sign > 0){
        positiveColor
    }
    else if(sign < 0){
        negativeColor
    }
    else{
        neutralColor
    }

    return targetColor
}

fun Double.getSignColor(): Int {
    // Math.signum returns NaN for NaN, which fails both comparisons in signToColor and falls to
    // neutralColor.
    return signToColor(Math.signum(this))
}

private fun signToColor(sign: Double) : Int{
    val targetColor = when {
        sign > 0 -> {
            positiveColor
        }
        sign < 0 -> {
            negativeColor
        }
        else -> {
            neutralColor
        }
    }

    return targetColor
}

fun Number?.toLongOrZero() = this?.toLong() ?: 0L

fun Number?.toFloatOrZero() = this?.toFloat() ?: 0f

fun String?.toDoubleOrNaN() = this?.toDoubleOrNull() ?: Double.NaN

/**
 * Text that is not a whole number, such as "12.5", also gives 0L.
 */
fun String?.toLongOrZero() = this?.toLongOrNull() ?: 0L

private const val neutralColor = Color.WHITE

private val positiveColor = ColorCollection.PRICE_GO_UP

private val negativeColor = ColorCollection.PRICE_GO_DOWN
