package com.privovio.community.source.remote

import com.privovio.backend2.media.service.MediaWeb
import com.privovio.community.source.MediaDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Return video url from remote.
 *
 * @property mediaWeb Use to get video url from remote.
 * @param ioDispatcher To switch coroutine dispatchers.
 */
internal class RemoteMediaPlaySource(
    private val mediaWeb: MediaWeb,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : MediaDataSource {
    /**
     * @see MediaDataSource.getMediaUrl
     */
    override suspend fun getMediaUrl(
        mediaId: Long,
        block: suspend (Result<String>) -> Unit
    ) = withContext(ioDispatcher) {
        // The request runs on ioDispatcher, and block is invoked inside the same withContext, so
        // the callback also runs on that dispatcher, not the caller's.
        val result = mediaWeb.getMediaUrl(mediaId = mediaId)
        block(result)
    }
}
