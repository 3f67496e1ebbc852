/*
 * Builds one-minute bars at fixed times today in the calendar that getNstCalendar gives, then
 * checks three things. First, how toIntervalList folds those bars into groups. Second, which
 * interval each MinuteK chart type reports for an empty or filled settings map. Third, how
 * getDaysRank and getMinutesRank compare times within a day and across days.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.extension.getMinuteOfDay
import com.privovio.chipk.extension.getNstCalendar
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data.MinuteKDatum
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data.toIntervalList
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.getDaysRank
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.getMinutesRank
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.util.Calendar

/**
 * How minute bars are grouped into the chosen minute interval, which interval each minute chart
 * type uses, and how times are ranked to match bars with indicator points.
 */
class KLineIntervalTest {

    /**
     * Seconds and milliseconds are zeroed, so minute-of-day values and ranks are exact whole
     * minutes.
     */
    private fun at(hour: Int, minute: Int): Calendar = getNstCalendar().apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * Each bar opens at price, reaches price+1 and price-1, and closes at price+0.5; the
     * assertions below rely on these offsets.
     */
    private fun bar(minute: Int, price: Float, volume: Long) =
        MinuteKDatum(at(9, minute), price, price + 1, price - 1, price + 0.5f, volume)

    @Test
    fun fiveMinuteBarsMergeFromNineOhOneAndEndOnTheNextFullFiveMinutes() {
        // Seven bars from 09:01 to 09:07, with volumes 1 to 7.
        val bars = listOf(bar(1, 10f, 1), bar(2, 12f, 2), bar(3, 9f, 3), bar(4, 11f, 4), bar(5, 10f, 5), bar(6, 20f, 6), bar(7, 21f, 7))

        val merged = bars.toIntervalList(5)

        assertEquals(2, merged.size)
        // 09:01-09:05: open of the first bar, close of the last, the group's high and low and volume.
        with(merged[0]) {
            // 545 = 9*60+5, so the first group is stamped 09:05.
            assertEquals(545, date.getMinuteOfDay())
            assertEquals(10f, openPrice, 0f)
            // The high comes from the 12f bar (12+1) and the low from the 9f bar (9-1); volume is
            // 1+2+3+4+5 = 15.
            assertEquals(13f, highestPrice, 0f)
            assertEquals(8f, lowestPrice, 0f)
            assertEquals(10.5f, closingPrice, 0f)
            assertEquals(15L, volume)
        }
        // 09:06-09:07 is still open: its time rounds up to 09:10.
        with(merged[1]) {
            // 550 = 9*60+10, and the volume is 6+7 = 13.
            assertEquals(550, date.getMinuteOfDay())
            assertEquals(20f, openPrice, 0f)
            assertEquals(21.5f, closingPrice, 0f)
            assertEquals(13L, volume)
        }
    }

    @Test
    fun oneMinuteIntervalKeepsEveryBar() {
        val bars = listOf(bar(1, 10f, 1), bar(2, 12f, 2))
        // The same list instance comes back, not a copy.
        assertSame(bars, bars.toIntervalList(1))
    }

    @Test
    fun minuteChartTypesUseTheSavedIntervalOrTheirOwnDefault() {
        assertEquals(1, MainChartType.MinuteK.First.getInterval(emptyMap()))
        assertEquals(5, MainChartType.MinuteK.Second.getInterval(emptyMap()))
        // Here the "minuteK1" entry changes Second's interval but not Third's, which stays at its
        // default of 15.
        assertEquals(15, MainChartType.MinuteK.Third.getInterval(mapOf("minuteK1" to 10)))
        assertEquals(10, MainChartType.MinuteK.Second.getInterval(mapOf("minuteK1" to 10)))
        assertEquals("10分", MainChartType.MinuteK.Second.getChartName(mapOf("minuteK1" to 10)))
    }

    @Test
    fun ranksPutTimesOfOneDayTogetherAndCountMinutes() {
        val morning = at(9, 1)
        val afternoon = at(13, 30)
        // The clone keeps morning unchanged when a day is added.
        val nextDay = (morning.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }

        assertEquals(morning.getDaysRank(), afternoon.getDaysRank())
        assertEquals(morning.getDaysRank() + 1, nextDay.getDaysRank())
        // From 09:01 to 13:30 is 269 minutes.
        assertEquals(4 * 60 + 29, afternoon.getMinutesRank() - morning.getMinutesRank())
    }
}
