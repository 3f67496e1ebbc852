package com.privovio.chipk.screen.dawnreport

import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The main page offers the morning report from the morning data's refresh (05:50 Taipei) until
 * the market opens at 09:00.
 */
class DawnReportShowTimeTest {

    @Test
    fun theEntryShowsFromTheMorningDataUntilTheMarketOpens() {
        fun at(hour: Int, minute: Int) = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
        assertFalse(isDawnReportShowTime(at(5, 49)))
        assertTrue(isDawnReportShowTime(at(5, 50)))
        assertTrue(isDawnReportShowTime(at(8, 59)))
        assertFalse(isDawnReportShowTime(at(9, 0)))
    }
}
