/*
 * Serves K-line scan rows for a given set of stock ids from a cache that expires on a daily
 * cutoff. getDataById decides on the io scheduler whether to fetch. It does so when nothing was
 * cached, when the cache is from another day, or when the current time has passed today's 14:05 in
 * GMT+8 while the cache predates that moment. getFromNetwork downloads the full list, converts it,
 * stamps the cache time, replaces every stored row and filters by id. getFromDb reads the stored
 * rows. Errors from either path become an empty list.
 */
package com.privovio.chipk.repository

import android.text.format.DateUtils
import com.privovio.chipk.db.ChipkCapitalDatabase
import com.privovio.chipk.db.entity.KLineScanEntity
import com.privovio.chipk.model.data.KLineScan
import com.privovio.chipk.model.sharedpreference.ChipKCapitalSP
import com.privovio.mobilebackend.toJsonArray
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.model.DtnoResponse
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.TimeZone
import module.SharedPreferencesManager
import module.flavor.FlavorBehavior

class KLineScanRepository(
    private val mobileWeb: MobileService,
    db: ChipkCapitalDatabase,
    private val gson: Gson,
    private val chipKCapitalSP: ChipKCapitalSP
) {

    /**
     * Cutoff applied in GMT+8; after it each day, data cached before it counts as stale.
     */
    companion object {
        private const val TARGET_HOUR = 14
        private const val TARGET_MINUTE = 5
    }

    private val scanDao = db.kLineScanDao()

    /**
     * The currentTime parameter lets callers fix "now" for the cutoff check; the timestamp and
     * isToday still use the real clock. For example, with a cache at 10:00 and now at 15:00 GMT+8,
     * now is after 14:05 and the cache is before it, so a fetch runs. With a cache at 14:30 and
     * the same now, the cache is not before the cutoff, so the database is used.
     */
    fun getDataById(ids: List<String>, currentTime: Calendar = Calendar.getInstance()): Single<List<KLineScanEntity>> {
        return Single.fromCallable {
            val lastCacheTime = chipKCapitalSP.kLineScanCacheTime
            if (lastCacheTime == 0L) {
                true
            } else {
                // Comparing Calendars with before and after goes by instant, so this default time
                // zone does not shift the result.
                val cacheTimeCalendar = Calendar.getInstance().apply {
                    timeInMillis = lastCacheTime
                }

                // Takes today's date in GMT+8 and sets only hour and minute. Seconds and
                // milliseconds keep the current clock's values, so the cutoff lands within 14:05
                // rather than exactly on it.
                val targetCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply {
                    set(Calendar.HOUR_OF_DAY, TARGET_HOUR)
                    set(Calendar.MINUTE, TARGET_MINUTE)
                }

                // Expired when not cached today, or cached before today's target time once that time has passed
                !DateUtils.isToday(cacheTimeCalendar.timeInMillis) || (currentTime.after(targetCalendar) && cacheTimeCalendar.before(targetCalendar))
            }
        }
            .subscribeOn(Schedulers.io())
            .flatMap { needFetch -> if (needFetch) getFromNetwork(ids) else getFromDb(ids) }
            .onErrorReturnItem(emptyList())
    }

    private fun getFromNetwork(ids: List<String>): Single<List<KLineScanEntity>> {
        // Like the industry request, this carries no ids, so the whole list is fetched and stored
        // before filtering.
        return mobileWeb.getDtnoData(
            SharedPreferencesManager.getInstance().memberGuidOrEmpty,
            SharedPreferencesManager.getInstance().authToken.orEmpty(),
            FlavorBehavior.appId,
            7098671L,
            "",
            "",
            "",
            "0"
        )
            .observeOn(Schedulers.computation())
            .map { body ->
                val json: String = body.string()
                // An empty body maps to an empty list, which still reaches doOnSuccess.
                when {
                    json.isNotEmpty() -> {
                        val tempResponse: DtnoResponse =
                            gson.fromJson(json, DtnoResponse::class.java)
                        val array = tempResponse.toJsonArray()
                        GlobalInstance.getJsonParser().fromJson<List<KLineScan>>(
                            array,
                            ListOfSomething<KLineScan>(KLineScan::class.java)
                        )
                    }
                    else -> emptyList()
                }
            }
            .map { list ->
                list.map { element ->
                    KLineScanEntity(
                        id = element.id ?: "",
                        name = element.name ?: "",
                        upAndDownPrice = element.upAndDownPrice?.toDoubleOrNull(),
                        closePrice = element.closePrice?.toDoubleOrNull(),
                        priceDay = element.priceDay?.toIntOrNull(),
                        quantityDay = element.quantityDay?.toIntOrNull(),
                    )
                }
            }
            .observeOn(Schedulers.io())
            .doOnSuccess { list ->
                chipKCapitalSP.kLineScanCacheTime = Calendar.getInstance().timeInMillis
                // With an empty list the cache time is refreshed but the old rows stay. They are
                // served until the day changes or the next cutoff passes.
                if (list.isNotEmpty()) {
                    saveToDb(list)
                }
            }
            .observeOn(Schedulers.computation())
            .flattenAsObservable { list -> list }
            .filter { element -> ids.contains(element.id) }
            .toList()
    }

    /**
     * Blocking delete then insert, run on the io scheduler set before doOnSuccess. The stored
     * table always mirrors the latest non-empty download.
     */
    private fun saveToDb(list: List<KLineScanEntity>) {
        scanDao.deleteAll().blockingGet()
        scanDao.insert(*list.toTypedArray()).blockingGet()
    }

    /**
     * Each id becomes one vararg argument to the DAO query.
     */
    private fun getFromDb(ids: List<String>): Single<List<KLineScanEntity>> {
        return scanDao.getById(*ids.toTypedArray())
    }
}
