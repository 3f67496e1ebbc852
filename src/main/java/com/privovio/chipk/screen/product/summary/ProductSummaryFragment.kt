/*
 * Renders a product's price summary into this fragment's views: a candlestick, the close price
 * with its change and percentage, the trade time and two value lines. Callers push a Summary
 * through setSummary once the view exists. Each call looks up views through requireView, colours
 * them by the sign of the change and triggers flash animations. Private helpers format volumes
 * with 萬/億/兆 suffixes, NaN doubles and weekday names.
 */
package com.privovio.chipk.screen.product.summary

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import com.privovio.mobilebackend.generalTools.CandlestickView
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import module.DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE
import module.FlashUtils
import module.StockUtils
import variable.Const

class ProductSummaryFragment : Fragment(R.layout.fragment_product_summary) {

    companion object {

        /**
         * These are shared by every instance through the companion and built on first use.
         * setSummary joins them as "MM/dd (weekday) HH:mm" in Const.DEFAULT_LOCALE.
         */
        private val dateFormatter by lazy {
            SimpleDateFormat("MM/dd", Const.DEFAULT_LOCALE)
        }

        private val timeFormatter by lazy {
            SimpleDateFormat("HH:mm", Const.DEFAULT_LOCALE)
        }

        fun newInstance(): ProductSummaryFragment {
            return ProductSummaryFragment()
        }
    }

    /**
     * Call this only while the fragment has a view, because requireView throws otherwise. Every
     * field of summary is applied on each call, so it replaces the whole previous display.
     */
    fun setSummary(summary: Summary) {
        requireView().findViewById<CandlestickView>(R.id.candle_stick_candlestickView)
            .drawPrice(
                summary.highestPrice,
                summary.lowestPrice,
                summary.openPrice,
                summary.closePrice
            )
        // 收盤價
        val newPriceText = StockUtils.formatIndexPrice(summary.commonKey, summary.closePrice)
        // This compares against the old text before the next line overwrites it; swapping the two
        // lines would stop the flash from firing. An unchanged price skips the flash.
        val showFlash = (requireView().findViewById<TextView>(R.id.price_textView).text != newPriceText)
        requireView().findViewById<TextView>(R.id.price_textView).text = newPriceText
        if (showFlash) {
            FlashUtils.animateViewAlpha(requireView().findViewById(R.id.price_changed_flash_view))
        }
        val priceChangedText =
            "${
                StockUtils.formatIndexPrice(summary.commonKey, summary.priceChanged)
            } (${summary.priceChangedPercentage.format(DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE)})"
        requireView().findViewById<TextView>(R.id.price_changed_textView).text = priceChangedText
        // A single colour and sign icon, both taken from priceChanged, style the price and the
        // change text, so the two always match.
        val color = StockUtils.getRelativePriceColor(summary.priceChanged)
        requireView().findViewById<TextView>(R.id.price_textView).setTextColor(color)
        requireView().findViewById<TextView>(R.id.price_changed_textView).setTextColor(color)
        requireView().findViewById<TextView>(R.id.price_changed_textView).setCompoundDrawablesRelativeWithIntrinsicBounds(
            StockUtils.getPriceChangedSignDrawableResource(summary.priceChanged),
            0,
            0,
            0
        )
        // A zero time, which is the default, or a negative time shows the placeholder instead of a
        // date.
        if (summary.timeMs > 0) {
            val calendar = Calendar.getInstance().apply {
                timeInMillis = summary.timeMs
            }
            val readableDayName = getReadableDayNameInWeek(calendar.get(Calendar.DAY_OF_WEEK))
            val readableDateText =
                "${dateFormatter.format(calendar.time)} $readableDayName ${timeFormatter.format(calendar.time)}"
            requireView().findViewById<TextView>(R.id.trade_time_textView).text = readableDateText
        } else {
            requireView().findViewById<TextView>(R.id.trade_time_textView).text = "--/-- (-) --:--"
        }
        // Display item 0
        val itemName0 = summary.valueDisplayItem0.displayName
        val value0 = getFormattedVolumeText(
            number = summary.valueDisplayItem0.displayValue.toFloat(),
            digits = 5
        )
        val unit0 = summary.valueDisplayItem0.displayUnit
        val text0 = "$itemName0 $value0$unit0"
        requireView().findViewById<TextView>(R.id.display_item0_textView).text = text0
        // A zero value hides the line, although its text was still set above.
        requireView().findViewById<TextView>(R.id.display_item0_textView).isVisible =
            summary.valueDisplayItem0.displayValue != 0L
        // Display item 1
        val itemName1 = summary.valueDisplayItem1.displayName
        val value1 = getFormattedVolumeText(
            number = summary.valueDisplayItem1.displayValue.toFloat(),
            digits = 5
        )
        val unit1 = summary.valueDisplayItem1.displayUnit
        val text1 = "$itemName1 $value1$unit1"
        requireView().findViewById<TextView>(R.id.display_item1_textView).text = text1
        requireView().findViewById<TextView>(R.id.display_item1_textView).isVisible =
            summary.valueDisplayItem1.displayValue != 0L
        // Unlike the price flash, this one runs on every call, whether or not the values changed.
        FlashUtils.animateViewAlpha(requireView().findViewById(R.id.volume_changed_flash_view))
    }

    /**
     * Shortens number to at most digits mantissa characters plus a unit suffix. For example, if
     * the formatter gives "1234.5E08", the mantissa "1234.5" is cut to "1234." and then to "1234".
     * The exponent 08 / 4 = 2 then selects 億, giving "1234億".
     */
    private fun getFormattedVolumeText(number: Float, digits: Int): CharSequence {
        val unit = arrayOf("", "萬", "億", "兆")
        // Allowing up to four integer digits forces the exponent to be a multiple of four, which
        // matches the 10^4 steps between the units.
        val formatter = DecimalFormat("####E00")
        val formatterResult = formatter.format(number)
        // Two-digit exponent taken from the end of the scientific notation
        val expText = "${Character.getNumericValue(formatterResult.reversed()[1])}${Character.getNumericValue(formatterResult.reversed()[0])}"
        // Removes the "E" and the two exponent digits, leaving only the mantissa.
        var result = formatterResult.substring(0, formatterResult.length - 3)
        // Repeats until a pass changes nothing. Each pass trims one character past the limit and
        // drops a trailing decimal point.
        do {
            var isSuccess = true
            if (result.length > digits) {
                result = result.substring(0, result.length - 1)
                isSuccess = false
            }
            if (Regex("[0-9]+\\.").matches(result)) {
                result = result.substring(0, result.length - 1)
                isSuccess = false
            }
        } while (!isSuccess)
        // Integer division maps the exponents 0, 4, 8 and 12 to indices 0 to 3. An index outside
        // the array gets no suffix.
        val exp = (expText.toInt()) / 4
        return result + if (exp in unit.indices) unit[exp] else ""
    }

    /**
     * NaN, which is the Summary default, prints "-" instead of the formatter's NaN symbol.
     */
    private fun Double.format(formatter: DecimalFormat): String {
        if (isNaN())
            return "-"
        return formatter.format(this)
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday, to a weekday character in parentheses. Any
     * other value gives "(-)".
     */
    private fun getReadableDayNameInWeek(dayOfWeek: Int): String {
        val value = when (dayOfWeek) {
            1 -> "日"
            2 -> "一"
            3 -> "二"
            4 -> "三"
            5 -> "四"
            6 -> "五"
            7 -> "六"
            else -> "-"
        }
        return "($value)"
    }
}
