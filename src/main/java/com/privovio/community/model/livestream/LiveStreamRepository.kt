/*
 * Contract for paging live streams by offset, page size and charge type, with results delivered
 * through a suspending callback.
 */
package com.privovio.community.model.livestream

import com.privovio.community.variable.livestream.LiveStreamPost

interface LiveStreamRepository {
    suspend fun getLiveStreamList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        block: suspend (Result<List<LiveStreamPost>>) -> Unit
    )
}
