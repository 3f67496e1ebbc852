/*
 * Declares a suspend lookup that delivers a media id's URL through a Result callback.
 */
package com.privovio.community.source

interface MediaDataSource {
    suspend fun getMediaUrl(
        mediaId: Long,
        block: suspend (Result<String>) -> Unit
    )
}
