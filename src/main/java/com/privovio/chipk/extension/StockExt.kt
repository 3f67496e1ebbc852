/*
 * Formats stock prices and picks colors by comparing a value against a reference. Invalid input is
 * screened by isValid, which admits only non-null finite numbers, before any formatting or
 * BigDecimal parsing. Invalid input falls back to defaultText, color_ffffff or an empty builder.
 * toFormatPriceWithRelativeColor combines the price formatter and the Double color rule into one
 * colored span.
 */
package com.privovio.chipk.extension

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.privovio.chipk.ChipKApplication
import com.privovio.chipk.R
import java.io.Serializable
import java.math.BigDecimal
import java.text.DecimalFormat
import module.charts.getColor

const val defaultText = "-"

/**
 * The result is either the number or the String placeholder, hence the shared Serializable type.
 */
fun Number?.orDefault(): Serializable {
    return this ?: defaultText
}

/**
 * 將股價轉換字串，如果超過3位數就顯示整數，超過2位數顯示1位小數
 * @param [notValidText] 無效時顯示的文字
 */
fun Double?.toFormatStockPrice(notValidText: String = defaultText): String =
    if (this.isValid()) {
        this!!
        // Decimals shrink as the price grows: 1234.56 gives "1235", 123.46 gives "123.5" and 12.3
        // gives "12.30".
        val df = when {
            this >= 1000 -> DecimalFormat("##0")
            this >= 100 -> DecimalFormat("###.0")
            else -> DecimalFormat("##0.00")
        }
        df.format(this)
    } else notValidText


fun Float?.toFormatStockPrice(notValidText: String = defaultText): String =
    if (this.isValid()) {
        this!!
        val df = when {
            this >= 1000 -> DecimalFormat("##0")
            this >= 100 -> DecimalFormat("###.0")
            else -> DecimalFormat("##0.00")
        }
        df.format(this)
    } else notValidText

fun Int?.getRelativeNumberColor(compare: Int? = 0): Int {
    // Equal values, or a null on either side, give color_ffffff; greater gives color_ea272d and
    // smaller gives color_39b54a.
    return if (this != null && compare != null) {
        val b1 = BigDecimal.valueOf(this.toLong())
        val b2 = BigDecimal.valueOf(compare.toLong())
        when {
            b1!! == b2!! -> getColor(R.color.color_ffffff)
            b1 > b2 -> getColor(R.color.color_ea272d)
            b1 < b2 -> getColor(R.color.color_39b54a)
            else -> getColor(R.color.color_ffffff)
        }
    } else
        getColor(R.color.color_ffffff)
}

/**
 * 取得相對應的顯示顏色，漲紅跌綠平盤白
 * @receiver 數字一
 * @param compare 相比較的數字
 */
fun Double?.getRelativeNumberColor(compare: Double? = 0.0): Int {
    return if (this.isValid() && compare != null) {
        // NaN and infinities are ruled out first, since BigDecimal throws on their toString forms.
        val b1 = BigDecimal(this!!.toString())
        val b2 = BigDecimal(compare.toString())
        when {
            b1!! == b2!! -> getColor(R.color.color_ffffff)
            b1 > b2 -> getColor(R.color.color_ea272d)
            b1 < b2 -> getColor(R.color.color_39b54a)
            else -> getColor(R.color.color_ffffff)
        }
    } else
        getColor(R.color.color_ffffff)
}

fun Double?.toFormatPriceWithRelativeColor(compare: Double? = 0.0): SpannableStringBuilder {
    // An invalid price or a null compare yields an empty builder, not the "-" placeholder;
    // SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end share the color.
    return if (this.isValid() && compare != null) {
        val price: String = this.toFormatStockPrice()
        val color: Int = this.getRelativeNumberColor(compare)
        val spannableStringBuilder = SpannableStringBuilder(price)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(color),
            0,
            price.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder
    } else
        SpannableStringBuilder("")
}

fun Float?.isValid() = this != null && this.isFinite() && !this.isNaN()

fun Float?.isNotValid() = !isValid()

fun Double?.isValid() = this != null && this.isFinite() && !this.isNaN()

fun Double?.isNotValid() = !isValid()

fun Double.isNotNaN() = !this.isNaN()

/**
 * 取的Drawable
 * @param drawableRes drawable id
 */
fun getDrawable(@DrawableRes drawableRes: Int): Drawable? =
    ContextCompat.getDrawable(ChipKApplication.instance, drawableRes)

fun String?.orDefault(): String {
    return this ?: defaultText
}
