/*
 * Keeps an in-memory list of (id, path) pairs and passes a copy of it to suspend callbacks,
 * running on the given dispatcher. mergeList puts the incoming pairs ahead of the cached ones, so
 * on a duplicate first value the incoming entry wins. It then sorts by first, replaces the cache,
 * and reports the new list through getCacheList.
 */
package com.privovio.community.model.photo

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 圖檔管理
 */
class PhotosManager(private val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default) {
    private val cacheList = mutableListOf<Pair<Int, String>>()

    /**
     * 取得cache list
     * @param block 接收Result<List<Pair<Int,String>>>
     */
    suspend fun getCacheList(block: suspend Result<List<Pair<Int, String>>>.() -> Unit) =
        withContext(operatorDispatcher) {
            block(Result.success(cacheList.toList()))
        }

    /**
     * 合併新的圖檔至cache list, 相同first以新傳入的為主, 並依first排序
     * @param block 接收Result<List<Pair<Int,String>>>
     */
    suspend fun mergeList(imagePaths: List<Pair<Int, String>>, block: suspend Result<List<Pair<Int, String>>>.() -> Unit) =
        withContext(operatorDispatcher) {
            // For example, incoming [(2,"b2")] merged with a cache of [(2,"b"),(1,"a")] gives
            // [(1,"a"),(2,"b2")].
            val newList = imagePaths.asSequence().plus(cacheList).distinctBy { pair ->
                pair.first
            }.sortedBy { pair ->
                pair.first
            }.toList()
            newList.also { result ->
                cacheList.clear()
                cacheList.addAll(result)
            }
            getCacheList(block)
        }
}
