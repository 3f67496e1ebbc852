/*
 * Backs WritingDataSource with the writingposts table. saveWritingPost writes the posts, then
 * passes them to postManager: initMergePosts for the first page, mergePosts otherwise.
 * fetchWritingPost merges the cached newest twenty through postManager. Both run on ioDispatcher
 * and turn any thrown error into a failed Result.
 */
package com.privovio.community.source.local.writing

import com.privovio.community.model.writing.WritingPostManager
import com.privovio.community.source.WritingDataSource
import com.privovio.community.variable.writing.WritingPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 專欄文章的本地來源：存下遠端拿到的文章，遠端失敗時交出快取的最新二十篇。
 *
 * @property dao writingposts 表
 * @property postManager 合併分頁取得的文章
 */
class WritingLocalDataSource(
    private val dao: WritingDao,
    private val postManager: WritingPostManager = WritingPostManager(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : WritingDataSource {

    companion object {
        /**
         * noteId 為 0 代表第一頁(WritingFragment 以 0 開始取)
         */
        private const val FIRST_PAGE_NOTE_ID = 0L
    }

    /**
     * 分頁參數不使用，總是以快取的最新二十篇與目前的列表合併
     */
    override suspend fun fetchWritingPost(
        noteId: Long,
        fetchCount: Int,
        tags: List<String>
    ): Result<List<WritingPost>> = withContext(ioDispatcher) {
        runCatching {
            // Database or conversion errors become Result.failure instead of escaping to the
            // caller.
            postManager.mergePosts(dao.getLatestTwentyPosts().map { it.toPost() })
        }
    }

    override suspend fun saveWritingPost(
        noteId: Long,
        posts: List<WritingPost>
    ): Result<List<WritingPost>> = withContext(ioDispatcher) {
        runCatching {
            val builder = WritingPostLocal.Builder()
            // The spread passes every built row to the vararg insert in one call, so 10 posts
            // become 10 arguments.
            val ids = dao.insertPosts(*posts.map { builder.build(it) }.toTypedArray())
            // Room returns one row id per written post, so a shorter list means some were lost.
            if (ids.size != posts.size) {
                throw RuntimeException("Save WritingPost count not same to request.")
            }
            // The returned list is whatever postManager yields from these posts, not rows read
            // back from the table.
            if (noteId == FIRST_PAGE_NOTE_ID) {
                postManager.initMergePosts(posts)
            } else {
                postManager.mergePosts(posts)
            }
        }
    }
}
