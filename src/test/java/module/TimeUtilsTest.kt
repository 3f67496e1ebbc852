/*
 * Checks the dtno date helpers: a year-plus-quarter code parses to a Calendar and formats back as
 * a "YYYYQn" label, and an inventory time in milliseconds prints with a Minguo year.
 */
package module

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

/**
 * The dtno date rules that the financial tables show: year-quarter labels and the Minguo
 * (year − 1911) date of the inventory screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeUtilsTest {

    @Test
    fun yearQuarterCodesBecomeQuarterLabels() {
        // The code is four year digits followed by the quarter digit; quarter 2 lands in June.
        val secondQuarter = TimeUtils.getDtnoYearQuarterTime("20232")
        assertEquals(Calendar.JUNE, secondQuarter.get(Calendar.MONTH))
        assertEquals("2023Q2", TimeUtils.getDtnoYearQuarterTimeText(secondQuarter))
        assertEquals("2019Q4", TimeUtils.getDtnoYearQuarterTimeText(TimeUtils.getDtnoYearQuarterTime("20194")))
        // A code whose last character is not a digit parses to null, and a null time formats as
        // empty text.
        assertNull(TimeUtils.getDtnoYearQuarterTime("2023Q"))
        assertEquals("", TimeUtils.getDtnoYearQuarterTimeText(null))
    }

    @Test
    fun inventoryDatesCountYearsFrom1911() {
        val time = Calendar.getInstance().apply { set(2000, Calendar.JANUARY, 2, 10, 30, 0) }.timeInMillis
        // 2000 − 1911 = 89.
        assertEquals("89/01/02 10:30", TimeUtils.getInventoryDateFormat(time))
        // A time of -1 prints the dashed placeholder.
        assertEquals("---/--/-- --:--", TimeUtils.getInventoryDateFormat(-1L))
    }
}
