/*
 * Loads one page of live streams from the media service on a background dispatcher and turns each
 * item into a LiveStreamPost, dropping any the builder maps to null. It then passes the list to
 * the post manager, which reports back through the caller's block. A skip count of zero starts a
 * new list, and any other skip count merges into the existing one. A failed service result is
 * never forwarded here, so block is not called in that case.
 */
package com.privovio.community.model.livestream

import com.privovio.community.source.MediaMobileService
import com.privovio.community.variable.livestream.LiveStreamPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LiveStreamProRepository(
    private val mediaService: MediaMobileService,
    private val postManager: LiveStreamPostManager = LiveStreamPostManager(),
    private val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default
) : LiveStreamRepository {

    companion object {
        /**
         * A skip count equal to this marks the first page of a listing.
         */
        private const val DEFAULT_SKIP_COUNT = 0
    }

    override suspend fun getLiveStreamList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        block: suspend (Result<List<LiveStreamPost>>) -> Unit
    ) {
        withContext(operatorDispatcher) {
            mediaService.getLiveStreamList(
                skipCount = skipCount,
                fetchCount = fetchCount,
                chargeType = chargeType
            ) {
                it.onSuccess { streamList ->
                    streamList.mapNotNull { streamInfo ->
                        LiveStreamPost.Builder().build(streamInfo)
                    }.let { latestPost ->
                        if (skipCount == DEFAULT_SKIP_COUNT) {
                            // For example, skipCount 0 with fetchCount 20 rebuilds the manager's
                            // list, while skipCount 20 goes to mergeList and adds to what is
                            // already held.
                            postManager.initMergeList(posts = latestPost, block = block)
                        } else {
                            postManager.mergeList(posts = latestPost, block = block)
                        }
                    }
                }
            }
        }
    }
}
