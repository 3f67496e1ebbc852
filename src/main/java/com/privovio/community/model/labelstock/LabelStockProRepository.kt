/*
 * Supplies stock tags from a local and a remote LabelStockDataSource, with each call moved onto
 * the IO dispatcher. Results reach the caller through a callback that can run more than once.
 * Local history is sent first. A remote list is stored in the local cache before history is sent
 * again. Searching reads only the local source.
 */
package com.privovio.community.model.labelstock

import com.privovio.community.source.LabelStockDataSource
import com.privovio.community.variable.User
import com.privovio.community.variable.forum.post.head.StockTag
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 取得標籤股票的來源
 */
class LabelStockProRepository(
        val localDataSource: LabelStockDataSource,
        val remoteDataSource: LabelStockDataSource,
        private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : LabelStockRepository {

    /**
     * 取得標籤股票清單
     *
     * @param nowTime 現在時間，用來當作緩存時間
     * @param compareTime 比較時間
     * @param user 使用者資訊
     * @param block 回傳標籤股票清單
     */
    override suspend fun getStockTags(nowTime: Calendar,
                                      compareTime: Calendar,
                                      user: User,
                                      block: suspend (Result<List<StockTag>>) -> Unit) = withContext(ioDispatcher) {

        // 先回傳本地端的歷程資料
        localDataSource.getTagHistory(block)

        // The remote source is queried only when the local lookup fails; when the local lookup
        // succeeds, the caller gets only the history already sent.
        localDataSource.getStockTags(nowTime, user) {
            if (it.isFailure) {
                remoteDataSource.getStockTags(nowTime, user) {
                    if (it.isFailure) {
                        block(Result.failure(it.exceptionOrNull()!!))
                    }
                    else {
                        // Saves the remote list with nowTime and compareTime, then sends history
                        // from the local source again once saving completes.
                        localDataSource.saveCacheStockTags(nowTime, compareTime, it.getOrThrow()) {
                            localDataSource.getTagHistory(block)
                        }
                    }
                }
            }
        }
    }

    /**
     * 依據股票代號或股票名稱進行搜尋
     *
     * @param input 股票代號或股票名稱
     * @param block 搜尋結果
     */
    override suspend fun filterTags(input: String, block: suspend (Result<List<StockTag>>) -> Unit) = withContext(ioDispatcher) {

        when (input.count() > 0) {
            true -> {
                // Case-sensitive substring match on key or name, e.g. input "23" keeps key "2330";
                // when nothing matches, the result is an empty success list.
                val filterStocks = localDataSource.getCacheStockTags()
                        .filter {
                            it.stockKey.contains(input) || it.stockName.contains(input)
                        }
                block(Result.success(filterStocks))
            }
            false -> {
                // Empty input falls back to the local history.
                localDataSource.getTagHistory(block)
            }
        }
    }
}
