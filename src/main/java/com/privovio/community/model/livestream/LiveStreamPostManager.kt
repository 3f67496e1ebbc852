/*
 * Keeps a newest-first cache of live-stream posts that polling results are merged into.
 * initMergeList swaps in a fresh first page and saves the old cache as lastTimeFetchList; later
 * mergeList calls fold new posts in and, once the merged list reaches into that snapshot, restore
 * the snapshot's older posts. All list work runs on operatorDispatcher, and each result reaches
 * the callback as a copy via getCacheList.
 */
package com.privovio.community.model.livestream

import com.privovio.community.variable.livestream.LiveStreamPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 直播貼文 manger
 */
class LiveStreamPostManager(
    private val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * 貼文快取
     */
    private val cacheList = mutableListOf<LiveStreamPost>()

    /**
     * 前一次抓取的貼文列表，於抓取新列表時，會將 cacheList 資料複製過來
     */
    private val lastTimeFetchList = mutableListOf<LiveStreamPost>()

    /**
     * 取得快取列表，在 [operatorDispatcher] 底下執行
     */
    suspend fun getCacheList(block: suspend (Result<List<LiveStreamPost>>) -> Unit) =
        withContext(operatorDispatcher) {
            // toList hands the callback a copy, so it cannot change cacheList.
            block(Result.success(cacheList.toList()))
        }

    /**
     * 於每次 polling 的時候抓取最新的貼文列表調用，預期 [posts] 是有序的由新到舊的貼文
     */
    suspend fun mergeList(
        posts: List<LiveStreamPost>,
        block: suspend (Result<List<LiveStreamPost>>) -> Unit
    ) = withContext(operatorDispatcher) {
        // 每次的 polling 是有序的，並且看是否有更新過的貼文，需要更新的話，在符合的貼文後面
        if (posts.isNotEmpty()) {
            // Fresh posts come first, so distinctBy keeps their version of a post whose id is also
            // cached.
            val mergeList =
                (posts.asSequence() + cacheList).distinctBy { it.id }
                    .sortedByDescending { it.createTime }
                    .toList()

            val mayNeedUpdateListCollection = if (mergeList.isNotEmpty()) {

                // 要檢查是否有貼文需要更新，檢查與上一次的舊貼文列表有抓到的 "最新一則貼文索引"， 也就是資料是否有運算過的判斷
                val fetchPostIndex = lastTimeFetchList.indexOfFirst { it.id == mergeList.last().id }

                // Example: snapshot ids [5,4,3,2], merged [7,6,5,4]; the oldest merged id 4 sits
                // at index 1, so [3,2] are appended, giving [7,6,5,4,3,2]. If it were 2 (the last
                // index) or absent, merged is kept as is.
                if(fetchPostIndex == -1 || fetchPostIndex == lastTimeFetchList.lastIndex) {
                    // -1 代表沒找到
                    // 如果是 lastIndex，代表都是上一次抓的 + 現在的資料重複，也不需要更新
                    null
                } else {
                    // 需要去更新下列的貼文，乃至於 lastTimeFetchList (不包含)
                    (mergeList.asSequence() + lastTimeFetchList.subList(
                        fromIndex = fetchPostIndex + 1,
                        toIndex = lastTimeFetchList.size
                    )).distinctBy { it.id }
                        .sortedByDescending { it.createTime }
                        .toList()
                }
            } else {
                null
            }

            cacheList.clear()
            if (mayNeedUpdateListCollection == null) {
                cacheList.addAll(mergeList)
            } else {
                cacheList.addAll(mayNeedUpdateListCollection)
            }

            getCacheList(block)
        } else {
            getCacheList(block)
        }
    }

    /**
     * 初始化列表用
     */
    suspend fun initMergeList(
        posts: List<LiveStreamPost>,
        block: suspend (Result<List<LiveStreamPost>>) -> Unit
    ) = withContext(operatorDispatcher) {
        // Must run before cacheList is cleared, so the snapshot holds the previous cache.
        lastTimeFetchList.clear()
        lastTimeFetchList.addAll(cacheList)

        cacheList.clear()
        cacheList.addAll(posts.sortedByDescending { it.createTime })
        getCacheList(block)
    }
}
