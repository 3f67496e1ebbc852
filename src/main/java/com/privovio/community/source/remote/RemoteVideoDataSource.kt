/*
 * Fetches paged video post lists from MediaWeb on the IO dispatcher and hands each outcome to the
 * caller's block as a Result. Raw entries become VideoPost objects through one Builder per call,
 * and entries it builds as null are dropped. Saving is not supported here.
 */
package com.privovio.community.source.remote

import com.privovio.backend2.media.service.MediaWeb
import com.privovio.community.source.VideoDataSource
import com.privovio.community.variable.video.VideoPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Return video list from remote.
 *
 * @property mediaWeb Use to get video list from remote.
 * @param ioDispatcher To switch coroutine dispatchers.
 */
internal class RemoteVideoDataSource(
    private val mediaWeb: MediaWeb,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : VideoDataSource {
    /**
     * @see VideoDataSource.fetchVideoList
     */
    override suspend fun fetchVideoList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        block: suspend (Result<List<VideoPost>>) -> Unit
    ) = withContext(ioDispatcher) {
        // skipCount and fetchCount map directly to the service's skip and take paging arguments.
        val result = mediaWeb.getMediaList(
            skip = skipCount,
            take = fetchCount,
            chargeType = chargeType
        )
        // A failed fetch passes through unchanged, while an exception thrown while building any
        // post makes mapCatching turn the whole list into a failure.
        val posts = result.mapCatching { buyerVideoLists ->
            VideoPost.Builder().let { builder ->
                buyerVideoLists.mapNotNull { buyerVideoList ->
                    builder.build(buyerVideoList)
                }
            }
        }
        // block runs inside withContext, so it executes on ioDispatcher before this call returns.
        block(posts)
    }

    /**
     * @see VideoDataSource.fetchBoughtVideoList
     */
    override suspend fun fetchBoughtVideoList(
        skipCount: Int,
        fetchCount: Int,
        block: suspend (Result<List<VideoPost>>) -> Unit
    ) = withContext(ioDispatcher) {
        val result = mediaWeb.getPaidMediaListOfMember(skip = skipCount, take = fetchCount)
        // This is the same conversion as fetchVideoList, applied to the member's paid media list.
        val videoPosts = result.mapCatching { listOfMember ->
            VideoPost.Builder().let { builder ->
                listOfMember.mapNotNull { buyerVideoList ->
                    builder.build(buyerVideoList)
                }
            }
        }

        block(videoPosts)
    }

    /**
     * @see VideoDataSource.saveVideoPost
     */
    override suspend fun saveVideoPost(
        skipCount: Int,
        posts: List<VideoPost>,
        block: suspend (Result<List<VideoPost>>) -> Unit
    ) {
        // This always throws, so block is never invoked.
        throw IllegalArgumentException("No way to save post by remote.")
    }
}
