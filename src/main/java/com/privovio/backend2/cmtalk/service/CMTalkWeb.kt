package com.privovio.backend2.cmtalk.service

import com.privovio.backend2.cmtalk.service.api.GetTargetMediaList

/**
 * The talk service's media; failures come back inside the Result.
 */
interface CMTalkWeb {
    suspend fun getTargetMediaList(mediaType: Int, skipCount: Int, fetchSize: Int): Result<GetTargetMediaList>
}
