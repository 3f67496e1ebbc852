/*
 * Keeps a newest-first cache of posts merged from server fetches. initMergePosts moves the current
 * cache into lastTimeFetchPosts and replaces it with a fresh batch. mergePosts folds later batches
 * in and can extend them with older posts from that snapshot. All reads and writes run in
 * withContext on operatorDispatcher, and callers receive copies.
 */
package com.privovio.community.model.writing

import com.privovio.community.variable.writing.WritingPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WritingPostManager(private val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default) {

    /**
     * Sorted by createTime descending after every update and handed out only as copies.
     */
    private val cachePosts = mutableListOf<WritingPost>()

    /**
     * 前一次從server拿下來的資料
     */
    val lastTimeFetchPosts = mutableListOf<WritingPost>()

    suspend fun getCachePosts(): List<WritingPost> {
        return withContext(operatorDispatcher) {
            cachePosts.toList()
        }
    }

    suspend fun initMergePosts(posts: List<WritingPost>): List<WritingPost> {
        return withContext(operatorDispatcher) {
            lastTimeFetchPosts.clear()
            lastTimeFetchPosts.addAll(cachePosts)

            cachePosts.clear()
            val newPosts = posts.sortedByDescending { it.createTime }
            cachePosts.addAll(newPosts)
            getCachePosts()
        }
    }

    /**
     * 進行收到的貼文與目前貼文的合併
     */
    suspend fun mergePosts(posts: List<WritingPost>): List<WritingPost> {
        return withContext(operatorDispatcher) {
            if (posts.isEmpty()) {
                // An empty batch leaves the cache unchanged.
                return@withContext getCachePosts()
            }
            // Incoming posts come first, so distinctBy keeps their version over a cached post with
            // the same id.
            val newestPosts = (posts.asSequence() + cachePosts)
                .distinctBy { it.id }
                .sortedByDescending { it.createTime }
                .toList()

            if (newestPosts.isEmpty()) {
                cachePosts.clear()
                cachePosts.addAll(newestPosts)
                return@withContext getCachePosts()
            }

            //最後一個被拿出來
            val lastPost = newestPosts.last()
            val index = lastTimeFetchPosts.indexOfFirst { it.id == lastPost.id }
            // If the oldest post is missing from the snapshot or is already its last entry, there
            // is nothing older to carry over, so the cache becomes the merged list alone.
            if ((index == -1) || (index == lastTimeFetchPosts.lastIndex)) {
                cachePosts.clear()
                cachePosts.addAll(newestPosts)
                return@withContext getCachePosts()
            }

            // Example: snapshot ids [A,B,C,D] and merged [X,A,B] put B at index 1, so C and D are
            // appended, giving X,A,B,C,D after sorting.
            val continueOldPosts =
                lastTimeFetchPosts.subList(index + 1, lastTimeFetchPosts.size)
            val combinePosts =
                (newestPosts.asSequence() + continueOldPosts).distinctBy { it.id }
                    .sortedByDescending { it.createTime }
                    .toList()

            cachePosts.clear()
            cachePosts.addAll(combinePosts)
            getCachePosts()
        }
    }

}
