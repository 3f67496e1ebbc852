/*
 * Serves moving-average scan entities for the requested ids, either from a network download or
 * from the local DAO. getDataById checks on the io scheduler whether the timestamp stored in
 * ChipKCapitalSP is stale. If it is, getFromNetwork fetches every row, replaces the stored table
 * when the result is non-empty, records the fetch time and filters the rows down to the ids.
 * Otherwise getFromDb queries by id. An error anywhere in the chain ends as an empty list.
 */
package com.privovio.chipk.repository

import android.text.format.DateUtils
import com.privovio.chipk.db.ChipkCapitalDatabase
import com.privovio.chipk.db.dao.AverageScanDao
import com.privovio.chipk.db.entity.AverageScanEntity
import com.privovio.chipk.model.data.AverageScan
import com.privovio.chipk.model.sharedpreference.ChipKCapitalSP
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.TimeZone
import module.SharedPreferencesManager
import module.flavor.FlavorBehavior

class AverageScanRepository(
    private val mobileService: MobileService,
    db: ChipkCapitalDatabase,
    private val gson: Gson,
    private val chipKCapitalSP: ChipKCapitalSP,
) {
    private val scanDao: AverageScanDao = db.averageScanDao()

    fun getDataById(
        ids: List<String>,
        currentTime: Calendar = Calendar.getInstance()
    ): Single<List<AverageScanEntity>> {
        // The staleness check reads shared preferences inside fromCallable on the io scheduler,
        // before choosing between the network and the DB.
        return Single.fromCallable {
            val lastUpdateTime = chipKCapitalSP.averageScanCacheTime
            // Zero means no fetch has been recorded yet, so the cache counts as expired.
            if (lastUpdateTime == 0L) {
                true
            } else {
                val lastUpdateCalendar = Calendar.getInstance().also {
                    it.timeInMillis = lastUpdateTime
                }
                // This is today's 14:05 in GMT+8. Seconds and milliseconds keep their current
                // values, so the cutoff can shift by up to a minute.
                val targetUpdateTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).also {
                    it.set(Calendar.HOUR_OF_DAY, TARGET_HOUR)
                    it.set(Calendar.MINUTE, TARGET_MINUTE)
                }

                // Cache is stale if not from today, or if it predates today's 14:05 (GMT+8) update that has passed
                val isUpdateTimeExpired =
                    !lastUpdateCalendar.timeInMillis.isToday() || (currentTime.after(
                        targetUpdateTime
                    ) && lastUpdateCalendar.before(targetUpdateTime))
                // Example: data cached at 10:00 today with the time now at 15:00 GMT+8 counts as
                // expired, because the 14:05 cutoff has passed. At 13:00 the same cache would
                // still be read from the DB.
                isUpdateTimeExpired
            }
        }.subscribeOn(Schedulers.io())
            .flatMap { isExpired ->
                if (isExpired) {
                    getFromNetwork(ids)
                } else {
                    getFromDb(ids)
                }
            }
            .onErrorReturnItem(emptyList())
    }

    private fun getFromNetwork(ids: List<String>): Single<List<AverageScanEntity>> {
        // Downloads the whole scan table rather than only the requested ids; the filtering happens
        // at the end, after the rows are cached.
        return mobileService.getDtnoData(
            SharedPreferencesManager.getInstance().memberGuidOrEmpty,
            SharedPreferencesManager.getInstance().authToken ?: "",
            FlavorBehavior.appId,
            6706114L,
            "",
            "",
            "",
            "0",
        ).observeOn(Schedulers.computation())
            .map { responseBody ->
                val response =
                    responseBody.string().run {
                        // An empty body returns an empty list from the map lambda. The DB write is
                        // then skipped, but the cache time is still updated.
                        if (this.isEmpty()) return@map emptyList<AverageScan>()
                        gson.fromJson(this, DtnoResponse::class.java)
                    }
                GlobalInstance.getJsonParser().fromJson<List<AverageScan>>(
                    response.toJsonArray(),
                    ListOfSomething(AverageScan::class.java)
                )
            }.map { scans ->
                scans.map {
                    AverageScanEntity(
                        it.id ?: "",
                        it.name ?: "",
                        it.ma5?.toDoubleOrNull(),
                        it.ma20?.toDoubleOrNull(),
                        it.ma60?.toDoubleOrNull(),
                        it.ma240?.toDoubleOrNull(),
                        it.closePrice?.toDoubleOrNull(),
                    )
                }
            }.observeOn(Schedulers.io())
            .doOnSuccess {
                // The time is recorded even for an empty result, so later calls before the next
                // cutoff read the DB instead of refetching.
                chipKCapitalSP.averageScanCacheTime = Calendar.getInstance().timeInMillis
                if (it.isNotEmpty()) {
                    // Deleting before inserting drops rows missing from the new download.
                    // blockingGet runs here on the io scheduler.
                    scanDao.deleteAll().blockingGet()
                    scanDao.insert(*it.toTypedArray()).blockingGet()
                }
            }.observeOn(Schedulers.computation())
            .flattenAsObservable { it }
            .filter { ids.contains(it.id) }
            .toList()
    }

    private fun getFromDb(ids: List<String>): Single<List<AverageScanEntity>> {
        return scanDao.getById(*ids.toTypedArray())
    }

    /**
     * DateUtils.isToday uses the device's default time zone, not GMT+8.
     */
    private fun Long.isToday(): Boolean {
        return DateUtils.isToday(this)
    }

    companion object {
        private const val TARGET_HOUR = 14
        private const val TARGET_MINUTE = 5
    }
}
