/*
 * Keeps an in-memory list of video posts, newest first by releaseTime, and merges fetched pages
 * into it. initMergePosts starts a refresh by saving the current cache as lastTimeFetchList and
 * replacing the cache with the new posts. mergePosts then adds later pages, and when the oldest
 * merged post is found in the saved list, it appends the older saved posts after it. Both methods
 * report through getCachedPosts on operatorDispatcher.
 */
package com.privovio.community.model.video

import com.privovio.community.variable.video.VideoPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoPostManager(
    private val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    private val cachedPosts = mutableListOf<VideoPost>()
    /**
     * Holds the cache as it was at the last initMergePosts call, and stays empty until then.
     */
    val lastTimeFetchList = mutableListOf<VideoPost>()

    suspend fun getCachedPosts(block: suspend (Result<List<VideoPost>>) -> Unit) {
        withContext(operatorDispatcher) {
            // Passes a copy, so later clear and addAll calls don't change a list the callback
            // already received.
            block.invoke(Result.success(cachedPosts.toList()))
        }
    }

    suspend fun mergePosts(posts: List<VideoPost>, block: suspend (Result<List<VideoPost>>) -> Unit) {
        withContext(operatorDispatcher) {
            // An empty page leaves the cache unchanged and only reports it.
            if (posts.isEmpty()) {
                getCachedPosts(block)
                return@withContext
            }

            // Fetched posts come first, so distinctBy keeps the fetched copy of a repeated id; for
            // example, ids [5,4] plus cache [4,3] give [5,4,3].
            val newCachedPosts = posts.asSequence().plus(cachedPosts)
                .distinctBy { it.id }
                .sortedByDescending { it.releaseTime }
                .toList()

            // 最後一筆文章
            val lastFetchPost = newCachedPosts.lastOrNull() ?: kotlin.run {

                // empty
                cachedPosts.clear()
                cachedPosts.addAll(newCachedPosts)

                getCachedPosts(block)

                return@withContext
            }

            // two situations.
            // 1. not found, or found at the tail of lastTimeFetchList: the new list is used as is.
            // 2. found elsewhere: the posts after the found index in lastTimeFetchList are merged into the new list.

            val indexOfLast = lastTimeFetchList.indexOfFirst { it.id == lastFetchPost.id }.takeIf { it != -1 && it != lastTimeFetchList.lastIndex } ?: kotlin.run {

                // not found, or found at the tail of lastTimeFetchList: nothing left to merge
                cachedPosts.clear()
                cachedPosts.addAll(newCachedPosts)

                getCachedPosts(block)

                return@withContext
            }

            // For example, with saved ids [9,8,7,6] and 8 as the oldest merged post, indexOfLast
            // is 1, so 7 and 6 are added.
            val mergedWithLastFetchList = newCachedPosts.asSequence().plus(lastTimeFetchList.subList(indexOfLast + 1, lastTimeFetchList.size))
                .distinctBy { it.id }
                .sortedByDescending { it.releaseTime }
                .toList()

            cachedPosts.clear()
            cachedPosts.addAll(mergedWithLastFetchList)

            getCachedPosts(block)
        }
    }

    suspend fun initMergePosts(posts: List<VideoPost>, block: suspend (Result<List<VideoPost>>) -> Unit) {
        withContext(operatorDispatcher) {
            lastTimeFetchList.clear()
            lastTimeFetchList.addAll(cachedPosts)

            cachedPosts.clear()
            // Unlike mergePosts, this does not drop repeated ids.
            val sortedPosts = posts.sortedByDescending { it.releaseTime }
            cachedPosts.addAll(sortedPosts)

            getCachedPosts(block)
        }
    }
}
