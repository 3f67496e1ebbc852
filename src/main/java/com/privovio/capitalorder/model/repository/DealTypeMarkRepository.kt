/*
 * Serves per-stock deal type marks from a local database cache and refetches them from a web
 * service when the cached timestamp falls outside the current daily window. getDealTypeMarks
 * checks the timestamp stored in local shared preferences with isInLatestCacheTime. On a hit it
 * reads getFromDb; otherwise getFromService calls the API, parses the rows with Gson, replaces the
 * table through saveToDb and records a new timestamp. The two GMT+8 calendars split the day into
 * before 8:30, 8:30 to 8:50 and after 8:50, so data fetched in an earlier window is fetched again
 * once a later window starts.
 */
package com.privovio.capitalorder.model.repository

import android.text.format.DateUtils
import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.capitalorder.db.CapitalCoreDatabase
import com.privovio.capitalorder.db.entity.DealTypeMarkEntity
import com.privovio.capitalorder.extension.getDealTypeMarks
import com.privovio.capitalorder.model.data.dealtypemark.DealTypeMarkNullable
import com.privovio.capitalorder.model.data.dealtypemark.DealTypeMarkResponseBody
import com.privovio.capitalorder.model.sharedpreference.LocalSharedPreferences
import com.privovio.realtimeweb.model.CMoneyWebSharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.TimeZone

class DealTypeMarkRepository(
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val database: CapitalCoreDatabase,
    private val cmoneyWebSharedPreferences: CMoneyWebSharedPreferences,
    private val localSharedPreferences: LocalSharedPreferences,
    private val gson: Gson
) {

    /**
     * Both boundary calendars are built once, when the repository is created, so they keep that
     * day's date with the time set to 8:30:00 or 8:50:00 GMT+8; milliseconds keep their creation
     * value.
     */
    private val getFromServiceTime0 = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply {
        set(Calendar.HOUR_OF_DAY, 8)
        set(Calendar.MINUTE, 30)
        set(Calendar.SECOND, 0)
    }

    private val getFromServiceTime1 = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply {
        set(Calendar.HOUR_OF_DAY, 8)
        set(Calendar.MINUTE, 50)
        set(Calendar.SECOND, 0)
    }

    /**
     * 取得個股的 DealTypeMark
     *
     * 快取規則，當天分三個時間區段
     *
     * 1.GMT+8 8:30 之前
     * 2.GMT+8 8:30 ~ GMT+8 8:50
     * 3.GMT+8 8:50 之後
     *
     * @param stockIds 個股代碼清單，為null代表取全部
     * @return 結果，內含List<DealTypeMarkNullable>
     */
    suspend fun getDealTypeMarks(stockIds: List<String>? = null): Result<List<DealTypeMarkNullable>> {
        // Zero means no fetch has been recorded. A nonzero stamp is reused only if it is from
        // today in the device's time zone and lies in the same window as the current time.
        val cacheTime = localSharedPreferences.dealTypeMarksCache
        return if (cacheTime != 0L
            && DateUtils.isToday(cacheTime)
            && isInLatestCacheTime(cacheTime)
        ) {
            val dealTypeMarks = getFromDb(stockIds)
            val mapToNullable = dealTypeMarks.map {
                DealTypeMarkNullable(
                    date = it.date,
                    stockId = it.stockId,
                    stockName = it.stockName,
                    dealTypeMark = it.dealTypeMark
                )
            }
            Result.success(mapToNullable)
        } else {
            // The service path returns every row, so it is filtered by stockIds here as the
            // database path filters by stock.
            getFromService().map { list ->
                if (stockIds != null) list.filter { it.stockId in stockIds } else list
            }
        }
    }

    private suspend fun getFromService(): Result<List<DealTypeMarkNullable>> {
        val appId = cmoneyWebSharedPreferences.appId
        val guid = cmoneyWebSharedPreferences.guid
        val token = cmoneyWebSharedPreferences.token
        val apiResult = realTimeAfterMarketWeb.getDealTypeMarks(
            appId = appId,
            guid = guid,
            authToken = token
        )

        // An API failure is passed on with its own exception; parsing or saving errors below are
        // caught by runCatching and also returned as failures.
        if (apiResult.isFailure) {
            return Result.failure(apiResult.exceptionOrNull()!!)
        }
        return runCatching {
            val dtnoData = apiResult.getOrNull()
                ?: throw NullPointerException("DtnoData is null.(Dtno = 8835188)")
            val body = dtnoData.toJsonArrayString()
            val response = gson.fromJson<List<DealTypeMarkResponseBody>>(
                body,
                object : TypeToken<List<DealTypeMarkResponseBody>>(){}.type
            )
            // Rows without a stockId are dropped, since the entity needs a non-null id.
            val entities = response
                .filter { it.stockId != null }
                .map {
                    DealTypeMarkEntity(
                        stockId = it.stockId!!,
                        stockName = it.stockName,
                        date = it.date,
                        dealTypeMark = it.dealTypeMark
                    )
                }
            // The timestamp is written only after saveToDb returns, so a failed save leaves the
            // old stamp and the next call fetches again.
            saveToDb(entities)

            localSharedPreferences.dealTypeMarksCache = Calendar.getInstance().timeInMillis
            entities.map {
                DealTypeMarkNullable(
                    date = it.date,
                    stockId = it.stockId,
                    stockName = it.stockName,
                    dealTypeMark = it.dealTypeMark
                )
            }
        }
    }

    private fun getFromDb(stockIds: List<String>? = null): List<DealTypeMarkEntity> {
        val dao = database.dealTypeMarkDao()
        // A null stockIds, or a null result from getByStockId, falls back to every stored row.
        return (if (stockIds != null) {
            dao.getByStockId(*stockIds.toTypedArray())
        } else {
            null
        } ?: dao.getAll())
    }

    private fun saveToDb(dealTypeMarkEntities: List<DealTypeMarkEntity>) {
        val dao = database.dealTypeMarkDao()
        // Clearing before inserting leaves only the rows of the latest fetch in the table.
        dao.deleteAll()
        dao.insert(*dealTypeMarkEntities.toTypedArray())
    }

    /**
     * Worked example: at 8:40 GMT+8, a cache stamp of 8:35 gives true, but a stamp of 8:20 gives
     * false and forces a refetch. After 8:50, only a stamp at or after 8:50 counts.
     */
    private fun isInLatestCacheTime(cacheTime: Long): Boolean {
        val now = Calendar.getInstance()
        val timeNow = now.timeInMillis
        val time0 = getFromServiceTime0.timeInMillis
        val time1 = getFromServiceTime1.timeInMillis

        return if (timeNow < time0) {
            cacheTime < time0
        } else if (time0 <= timeNow && timeNow < time1) {
            time0 <= cacheTime && cacheTime < time1
        } else {
            timeNow >= time1 && cacheTime >= time1
        }
    }
}
