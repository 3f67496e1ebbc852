/*
 * Serves VideoDataSource from the Room cache, running each DAO call on ioDispatcher. Both fetch
 * methods read the 20 newest cached posts, convert them to VideoPost and hand them to
 * VideoPostManager.mergePosts, which reports through the callback. saveVideoPost writes incoming
 * posts to the cache first and only then passes them to the manager.
 */
package com.privovio.community.source.local.video

import com.privovio.community.model.video.VideoPostManager
import com.privovio.community.source.VideoDataSource
import com.privovio.community.variable.video.VideoPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoLocalDataSource(
    private val videoDao: VideoDao,
    private val postManager: VideoPostManager = VideoPostManager(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
):VideoDataSource{

    companion object{
        /**
         * A skipCount equal to this marks the first page in saveVideoPost.
         */
        private const val DEFAULT_INIT_SKIP_COUNT = 0
    }

    override suspend fun fetchVideoList(skipCount: Int, fetchCount: Int, chargeType: Int, block: suspend (Result<List<VideoPost>>) -> Unit) {
        withContext(ioDispatcher){
            videoDao.getLatestTwentyPosts().map {
                it.toPost()
            }.run {
                postManager.mergePosts(this,block)
            }
        }
    }

    override suspend fun fetchBoughtVideoList(skipCount: Int, fetchCount: Int, block: suspend (Result<List<VideoPost>>) -> Unit) {
        withContext(ioDispatcher){
            videoDao.getLatestTwentyPosts().map {
                it.toPost()
            }.run {
                postManager.mergePosts(this,block)
            }
        }
    }

    override suspend fun saveVideoPost(skipCount: Int, posts: List<VideoPost>, block: suspend (Result<List<VideoPost>>) -> Unit) {
        withContext(ioDispatcher){
            // One Builder converts every VideoPost before the batch insert.
            VideoPostLocal.Builder().run {
                posts.map {
                    build(it)
                }.apply {
                    videoDao.insertPosts(*this.toTypedArray()).apply {
                        // insertPosts returns one row id per row written; a count differing from
                        // posts.size is reported as a failure and nothing is merged.
                        if(this.size == posts.size) {
                            // The first page starts a fresh list; later pages are merged into it
                            if (skipCount == DEFAULT_INIT_SKIP_COUNT) {
                                // For example, skipCount 0 calls initMergePosts while skipCount 20
                                // merges; the manager receives the incoming posts, not the stored
                                // rows.
                                postManager.initMergePosts(posts, block)
                            } else {
                                postManager.mergePosts(posts, block)
                            }
                        } else {
                            val result = Result.failure<List<VideoPost>>(RuntimeException("Save WritingPost count not same to request."))
                            block.invoke(result)
                        }
                    }
                }
            }
        }
    }
}
