/*
 * Serves video lists remote-first with a local fallback, running each call on the injected
 * dispatcher, which defaults to Dispatchers.IO. Both methods follow one path: a remote success
 * goes to the local source's saveVideoPost with skipCount, and a remote failure reruns the same
 * query against the local source. The caller's block is never invoked here; it is passed on to
 * whichever local call runs.
 */
package com.privovio.community.model.video

import com.privovio.community.source.VideoDataSource
import com.privovio.community.variable.video.VideoPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VideoProRepository(
    private val localDataSource: VideoDataSource,
    private val remoteDataSource: VideoDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : VideoRepository {
    override suspend fun fetchVideoList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        block: suspend (Result<List<VideoPost>>) -> Unit
    ) {
        withContext(ioDispatcher) {
            remoteDataSource.fetchVideoList(skipCount, fetchCount, chargeType) { runCatching ->
                if (runCatching.exceptionOrNull() == null) {
                    // The block travels with the saved posts, so the caller gets its result from
                    // the local source's save call rather than from the remote one.
                    localDataSource.saveVideoPost(
                        skipCount,
                        runCatching.getOrThrow(),
                        block = block
                    )
                }else{
                    // The remote error is dropped here; the caller sees only what the local query
                    // reports.
                    localDataSource.fetchVideoList(skipCount, fetchCount, chargeType, block = block)
                }
            }
        }
    }

    override suspend fun fetchBoughtVideoList(
        skipCount: Int,
        fetchCount: Int,
        block: suspend (Result<List<VideoPost>>) -> Unit
    ) {
        withContext(ioDispatcher) {
            remoteDataSource.fetchBoughtVideoList(skipCount, fetchCount){runCatching ->
                if(runCatching.exceptionOrNull() == null){
                    localDataSource.saveVideoPost(skipCount, runCatching.getOrThrow(), block = block)
                }else{
                    localDataSource.fetchBoughtVideoList(skipCount, fetchCount, block)
                }
            }
        }
    }
}
