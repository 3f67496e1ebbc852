/*
 * Answers lookups of legal-person target prices by stock id through one reactive chain.
 * getDataById first decides on the io scheduler whether today's download is still missing. The
 * network path downloads every stock, converts and stores them all, then filters to the requested
 * ids; the database path queries only those ids. The download time kept in ChipKCapitalSP decides
 * between the two paths, and an error on either path gives an empty list.
 */
package com.privovio.chipk.repository

import android.text.format.DateUtils
import com.google.gson.Gson
import com.privovio.chipk.db.ChipkCapitalDatabase
import com.privovio.chipk.db.entity.LegalPersonWindEntity
import com.privovio.chipk.model.data.LegalPersonWind
import com.privovio.chipk.model.sharedpreference.ChipKCapitalSP
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import module.SharedPreferencesManager
import module.flavor.FlavorBehavior

/**
 * Serves the legal persons' target price and its count (法人風向球) for given stock ids: the whole
 * table is downloaded at most once per calendar day into the local database, which answers the
 * rest of the day.
 */
class LegalPersonWindRepository(
    private val mobileWeb: MobileService,
    db: ChipkCapitalDatabase,
    private val gson: Gson,
    private val chipKCapitalSP: ChipKCapitalSP
) {

    companion object {
        /** The data table of the legal persons' target prices, all stocks. */
        private const val LEGAL_PERSON_WIND_DTNO = 7746897L
    }

    private val dao = db.legalPersonWindDao()

    /**
     * Failures give an empty list, like the other scan repositories.
     */
    fun getDataById(ids: List<String>): Single<List<LegalPersonWindEntity>> {
        return Single.fromCallable {
            val lastCacheTime = chipKCapitalSP.legalPersonWindCacheTime
            // 0 means nothing has been downloaded yet, and a time stamped yesterday also counts as
            // expired; a time stamped earlier today (checked by DateUtils.isToday in the device's
            // time zone) sends the call to the database.
            lastCacheTime == 0L || !DateUtils.isToday(lastCacheTime)
        }
            .subscribeOn(Schedulers.io())
            .flatMap { cacheExpire -> if (cacheExpire) getFromNetwork(ids) else getFromDb(ids) }
            .onErrorReturnItem(emptyList())
    }

    private fun getFromNetwork(ids: List<String>): Single<List<LegalPersonWindEntity>> {
        // The member GUID and auth token fall back to empty strings when absent, so the request is
        // still sent.
        return mobileWeb.getDtnoData(
            SharedPreferencesManager.getInstance().memberGuidOrEmpty,
            SharedPreferencesManager.getInstance().authToken.orEmpty(),
            FlavorBehavior.appId,
            LEGAL_PERSON_WIND_DTNO,
            "SPMode=0;DTMode=0;",
            "",
            "",
            "0"
        )
            .observeOn(Schedulers.computation())
            .map { body ->
                val json: String = body.string()
                // An empty body gives an empty list instead of a parse error.
                if (json.isEmpty()) {
                    emptyList()
                } else {
                    val array = gson.fromJson(json, DtnoResponse::class.java).toJsonArray()
                    GlobalInstance.getJsonParser().fromJson<List<LegalPersonWind>>(
                        array,
                        ListOfSomething<LegalPersonWind>(LegalPersonWind::class.java)
                    )
                }
            }
            .map { list ->
                list.map { element ->
                    LegalPersonWindEntity(
                        id = element.id ?: "",
                        name = element.name ?: "",
                        targetPrice = element.targetPrice?.toDoubleOrNull(),
                        targetNum = element.targetNum?.toIntOrNull()
                    )
                }
            }
            .observeOn(Schedulers.io())
            .doOnSuccess { list ->
                chipKCapitalSP.legalPersonWindCacheTime = Calendar.getInstance().timeInMillis
                // The time is stamped even when the list is empty, so a download that returns
                // nothing keeps the previous rows and is not retried until the next day.
                if (list.isNotEmpty()) {
                    // Deleting before inserting drops stocks that have left the table. Both calls
                    // block on the io thread, so the filter below runs only after the rows are
                    // stored.
                    dao.deleteAll().blockingGet()
                    dao.insert(*list.toTypedArray()).blockingGet()
                }
            }
            .map { list -> list.filter { ids.contains(it.id) } }
    }

    private fun getFromDb(ids: List<String>): Single<List<LegalPersonWindEntity>> =
        dao.getById(*ids.toTypedArray())
}
