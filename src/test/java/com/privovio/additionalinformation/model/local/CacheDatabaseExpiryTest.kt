package com.privovio.additionalinformation.model.local

import android.app.Application
import androidx.room.Room
import com.privovio.additionalinformation.util.CacheTimeCalculator
import com.privovio.additionalinformation.util.CalendarUtil
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The additional-information cache: rows are read only while unexpired, and opening the database
 * drops the rows of every type whose cache strategy has run out.
 */
@RunWith(RobolectricTestRunner::class)
// The app's Application is not needed here, a plain one hosts the code under test.
@Config(application = Application::class)
class CacheDatabaseExpiryTest {

    private fun open() = Room.databaseBuilder(RuntimeEnvironment.getApplication(), CacheDatabase::class.java, "cache-test")
        .addCallback(CacheDatabase.OpenClearCallback())
        .allowMainThreadQueries()
        .build()

    @Test
    fun expiredRowsAreNotReadAndExpiredTypesAreClearedOnOpen() {
        val now = CalendarUtil.getTaiwanTime().timeInMillis
        val hour = TimeUnit.HOURS.toMillis(1)
        open().apply {
            additionDao().insert(
                AdditionCache(type = "Tick_2330", version = 1, value = listOf("1", "580"), timeStamp = now + hour, comparison = 1),
                AdditionCache(type = "Tick_2330", version = 1, value = listOf("2", "581"), timeStamp = now + hour, comparison = 2),
                AdditionCache(type = "Tick_2330", version = 1, value = listOf("0", "579"), timeStamp = now - hour, comparison = 0),
                AdditionCache(type = "Commodity_All", version = 1, value = listOf("2330", "TSMC"), timeStamp = now + hour, comparison = 0)
            )
            strategyDao().insert(
                LocalStrategy("Tick_2330", CalendarUtil.getTaiwanTime().apply { timeInMillis = now + hour }, 1),
                LocalStrategy("Commodity_All", CalendarUtil.getTaiwanTime().apply { timeInMillis = now - hour }, 1)
            )
            // Newest comparison first, the expired row left out; paging starts at a comparison.
            assertEquals(listOf(listOf("2", "581"), listOf("1", "580")), additionDao().getAll("Tick_2330", now, 1).map { it.value })
            assertEquals(listOf(listOf("1", "580")), additionDao().getNext("Tick_2330", now, 1, 1, 5).map { it.value })
            assertEquals(emptyList<AdditionCache>(), additionDao().getAll("Tick_2330", now, 2))
            close()
        }

        // Reopened: the type whose strategy expired an hour ago has lost its rows.
        open().apply {
            assertTrue(additionDao().getAll("Commodity_All", now, 1).isEmpty())
            assertEquals(2, additionDao().getAll("Tick_2330", now, 1).size)
            close()
        }
    }

    @Test
    fun aOneDayCacheRunsOutAtTheNextShiftedDayStart() {
        val calculator = CacheTimeCalculator()
        val strategy = CacheStrategy.OneDay(510L, TimeUnit.MINUTES)
        // 10:00 Taipei: the 08:30 day has begun, so the cache lasts until 08:30 tomorrow.
        val morning = CalendarUtil.getTaiwanTime().apply { set(2024, Calendar.MARCH, 5, 10, 0, 0) }
        val expiry = calculator.getExpiredTime(morning, strategy)
        assertEquals(listOf(6, 8, 30), listOf(expiry.get(Calendar.DAY_OF_MONTH), expiry.get(Calendar.HOUR_OF_DAY), expiry.get(Calendar.MINUTE)))
        // 07:00 still belongs to the previous day, which ends at 08:30 today.
        val early = CalendarUtil.getTaiwanTime().apply { set(2024, Calendar.MARCH, 5, 7, 0, 0) }
        val earlyExpiry = calculator.getExpiredTime(early, strategy)
        assertEquals(listOf(5, 8, 30), listOf(earlyExpiry.get(Calendar.DAY_OF_MONTH), earlyExpiry.get(Calendar.HOUR_OF_DAY), earlyExpiry.get(Calendar.MINUTE)))
    }
}
