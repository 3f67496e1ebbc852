package module.charts.formatter

import com.github.mikephil.charting.formatter.ValueFormatter

import java.text.DecimalFormat

import kotlin.math.abs

/**
 * Formats large values into a short form with a magnitude suffix (k, m, b, t),
 * followed by an optional appended text.
 */
open class LargeValueFormatter constructor(
    /**
     * In case was own need to append some unit such as $, ¥, dollar, etc. etc.
     */
    var appendText: String = ""
) : ValueFormatter() {
    /**
     * Suffix for each power of a thousand.
     */
    var suffix = arrayOf("", "k", "m", "b", "t")

    /**
     * Length of the final String that was replaced!
     */
    var maxLength = 4

    /**
     * Engineering notation keeps the exponent a multiple of three, so exponent / 3 picks the
     * suffix, e.g. 12345 gives "12.345E03", then "12.345k".
     */
    private val mFormat = DecimalFormat("###E00")

    override fun getFormattedValue(value: Float): String {
        return makePretty(value.toDouble()) + appendText
    }

    private fun makePretty(number: Double): String {
        var numberTemp = number
        var trimmedString: String = mFormat.format(abs(numberTemp))
        // values below one have a negative exponent; show them as plain decimals with no suffix
        if (trimmedString.contains("E-")) {
            trimmedString = DecimalFormat("0.###").format(abs(numberTemp)) + "E00"
        }

        // the exponent digits are the last two characters
        val lastChar = trimmedString[trimmedString.length - 1]
        val secondLastChar = trimmedString[trimmedString.length - 2]
        // Any exponent above 14 gives an index past the end of suffix and throws.
        val secondLastDigit = "$secondLastChar$lastChar".toInt()
        var index = secondLastDigit / 3
        val negative: Boolean
        negative = numberTemp < 0
        trimmedString =
            trimmedString.replace("E[0-9][0-9]".toRegex(), suffix[index])
        // Drops characters until the text fits maxLength; with a suffix the character before the
        // suffix is removed, e.g. "12.345k" shortens to "12.3k".
        while (needTrim(trimmedString)) {
            trimmedString = if (trimmedString.matches("[0-9]+[.]?[0-9]*".toRegex())) {
                trimmedString.substring(0, trimmedString.length - 1)
            } else {
                (trimmedString.substring(0, trimmedString.length - 2)
                        + trimmedString.substring(trimmedString.length - 1))
            }
        }
        // The sign is added after trimming, so a negative result may be one character longer than
        // maxLength.
        if (negative) {
            trimmedString = "-" + trimmedString
        }
        return trimmedString
    }

    /**
     * Determination of length, surely in pretty sight!
     *
     * @see [maxLength]
     *
     * @see [makePretty]
     */
    private fun needTrim(s: String): Boolean {
        // Also trims a string ending in a bare dot, so "12.k" becomes "12k".
        return !(s.length <= maxLength && !s.matches("[0-9]+\\.[a-z]?".toRegex()))
    }
}
