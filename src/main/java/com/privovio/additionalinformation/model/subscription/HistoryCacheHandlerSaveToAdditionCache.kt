/*
 * Turns (comparison, values) pairs into AdditionCache rows that share one save type, version and
 * expiry timestamp, then inserts them all in a single DAO call on ioDispatcher. Returns what
 * additionDao.insert returns, whose size the debug log sets beside the input count.
 */
package com.privovio.additionalinformation.model.subscription

import android.util.Log
import com.privovio.additionalinformation.model.local.AdditionCache
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

internal suspend fun HistoryCacheHandler.saveToAdditionCacheWork(
    valueWithComparison: List<Pair<Long, List<String>>>,
    kClass: KClass<*>,
    suffix: String,
    expiredTime: Long,
    version: Int
): List<Long> {
    // Empty input returns an empty list and never reaches the database.
    if (valueWithComparison.isEmpty()) {
        return listOf()
    }
    val saveType = kClass.getSaveType(suffix)
    val cacheList = valueWithComparison.map { entry ->
        AdditionCache(
            type = saveType,
            version = version,
            value = entry.second,
            timeStamp = expiredTime,
            comparison = entry.first
        )
    }.toTypedArray()
    return withContext(ioDispatcher) {
        val result = additionDao.insert(*cacheList)
        if (HistoryCacheHandler.HISTORY_CACHE_DEBUG) {
            Log.d(
                "DatabaseDebug",
                "Insert $saveType Data rawCount: ${valueWithComparison.size}, dbRowCount: ${result.size}"
            )
        }
        result
    }
}
