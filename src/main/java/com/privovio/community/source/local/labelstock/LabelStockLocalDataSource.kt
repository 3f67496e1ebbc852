/*
 * Keeps stock tags in a local database table, with an expiry time held in shared preferences and
 * an in-memory copy for synchronous reads. saveCacheStockTags replaces the whole table and then
 * sets the expiry. getStockTags reports EXPIRED while that time is in the past; otherwise it
 * reloads the table into memory. Every result goes to the suspend callback on ioDispatcher rather
 * than being returned, and tag history is read straight from its own table.
 */
package com.privovio.community.source.local.labelstock

import com.privovio.community.source.CommunityError
import com.privovio.community.source.LabelStockDataSource
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class LabelStockLocalDataSource(
    private val sharedPreferences: CommunitySharedPreferences,
    private val tagDao: TagDao,
    private val tagHistoryDao: TagHistoryDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : LabelStockDataSource {

    /**
     * Shared between coroutines and callers of getCacheStockTags, so every read and write locks on
     * the list itself, and readers get a copy, not the live list.
     */
    private val _cacheStockTags by lazy { mutableListOf<StockTag>() }
    override fun getCacheStockTags(): List<StockTag> = synchronized(_cacheStockTags) { _cacheStockTags.toList() }

    override suspend fun getTagHistory(block: suspend (Result<List<StockTag>>) -> Unit) {
        withContext(ioDispatcher) {
            val tagHistoryList = tagHistoryDao.getAll()
                .map { it.toTag() }
            block(Result.success(tagHistoryList))
        }
    }

    override suspend fun saveCacheStockTags(
        nowTime: Calendar,
        compareTime: Calendar,
        stockTags: List<StockTag>,
        block: suspend (Result<List<StockTag>>) -> Unit
    ) {
        withContext(ioDispatcher) {
            val saveList = stockTags.map {
                StockTagLocal(key = it.stockKey, name = it.stockName, bullBear = it.bullBear.value)
            }
            // Emptying and inserting run as one non-cancellable step, so a cancelled caller cannot
            // leave the table emptied but not refilled.
            val insertCountList = withContext(NonCancellable) {
                tagDao.emptyTags()
                tagDao.insertTags(*saveList.toTypedArray())
            }
            // Counts as success only when the insert returns one entry per tag, e.g. 12 tags and
            // 12 entries; any other count reports DB_FAILED and leaves the expiry and memory copy
            // unchanged.
            if (insertCountList.size == saveList.size) {
                sharedPreferences.stockTagsExpiredTime = createExpiredTime(
                    nowTime = nowTime,
                    compareTime = compareTime
                )
                synchronized(_cacheStockTags) {
                    _cacheStockTags.clear()
                    _cacheStockTags.addAll(stockTags)
                }
                block(Result.success(stockTags))
            } else {
                block(
                    Result.failure(
                        CommunityError(
                            error = CommunityError.Code.DB_FAILED,
                            api = CommunityError.API.SAVE_CACHE_STOCK_TAGS,
                            origin = RuntimeException(
                                "Insert failed itemCount: ${saveList.size}, insertCount: ${insertCountList.size}"
                            )
                        )
                    )
                )
            }
        }
    }

    override suspend fun getStockTags(
        nowTime: Calendar,
        user: User,
        block: suspend (Result<List<StockTag>>) -> Unit
    ) {
        withContext(ioDispatcher) {
            val expiredTime = sharedPreferences.stockTagsExpiredTime
            // An expiry equal to the current millisecond still counts as valid; only a strictly
            // earlier time is expired.
            if (expiredTime < nowTime.timeInMillis) {
                block(
                    Result.failure(
                        CommunityError(
                            error = CommunityError.Code.EXPIRED,
                            api = CommunityError.API.GET_CACHE_STOCK_TAGS,
                            origin = IllegalStateException("Cache is expired expiredTime $expiredTime, now is $nowTime")
                        )
                    )
                )
                return@withContext
            }

            // The memory copy is replaced even when the table is empty, so an empty read also
            // clears getCacheStockTags.
            val stockTags = tagDao
                .getAllTags()
                .map { it.toTag() }
                .sortedBy { it.stockKey }
            synchronized(_cacheStockTags) {
                _cacheStockTags.clear()
                _cacheStockTags.addAll(stockTags)
            }

            if (stockTags.isEmpty()) {
                block(
                    Result.failure(
                        CommunityError(
                            error = CommunityError.Code.ILLEGAL,
                            api = CommunityError.API.GET_CACHE_STOCK_TAGS,
                            origin = IllegalArgumentException("cache is empty")
                        )
                    )
                )
            } else {
                // This passes the list just read, so later saves or reads do not change the list the
                // callback received.
                block(Result.success(stockTags))
            }
        }
    }

    /**
     * Moves compareTime one day ahead when now is past it, changing the caller's Calendar as well:
     * with compareTime 08:00, now 09:00 gives 08:00 tomorrow and now 07:00 gives 08:00 today. Only
     * one day is added, so a compareTime two days back still yields a past time.
     */
    fun createExpiredTime(nowTime: Calendar, compareTime: Calendar): Long {
        if (nowTime.after(compareTime)) {
            compareTime.add(Calendar.DATE, 1)
        }
        return compareTime.timeInMillis
    }
}
