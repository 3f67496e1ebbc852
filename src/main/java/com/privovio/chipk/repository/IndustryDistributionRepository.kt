/*
 * Serves industry-distribution rows for a given set of stock ids through a once-per-day cache.
 * getDataById reads a stored timestamp on the io scheduler and picks a path. When the cache is
 * stale, getFromNetwork downloads the whole dataset, turns it into entities, stamps the timestamp,
 * replaces every stored row and only then filters by id. Otherwise getFromDb queries the stored
 * rows. Any error in either path ends as an empty list rather than an error.
 */
package com.privovio.chipk.repository

import android.text.format.DateUtils
import com.privovio.chipk.db.ChipkCapitalDatabase
import com.privovio.chipk.db.entity.IndustryDistributionEntity
import com.privovio.chipk.model.data.IndustryDistribution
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
import module.SharedPreferencesManager
import module.flavor.FlavorBehavior

class IndustryDistributionRepository(
    private val mobileWeb: MobileService,
    db: ChipkCapitalDatabase,
    private val gson: Gson,
    private val chipKCapitalSP: ChipKCapitalSP
) {

    private val dao = db.industryDistributionDao()

    /**
     * The cache counts as expired when the timestamp is zero or falls on a day other than today.
     * For example, a fetch stamped yesterday at 23:50 makes DateUtils.isToday false, so the
     * network path runs.
     */
    fun getDataById(ids: List<String>): Single<List<IndustryDistributionEntity>> {
        return Single.fromCallable {
            val lastCacheTime = chipKCapitalSP.industryDistributionCacheTime
            // Zero stands for never fetched, since the timestamp is only written after a
            // successful download.
            lastCacheTime == 0L || !DateUtils.isToday(lastCacheTime)
        }
            .subscribeOn(Schedulers.io())
            .flatMap { cacheExpire -> if (cacheExpire) getFromNetwork(ids) else getFromDb(ids) }
            .onErrorReturnItem(emptyList())
    }

    /**
     * The request carries no ids, so the full list comes back and is stored before the id filter
     * runs. Later calls with other ids can then be answered from the database.
     */
    private fun getFromNetwork(ids: List<String>): Single<List<IndustryDistributionEntity>> {
        return mobileWeb.getDtnoData(
            SharedPreferencesManager.getInstance().memberGuidOrEmpty,
            SharedPreferencesManager.getInstance().authToken.orEmpty(),
            FlavorBehavior.appId,
            7746896L,
            "OrderFlds=2|D;SPMode=0;DTMode=0;",
            "",
            "",
            "0"
        )
            .observeOn(Schedulers.computation())
            .map { body ->
                val json: String = body.string()
                // An empty body gives an empty list, which still passes through doOnSuccess below.
                when {
                    json.isNotEmpty() -> {
                        val tempResponse: DtnoResponse =
                            gson.fromJson(json, DtnoResponse::class.java)
                        // The response is flattened into a JSON array and parsed into
                        // IndustryDistribution objects. The next map turns every null field into
                        // an empty string, so entities never hold nulls.
                        val array = tempResponse.toJsonArray()
                        GlobalInstance.getJsonParser().fromJson<List<IndustryDistribution>>(
                            array,
                            ListOfSomething<IndustryDistribution>(IndustryDistribution::class.java)
                        )
                    }
                    else -> emptyList()
                }
            }
            .map { list ->
                list.map { element ->
                    IndustryDistributionEntity(
                        stockId = element.stockId ?: "",
                        stockName = element.stockName ?: "",
                        year = element.year ?: "",
                        industryId = element.industryId ?: "",
                        industryName = element.industryName ?: "",
                        industryIndexId = element.industryIndexId ?: "",
                        industryIndexName = element.industryIndexName ?: "",
                        indexCompilationClassificationId = element.indexCompilationClassificationId
                            ?: "",
                        indexCompilationClassificationName = element.indexCompilationClassification ?: "",
                        operatingItem = element.operatingItem ?: "",
                    )
                }
            }
            .observeOn(Schedulers.io())
            .doOnSuccess { list ->
                chipKCapitalSP.industryDistributionCacheTime = Calendar.getInstance().timeInMillis
                // On an empty result the timestamp is still refreshed but the stored rows stay
                // untouched. getDataById then serves those older rows until the day changes.
                if (list.isNotEmpty()) {
                    saveToDb(list)
                }
            }
            .observeOn(Schedulers.computation())
            .flattenAsObservable { list -> list }
            .filter { element -> ids.contains(element.stockId) }
            .toList()
    }

    /**
     * Runs on the io scheduler chosen just before doOnSuccess, so the blocking calls stay off the
     * computation threads. Deleting first means rows missing from the new download don't survive
     * next to it.
     */
    private fun saveToDb(list: List<IndustryDistributionEntity>) {
        dao.deleteAll().blockingGet()
        dao.insert(*list.toTypedArray()).blockingGet()
    }

    /**
     * Reads only stored rows; nothing here checks whether the table was ever filled.
     */
    private fun getFromDb(ids: List<String>): Single<List<IndustryDistributionEntity>> {
        return dao.getById(*ids.toTypedArray())
    }
}
