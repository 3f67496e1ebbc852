/*
 * Builds an in-memory copy of the app's Room database, writes legal-person rows through its DAO,
 * reads them back by id, clears them, and round-trips one industry row through a second DAO.
 */
package com.privovio.chipk.db.dao

import android.app.Application
import androidx.room.Room
import com.privovio.chipk.db.ChipkCapitalDatabase
import com.privovio.chipk.db.entity.IndustryDistributionEntity
import com.privovio.chipk.db.entity.LegalPersonWindEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The inventory scans' local tables: a day's download replaces rows by key, rows are read back
 * by the stocks asked for with their empty figures kept empty, and the table is cleared before
 * the next download.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanDaoTest {

    /**
     * A fresh in-memory database for each test instance; allowing main-thread queries lets each
     * blockingGet run on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ChipkCapitalDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @Test
    fun rowsAreReplacedByKeyReadByStockAndCleared() {
        val dao = db.legalPersonWindDao()
        dao.insert(
            LegalPersonWindEntity("2330", "台積電", 700.0, 12),
            LegalPersonWindEntity("2317", "鴻海", null, null)
        ).blockingGet()
        // Same id 2330 with new figures: the expected read below holds one 2330 row with 720.5 and
        // 13.
        dao.insert(LegalPersonWindEntity("2330", "台積電", 720.5, 13)).blockingGet()

        // 9999 matches no row; sorting by id fixes the compared order, so 2317 comes before 2330.
        assertEquals(
            listOf(LegalPersonWindEntity("2317", "鴻海", null, null), LegalPersonWindEntity("2330", "台積電", 720.5, 13)),
            dao.getById("2330", "2317", "9999").blockingGet().sortedBy { it.id }
        )
        // Expects 2 rows removed, since the second insert replaced the 2330 row rather than adding
        // a third.
        assertEquals(2, dao.deleteAll().blockingGet())
        assertEquals(emptyList<LegalPersonWindEntity>(), dao.getAll().blockingGet())

        val industry = IndustryDistributionEntity("2330", "台積電", "2023", "24", "半導體", "I24", "半導體類指數", "C1", "上市", "晶圓代工")
        db.industryDistributionDao().insert(industry).blockingGet()
        assertEquals(listOf(industry), db.industryDistributionDao().getById("2330").blockingGet())
        db.close()
    }
}
