/*
 * Fills in the setting's app id and bearer token for each media request and runs it through one
 * call helper, which moves the work to ioDispatcher and catches any exception into a failed
 * Result.
 */
package com.privovio.backend2.media.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.setting.Setting
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * [MediaWeb] over [MediaService], for the app id and access token of the setting.
 */
class MediaWebImpl(
    private val service: MediaService,
    private val setting: Setting,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : MediaWeb {

    /**
     * A getter, not a stored value, so each request reads the access token current at that moment.
     */
    private val bearer get() = createAuthorizationBearer(setting.accessToken)

    override suspend fun getMediaList(skip: Int, take: Int, chargeType: Int) =
        call { service.getMediaList(bearer, setting.appId, skip, take, chargeType) }

    override suspend fun getLiveStreamList(skip: Int, take: Int, chargeType: Int) =
        call { service.getLiveStreamList(bearer, setting.appId, skip, take, chargeType) }

    override suspend fun getPaidMediaList(skip: Int, take: Int) =
        call { service.getPaidMediaList(bearer, setting.appId, skip, take) }

    override suspend fun getPaidLiveList(skip: Int, take: Int) =
        call { service.getPaidLiveList(bearer, setting.appId, skip, take) }

    override suspend fun getPaidMediaListOfMember(skip: Int, take: Int) =
        call { service.getPaidMediaListOfMember(bearer, setting.appId, skip, take) }

    override suspend fun getMediaInfo(mediaId: Long) = call { service.getMediaInfo(bearer, mediaId) }

    /**
     * mapCatching runs only on success: a MediaUrl with a null url becomes a failure with
     * EmptyBodyException, while an earlier failure passes through unchanged.
     */
    override suspend fun getMediaUrl(mediaId: Long): Result<String> =
        call { service.getMediaUrl(bearer, mediaId) }.mapCatching { it.url ?: throw EmptyBodyException() }

    /**
     * The checks run in order, checkIsSuccessful then requireBody, all inside runCatching.
     */
    private suspend fun <T> call(request: suspend () -> Response<T>): Result<T> =
        withContext(ioDispatcher) { runCatching { request().checkIsSuccessful().requireBody() } }
}
