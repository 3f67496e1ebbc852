/*
 * Declares paged video list access, each call delivering a Result list through its callback: one
 * list filtered by charge type, one of bought videos, and one that saves posts at a skip offset.
 */
package com.privovio.community.source

import com.privovio.community.variable.video.VideoPost

interface VideoDataSource {

    suspend fun fetchVideoList(
        skipCount: Int,
        fetchCount: Int,
        chargeType: Int,
        block: suspend (Result<List<VideoPost>>) -> Unit
    )

    suspend fun fetchBoughtVideoList(
        skipCount: Int,
        fetchCount: Int,
        block: suspend (Result<List<VideoPost>>) -> Unit
    )

    suspend fun saveVideoPost(
        skipCount: Int,
        posts: List<VideoPost>,
        block: suspend (Result<List<VideoPost>>) -> Unit
    )
}
