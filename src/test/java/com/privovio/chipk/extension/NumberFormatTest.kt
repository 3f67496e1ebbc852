package com.privovio.chipk.extension

import java.math.RoundingMode
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The number texts of the lists and quote panels: grouping, decimals, signs and rounding, rates
 * as percentages, and prices whose decimals shrink as they grow.
 */
class NumberFormatTest {

    @Test
    fun numbersAreGroupedWithTheAskedDecimals() {
        assertEquals("1,234,567.89", 1234567.891.toNumberFormat(count = 2))
        assertEquals("0.50", 0.5.toNumberFormat(count = 2))
        assertEquals("1,234.5", 1234.5.toNumberFormat(autoFillZero = false, count = 2))
        assertEquals("+12", 12.toNumberFormat(positivePrefix = "+"))
        assertEquals("-5.5", (-5.5).toNumberFormat(count = 1))
        // Ties go to the even digit unless another rounding is asked for.
        assertEquals("2", 2.5.toNumberFormat())
        assertEquals("3", 2.5.toNumberFormat(roundingMode = RoundingMode.HALF_UP))
        assertEquals("-", (null as Number?).toNumberFormat())
        assertEquals("12.34%", 0.1234.toRateNumberFormat(count = 2))
    }

    @Test
    fun pricesShowFewerDecimalsAsTheyGrow() {
        assertEquals("9.50", 9.5.toFormatStockPrice())
        assertEquals("123.4", 123.44.toFormatStockPrice())
        assertEquals("1235", 1234.6.toFormatStockPrice())
        assertEquals("--", Double.NaN.toFormatStockPrice("--"))
        assertEquals("--", (null as Double?).toFormatStockPrice("--"))
    }
}
