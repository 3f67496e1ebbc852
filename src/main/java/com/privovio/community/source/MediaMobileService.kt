/*
 * Declares a paged live stream fetch that takes skip and fetch counts plus a charge type, answered
 * through a Result callback.
 */
package com.privovio.community.source

import com.privovio.backend2.media.service.api.getlivevideolistbyappid.LiveStreamInfo

interface MediaMobileService {
    suspend fun getLiveStreamList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        block: suspend (Result<List<LiveStreamInfo>>) -> Unit
    )
}
