/*
 * Declares paged video-list queries, where skipCount and fetchCount select the page and each
 * outcome is passed to a suspend callback as a Result rather than returned.
 */
package com.privovio.community.model.video

import com.privovio.community.variable.video.VideoPost

interface VideoRepository {

    /**
     * 影片列表
     */
    suspend fun fetchVideoList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        block: suspend (Result<List<VideoPost>>) -> Unit
    )

    /**
     * 已購準則的影片列表
     */
    suspend fun fetchBoughtVideoList(
        skipCount: Int,
        fetchCount: Int,
        block: suspend (Result<List<VideoPost>>) -> Unit
    )
}
