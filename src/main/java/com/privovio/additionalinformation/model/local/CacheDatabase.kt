/*
 * Declares the Room database that holds cached addition rows and per-type strategies. It also
 * supplies a callback that, each time the database opens, reads every strategy and deletes the
 * cached rows of each type whose strategy expiry is already past. The callback works below Room's
 * DAOs, on the SupportSQLiteDatabase passed to onOpen, so it parses cursor columns itself using
 * the shared column-name constants. Deletions for all expired types run in one transaction.
 */
package com.privovio.additionalinformation.model.local

import android.util.Log
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import com.privovio.additionalinformation.util.CalendarUtil
import java.text.SimpleDateFormat
import java.util.Locale

@Database(
    entities = [
        AdditionCache::class,
        LocalStrategy::class
    ],
    version = 3
)
/**
 * These converters let Calendar fields and List<String> fields be stored as integer and text
 * columns.
 */
@TypeConverters(
    CalendarConverter::class,
    ValueConverter::class
)
abstract class CacheDatabase : RoomDatabase() {
    abstract fun additionDao(): AdditionDao
    abstract fun strategyDao(): StrategyDao

    /**
     * Runs only when added to the database builder. It removes only AdditionCache rows and leaves
     * the expired strategy rows in place.
     */
    class OpenClearCallback : RoomDatabase.Callback() {
        companion object {
            private const val OPEN_CALLBACK_TAG = "DBOpenCallbackDebug"
            private const val OPEN_DELETE_TAG = "DBOpenDeleteAction"
            private const val DEFAULT_INDEX = -1
            /**
             * When true, the callback logs each strategy's expiry beside the current time and each
             * type's deleted row count.
             */
            private var DEBUG = false
        }

        private val simpleDateFormat: SimpleDateFormat by lazy {
            val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.TAIWAN)
            format.timeZone = CalendarUtil.GMT_PLUS_EIGHT_TIME_ZONE
            format
        }

        /**
         * A strategy that expires at 10:00, checked at 10:05, is before now, so its type is
         * cleaned. An expiry equal to now is kept.
         */
        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)
            val now = CalendarUtil.getTaiwanTime()

            val cleanTypes = mutableListOf<String>()

            getLocalStrategy(db).forEach {
                if (DEBUG) {
                    Log.d(
                        OPEN_CALLBACK_TAG,
                        "now: ${simpleDateFormat.format(now.time)}, strategy: ${
                            simpleDateFormat.format(
                                it.cacheExpiredTime.time
                            )
                        }"
                    )
                }
                if (it.cacheExpiredTime.before(now)) {
                    cleanTypes.add(it.additionType)
                }
            }

            deleteTargetType(db, cleanTypes)
        }

        /**
         * A column missing from the result gives index -1, and that row is skipped. A null type
         * also skips the row, because continue in a do-while jumps to the moveToNext check.
         */
        private fun getLocalStrategy(db: SupportSQLiteDatabase): List<LocalStrategy> {
            val results = mutableListOf<LocalStrategy>()
            db.query("SELECT * FROM ${ADDITION_LOCAL_CACHE_STRATEGY_TABLE_NAME}").use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        val typeIndex =
                            cursor.getColumnIndex(ADDITION_STRATEGY_TYPE_COLUMN_INFO_NAME)
                        val expiredTimeIndex =
                            cursor.getColumnIndex(ADDITION_STRATEGY_CACHE_EXPIRED_TIME_COLUMN_INFO_NAME)
                        val versionIndex =
                            cursor.getColumnIndex(ADDITION_STRATEGY_VERSION_COLUMN_INFO_NAME)
                        if (typeIndex != DEFAULT_INDEX && expiredTimeIndex != DEFAULT_INDEX) {
                            val type = cursor.getString(typeIndex) ?: continue
                            val timeMills = cursor.getLong(expiredTimeIndex)
                            val version = cursor.getInt(versionIndex)
                            val calendar = CalendarUtil.getTaiwanTime().apply {
                                timeInMillis = timeMills
                            }
                            val localStrategy = LocalStrategy(
                                additionType = type,
                                cacheExpiredTime = calendar,
                                version = version
                            )
                            results.add(localStrategy)
                        }
                    } while (cursor.moveToNext())
                }
            }
            return results
        }

        /**
         * Deletes by type alone, so rows of every version of an expired type are removed. If any
         * delete throws, setTransactionSuccessful is never reached and endTransaction rolls back
         * all of them.
         */
        private fun deleteTargetType(db: SupportSQLiteDatabase, cleanTypes: List<String>) {
            if (cleanTypes.isEmpty()) return
            db.beginTransaction()
            try {
                cleanTypes.forEach {
                    val cleanCount = db.delete(
                        ADDITION_CACHE_DATA_TABLE_NAME,
                        "$ADDITION_CACHE_DATA_TYPE_COLUMN_INFO_NAME=?",
                        arrayOf(it)
                    )
                    if (DEBUG) {
                        Log.d(OPEN_DELETE_TAG, "type: $it cleanCount: $cleanCount")
                    }
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }
}
