/*
 * Stores a list of strings as an AdditionCache entry through the handler's DAO on its IO
 * dispatcher and returns the row ids the DAO reports.
 */
package com.privovio.additionalinformation.model.subscription

import android.util.Log
import com.privovio.additionalinformation.model.local.AdditionCache
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

internal class SaveToAdditionCacheSingleAction(
    private val handler: MultipleCacheHandler,
    private val saveToAdditionCacheSingle: List<String>,
    private val kClass: KClass<*>,
    private val suffix: String,
    private val expiredTime: Long,
    private val version: Int,
) {

    suspend operator fun invoke(): List<Long> {
        // Empty input never touches the database and yields an empty id list.
        if (saveToAdditionCacheSingle.isEmpty()) return emptyList()
        // getSaveType is an extension declared inside the handler, so with(handler) is needed to
        // call it on kClass with the suffix.
        val type = with(handler) { kClass.getSaveType(suffix) }
        // The expiry time is stored in timeStamp, and comparison is always 0.
        val additionCache = AdditionCache(
            type = type,
            version = version,
            value = saveToAdditionCacheSingle,
            timeStamp = expiredTime,
            comparison = 0L
        )
        return withContext(handler.ioDispatcher) {
            val rowId = handler.additionDao.insert(additionCache)
            // When the debug flag is set, this logs the string count next to the number of
            // returned row ids so the two can be compared.
            if (MultipleCacheHandler.MULTIPLE_CACHE_DEBUG) {
                Log.d(
                    "DatabaseDebug",
                    "Insert $type Data rawCount: ${saveToAdditionCacheSingle.size}, dbRowCount: ${rowId.size}"
                )
            }
            rowId
        }
    }
}
