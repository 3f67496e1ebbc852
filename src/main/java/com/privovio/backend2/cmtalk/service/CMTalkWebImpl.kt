/*
 * Fetches one page of the talk service's media for a media type, reading the access token and app
 * id from the setting at the time of the call. The call runs on the IO dispatcher inside
 * runCatching, so any exception becomes a failed Result.
 */
package com.privovio.backend2.cmtalk.service

import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.cmtalk.service.api.GetTargetMediaList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [CMTalkWeb] over [CMTalkService], for the app id and access token of the setting.
 */
class CMTalkWebImpl(
    private val service: CMTalkService,
    private val setting: Setting,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CMTalkWeb {

    override suspend fun getTargetMediaList(
        mediaType: Int,
        skipCount: Int,
        fetchSize: Int
    ): Result<GetTargetMediaList> = withContext(ioDispatcher) {
        // mediaType, skipCount and fetchSize go to the server unchanged. No envelope check follows
        // requireBody, because GetTargetMediaList does not extend CMoneyError.
        runCatching {
            service.getTargetMediaList(
                createAuthorizationBearer(setting.accessToken),
                setting.appId,
                mediaType,
                skipCount,
                fetchSize
            ).checkIsSuccessful().requireBody()
        }
    }
}
