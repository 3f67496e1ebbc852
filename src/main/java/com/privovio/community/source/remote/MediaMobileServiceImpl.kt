/*
 * Adapts the MediaWeb live-stream query to MediaMobileService by running it on an injectable
 * dispatcher, IO by default, and handing the Result to a callback.
 */
package com.privovio.community.source.remote

import com.privovio.backend2.media.service.MediaWeb
import com.privovio.backend2.media.service.api.getlivevideolistbyappid.LiveStreamInfo
import com.privovio.community.source.MediaMobileService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaMobileServiceImpl(
    private val mediaWeb: MediaWeb,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : MediaMobileService {

    override suspend fun getLiveStreamList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int, block: suspend (Result<List<LiveStreamInfo>>) -> Unit
    ) {
        // Both the request and the callback run on ioDispatcher, not on the caller's context, and
        // the suspend call returns only after block finishes.
        withContext(ioDispatcher) {
            block(mediaWeb.getLiveStreamList(skipCount, fetchCount, chargeType))
        }
    }
}
